/*
 * Wraps each server action in a method that builds a POST request, fills in its form fields and
 * files, sends it, and turns the reply into an APIManagerEvent for listeners. Each public method
 * follows the same path: Util.GetAPIUrl with an "a" action pair, then createRequest, which also
 * hooks the no-internet and start notices, then addParam or addFileParam, then a request_complete
 * listener, then Request(). That listener hands the raw body and a Gson target type to
 * dispatchResult. dispatchResult builds its outcome in the shared evt field, which validResultStr
 * and validateResultData replace with an "error" event as a side effect. It dispatches that event
 * and then a separate request_complete event.
 */
package com.welvodor.api;

import android.text.TextUtils;

import com.welvodor.base.DetailFcircle;
import com.welvodor.base.FcircleLike;
import com.welvodor.base.FcirlceHomeBean;
import com.welvodor.base.SchoolBean;
import com.welvodor.bean.APIResult;
import com.welvodor.bean.IndexFriend;
import com.welvodor.bean.Login;
import com.welvodor.bean.MyFriendBean;
import com.welvodor.bean.NewIndexData;
import com.welvodor.bean.Regist;
import com.welvodor.bean.SearchFriendBean;
import com.welvodor.bean.SimapleUserInfo;
import com.welvodor.bean.SiteBean;
import com.welvodor.utils.Util;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;
import org.firefox.event.EventDispatcher;
import org.firefox.event.ICallBack;
import org.firefox.http.HttpsEvent;
import org.firefox.http.HttpsRequest;
import org.firefox.utils.DebugUtils;

/**
 * Inherits AddEventListener and DispatchEvent; listeners tell outcomes apart by event type: the
 * per-action name, "error", "request_start" or "request_complete".
 */
public class APIManager extends EventDispatcher{

	/**
	 * Set locally for an empty reply body. A server that itself reports result code 0 puts that
	 * same 0 in errorCode, so the two cases share one code.
	 */
	public static final int ERROR_EMPTY = 0;
	/**
	 * Set for replies that could not be parsed at all; a server success code is 1, so neither
	 * local code equals it.
	 */
	public static final int ERROR_UNKNOW = -1;

	/**
	 * Shared across every request made by this instance. Each reply handler and the no-internet
	 * handler overwrite it before dispatching, so it only means something inside one dispatch.
	 */
	private APIManagerEvent evt;

	/**
	 * Registers just one listener, for the given event type. Events of any other type reach only
	 * listeners added later through the inherited AddEventListener.
	 */
	public APIManager(String type, ICallBack callBack) {
		AddEventListener(type, callBack);
	}

	/**
	 * Returns false for a null or empty body and, as a side effect, replaces evt with an
	 * ERROR_EMPTY error event. Callers depend on that side effect, not just on the returned flag.
	 */
	protected boolean validResultStr(String result) {
		boolean flag = true;
		if (TextUtils.isEmpty(result)) {
			evt = new APIManagerEvent("error");
			evt.errorCode = ERROR_EMPTY;
			evt.errorMsg = "加载失败";
			flag = false;
		}
		return flag;
	}

	/**
	 * Replaces evt only when the reply is a failure; on success it leaves the per-action event in
	 * place. The two checks run in order, and the null-data check runs last. So a reply with
	 * result 0, a message and null data ends up as ERROR_EMPTY with the fixed message, and the
	 * server's code and message are lost.
	 */
	protected void validateResultData(APIResult resData) {
		// Any code other than 1 counts as a failure, and the server's own code and message are
		// copied into the event.
		if (resData.getResult() != 1) {
			evt = new APIManagerEvent("error");
			evt.errorCode = resData.getResult();
			evt.errorMsg = resData.getMsg();
		}
		if(resData.getData() == null){
			evt = new APIManagerEvent("error");
			evt.errorCode = ERROR_EMPTY;
			evt.errorMsg = "加载失败!";
		}
	}

	/**
	 * Every request is sent as POST. Only the no-internet and start notices are hooked here, so
	 * each caller must add its own request_complete listener before calling Request().
	 */
	protected HttpsRequest createRequest(String url) {
		DebugUtils.d("API Url:" + url);
		HttpsRequest request = new HttpsRequest(url);
		// Turns the transport's no_internet notice into an "error" event from this dispatcher.
		request.AddEventListener("no_internet", onRequestNoInternet);
		request.AddEventListener("request_start", onRequestStart);
		request.setMethod("POST");
		return request;
	}

	public void login(String mobile, String password) {

		// The action travels as the "a" query pair. The server tells endpoints apart only by this
		// value, while the form fields carry the arguments.
		String url = Util.GetAPIUrl(new BasicNameValuePair("a", "login"));
		HttpsRequest request = createRequest(url);
		request.addParam("mobile", mobile);
		request.addParam("password", password);

		// The listener is added before Request() so a quick reply cannot complete with nothing
		// attached to receive it.
		request.AddEventListener("request_complete", new ICallBack<HttpsEvent>() {
			@Override
			public void CallBackFunction(HttpsEvent e) {
				// The TypeToken subclass keeps the generic argument, so Gson builds a Login object
				// for data rather than a generic map.
				Type type = new TypeToken<APIResult<Login>>() {
				}.getType();
				dispatchResult(e.result, "login_complete", type);
			}
		});
		request.Request();
	}

	/**
	 * The reply is parsed as APIResult<Login>, so a reply whose data does not fit Login goes
	 * through the generic fallback in dispatchResult.
	 */
	public void changePassword(String token, String mid, String oldpwd, String newpwd, String newpwd2) {

		String url = Util.GetAPIUrl(new BasicNameValuePair("a", "change_password"));
		HttpsRequest request = createRequest(url);
		request.addParam("token", token);
		request.addParam("mid", mid);
		request.addParam("oldpwd", oldpwd);
		request.addParam("newpwd", newpwd);
		request.addParam("newpwd2", newpwd2);

		request.AddEventListener("request_complete", new ICallBack<HttpsEvent>() {
			@Override
			public void CallBackFunction(HttpsEvent e) {
				Type type = new TypeToken<APIResult<Login>>() {
				}.getType();
				dispatchResult(e.result, "changepassword_complete", type);
			}
		});
		request.Request();
	}

	/**
	 * Sends only the mobile number and the two new passwords, with no token or old password.
	 */
	public void forgetPassword( String mobile, String newpwd, String newpwd2) {

		String url = Util.GetAPIUrl(new BasicNameValuePair("a", "forget_password"));
		HttpsRequest request = createRequest(url);
		request.addParam("mobile",mobile);
		request.addParam("newpwd", newpwd);
		request.addParam("newpwd2", newpwd2);

		request.AddEventListener("request_complete", new ICallBack<HttpsEvent>() {
			@Override
			public void CallBackFunction(HttpsEvent e) {
				Type type = new TypeToken<APIResult<String>>() {
				}.getType();
				// Dispatched under the same name as changePassword, so a listener for that type
				// receives the replies of both actions and cannot tell them apart by type.
				dispatchResult(e.result, "changepassword_complete", type);
			}
		});
		request.Request();
	}

	/**
	 * Sends no form fields, only the action; the reply data is parsed into NewIndexData.
	 */
	public void GetNewIndexList() {

		String url = Util.GetAPIUrl(new BasicNameValuePair("a", "get_tag"));
		HttpsRequest request = createRequest(url);
		request.AddEventListener("request_complete", new ICallBack<HttpsEvent>() {
			@Override
			public void CallBackFunction(HttpsEvent e) {
				Type type = new TypeToken<APIResult<NewIndexData>>() {
				}.getType();

				dispatchResult(e.result, "get_news_index_complete", type);
			}
		});
		request.Request();
	}

	/**
	 * The cellphone argument is sent under the field name "mobile".
	 */
	public void regist(String cellphone, String password,String areacode) {

		String url = Util.GetAPIUrl(new BasicNameValuePair("a", "register"));
		HttpsRequest request = createRequest(url);
		request.addParam("mobile", cellphone);
		request.addParam("password", password);
		request.addParam("areacode",areacode);

		request.AddEventListener("request_complete", new ICallBack<HttpsEvent>() {
			@Override
			public void CallBackFunction(HttpsEvent e) {

				Type type = new TypeToken<APIResult<Regist>>() {
				}.getType();

				dispatchResult(e.result, "regist_complete", type);
			}
		});
		request.Request();

	}

	/**
	 * Text goes in plain fields and each image goes in as a file part; the reply data is read as
	 * Regist.
	 */
	public void post(String token, String mid, String content, String address, List<String> imagePaths) {
		String url = Util.GetAPIUrl(new BasicNameValuePair("a", "create_fcircle"));
		HttpsRequest request = createRequest(url);
		request.addParam("token", token);
		request.addParam("mid", mid);
		request.addParam("content", content);
		request.addParam("address", address);
		// Every path is sent under the same "photos[]" key, one part per entry. An empty list
		// sends no files, and a null list throws before the request is sent.
		for (int i = 0; i<imagePaths.size(); i++){
			request.addFileParam("photos[]", imagePaths.get(i));
		}
		request.AddEventListener("request_complete", new ICallBack<HttpsEvent>() {
			@Override
			public void CallBackFunction(HttpsEvent e) {

				Type type = new TypeToken<APIResult<Regist>>() {
				}.getType();

				dispatchResult(e.result, "post_complete", type);
			}
		});
		request.Request();

	}

	/**
	 * Defaults to full validation, so both the result code and the data presence are checked.
	 */
	protected void dispatchResult(String result, String tp, Type classType) {
		dispatchResult(result, tp, classType, true);
	}

	/**
	 * Decides which single event describes a reply. evt starts as the per-action event tp, and
	 * only the error paths replace it. For example, {"result":1,"data":{...}} leaves evt as tp
	 * with data filled in. An empty body becomes ERROR_EMPTY, and an unparsable body becomes
	 * ERROR_UNKNOW.
	 */
	protected void dispatchResult(String result, String tp, Type classType, boolean isNeedValid) {
		DebugUtils.d(result);
		APIResult resData = null;
		// Set before parsing so that the finally block and DispatchEvent always have an event to
		// fill in.
		evt = new APIManagerEvent(tp);
		try {
			// Parsing is skipped for an empty body, and resData then stays null.
			if (validResultStr(result)) {
				resData = new Gson().fromJson(result, classType);
			}
			// A body that holds no reply is reported as ERROR_EMPTY too. With isNeedValid false, no
			// result-code or null-data check is made. The tp event is then dispatched even if data
			// is null or the server reported a failure.
			if (resData == null) {
				// Called with null only for its side effect of replacing evt with the ERROR_EMPTY
				// event.
				validResultStr(null);
			} else if (isNeedValid) {
				validateResultData(resData);
			}
		}

		catch(JsonParseException e1){
		// data did not match the expected type; parse it generically to read the server's result code and message
		try{
		// Gson's syntax errors are JsonParseException subclasses, so malformed JSON also lands
		// here and then fails again inside this retry.
		Type type=new TypeToken<APIResult<Object>>(){}.getType();
		resData =new Gson().fromJson(result, type);
		// If the retry parses but the code is 1 and data is present, evt keeps the tp type. The
		// per-action event is then dispatched with data in Gson's generic form instead of the
		// expected bean.
		validateResultData(resData);
		}
		catch (Exception ex) {
			// Reached when the generic retry also fails, including when it yields null and
			// validateResultData then throws on it.
			evt = new APIManagerEvent("error");
			evt.errorCode = ERROR_UNKNOW;
			evt.errorMsg = "请求信息错误，请重新核对！";
			evt.exception = ex;
			DebugUtils.PrintStackTrace(ex);
		}
		} catch (Exception e1) {
			// Catches any other failure from parsing or validation; the message differs from the
			// retry branch, which shows which path failed.
			evt = new APIManagerEvent("error");
			evt.errorCode = ERROR_UNKNOW;
			evt.errorMsg = "数据解析错误!002";
			evt.exception = e1;
			DebugUtils.PrintStackTrace(e1);
		}
		finally {
			// Runs on every path, so error events carry whatever was parsed plus the untouched
			// body for listeners to inspect.
			evt.data = resData;
			evt.rawString = result;
		}
		// The outcome event goes first and the request_complete notice second. Listeners can
		// therefore treat request_complete as the end of a call whatever its result.
		DispatchEvent(evt);
		// A new event object is built here, so this notice carries no data or error fields from
		// the reply.
		APIManagerEvent completeEvt = new APIManagerEvent("request_complete");
		DispatchEvent(completeEvt);
	}

	/**
	 * Forwards the transport's start notice as this dispatcher's own request_start, for example to
	 * show a loading state.
	 */
	protected ICallBack<HttpsEvent> onRequestStart = new ICallBack<HttpsEvent>() {

		@Override
		public void CallBackFunction(HttpsEvent e) {

			APIManagerEvent evt = new APIManagerEvent("request_start");
			DispatchEvent(evt);
		}
	};

	/**
	 * Writes into the shared evt field, and only errorMsg is set. No data or raw string is
	 * attached, and no request_complete follows.
	 */
	protected ICallBack<HttpsEvent> onRequestNoInternet = new ICallBack<HttpsEvent>() {

		@Override
		public void CallBackFunction(HttpsEvent e) {
			evt = new APIManagerEvent("error");
			evt.errorMsg = "请连接网络!";
			DispatchEvent(evt);
		}
	};

	/**
	 * Uses the same Login type as login and changePassword, so the reply data is parsed into Login
	 * here too.
	 */
	public void getUserInfo(String token, String mid) {
		String url = Util.GetAPIUrl(new BasicNameValuePair("a", "get_user_info"));
		HttpsRequest request = createRequest(url);
		request.addParam("token", token);
		request.addParam("mid", mid);
		request.AddEventListener("request_complete", new ICallBack<HttpsEvent>() {
			@Override
			public void CallBackFunction(HttpsEvent e) {
				Type type = new TypeToken<APIResult<Login>>() {
				}.getType();
				dispatchResult(e.result, "get_user_info", type);
			}
		});
		request.Request();
	}

	/**
	 * The image file is sent under "photourl" next to the token and member id.
	 */
	public void ChangeHead(String token, String mid, String path){
		String url = Util.GetAPIUrl(new BasicNameValuePair("a","set_avatar"));
		HttpsRequest request = createRequest(url);
		request.addParam("token", token);
		request.addParam("mid", mid);
		request.addFileParam("photourl", path);
		request.AddEventListener("request_complete", new ICallBack<HttpsEvent>() {
			@Override
			public void CallBackFunction(HttpsEvent e) {
				// The raw APIResult type gives Gson no element type for data, so any data field is
				// read in its generic form.
				Type type = new TypeToken<APIResult>() {
				}.getType();
				dispatchResult(e.result, "change_photo_complete", type);
			}
		});
		request.Request();
	}

	/**
	 * The act and p values pass through as strings unchanged; p is forwarded as is, and no paging
	 * logic runs here.
	 */
	public void getIndexFriends(String token, String mid, String act, String p){
		String url = Util.GetAPIUrl(new BasicNameValuePair("a","get_fcircle_list"));
		HttpsRequest request = createRequest(url);
		request.addParam("token", token);
		request.addParam("mid", mid);
		request.addParam("act", act);
		request.addParam("p", p);

		request.AddEventListener("request_complete", new ICallBack<HttpsEvent>() {
			@Override
			public void CallBackFunction(HttpsEvent e) {
				Type type = new TypeToken<APIResult<IndexFriend>>() {
				}.getType();
				dispatchResult(e.result, "get_index_friends", type);
			}
		});
		request.Request();
	}

	/**
	 * A reply of APIResult<List> needs data to be a JSON array. Any other JSON shape raises a
	 * parse exception and falls back to the generic retry.
	 */
	public void setFcircleLike(String token, String mid, String hid, String act){
		String url = Util.GetAPIUrl(new BasicNameValuePair("a","set_fcircle_like"));
		HttpsRequest request = createRequest(url);
		request.addParam("token", token);
		request.addParam("mid", mid);
		request.addParam("hid", hid);
		request.addParam("act", act);

		request.AddEventListener("request_complete", new ICallBack<HttpsEvent>() {
			@Override
			public void CallBackFunction(HttpsEvent e) {
				Type type = new TypeToken<APIResult<List>>() {
				}.getType();
				dispatchResult(e.result, "set_fcircle_like", type);
			}
		});
		request.Request();
	}

	/**
	 * Sends no token, only the post id and member id.
	 */
	public void getFcircleDetail(String hid, String mid){
		String url = Util.GetAPIUrl(new BasicNameValuePair("a","get_fcircle_info"));
		HttpsRequest request = createRequest(url);
		request.addParam("hid", hid);
		request.addParam("mid", mid);

		request.AddEventListener("request_complete", new ICallBack<HttpsEvent>() {
			@Override
			public void CallBackFunction(HttpsEvent e) {
				Type type = new TypeToken<APIResult<DetailFcircle>>() {
				}.getType();
				dispatchResult(e.result, "get_fcircle_detail", type);
			}
		});
		request.Request();
	}

	/**
	 * Posts a review on the post identified by hid; the reply data is read as a generic list.
	 */
	public void createFcircleReview(String token, String mid, String content, String hid){
		String url = Util.GetAPIUrl(new BasicNameValuePair("a","create_fcircle_review"));
		HttpsRequest request = createRequest(url);
		request.addParam("token", token);
		request.addParam("mid", mid);
		request.addParam("content", content);
		request.addParam("hid", hid);

		request.AddEventListener("request_complete", new ICallBack<HttpsEvent>() {
			@Override
			public void CallBackFunction(HttpsEvent e) {
				Type type = new TypeToken<APIResult<List>>() {
				}.getType();
				dispatchResult(e.result, "create_fcircle_review", type);
			}
		});
		request.Request();
	}

	/**
	 * Its replies go out under "get_fcircle_like", a name shared with getFcirclePersonLike.
	 */
	public void getFcircleLike(String mid, String hid){
		String url = Util.GetAPIUrl(new BasicNameValuePair("a","get_fcircle_like"));
		HttpsRequest request = createRequest(url);
		request.addParam("mid", mid);
		request.addParam("hid", hid);

		request.AddEventListener("request_complete", new ICallBack<HttpsEvent>() {
			@Override
			public void CallBackFunction(HttpsEvent e) {
				Type type = new TypeToken<APIResult<FcircleLike>>() {
				}.getType();
				dispatchResult(e.result, "get_fcircle_like", type);
			}
		});
		request.Request();
	}

	/**
	 * Sends hrid instead of hid but dispatches under "get_fcircle_like", the same event name and
	 * FcircleLike type as getFcircleLike.
	 */
	public void getFcirclePersonLike(String mid, String hrid){
		String url = Util.GetAPIUrl(new BasicNameValuePair("a","get_fcircle_review_like"));
		HttpsRequest request = createRequest(url);
		request.addParam("mid", mid);
		request.addParam("hrid", hrid);

		request.AddEventListener("request_complete", new ICallBack<HttpsEvent>() {
			@Override
			public void CallBackFunction(HttpsEvent e) {
				Type type = new TypeToken<APIResult<FcircleLike>>() {
				}.getType();
				dispatchResult(e.result, "get_fcircle_like", type);
			}
		});
		request.Request();
	}

	/**
	 * Takes the same fields as setFcircleLike but goes to the cancel action.
	 */
	public void cancelFcircleLike(String token, String mid, String hid, String act){
		String url = Util.GetAPIUrl(new BasicNameValuePair("a","cancel_fcircle_like"));
		HttpsRequest request = createRequest(url);
		request.addParam("token", token);
		request.addParam("mid", mid);
		request.addParam("hid", hid);
		request.addParam("act", act);

		request.AddEventListener("request_complete", new ICallBack<HttpsEvent>() {
			@Override
			public void CallBackFunction(HttpsEvent e) {
				Type type = new TypeToken<APIResult<List>>() {
				}.getType();
				dispatchResult(e.result, "cancel_fcircle_like", type);
			}
		});
		request.Request();
	}

	/**
	 * The hid argument goes out under the field name "did".
	 */
	public void setMemberCollect(String token, String mid, String hid, String act){
		String url = Util.GetAPIUrl(new BasicNameValuePair("a","set_member_collect"));
		HttpsRequest request = createRequest(url);
		request.addParam("token", token);
		request.addParam("mid", mid);
		// The server reads this value as "did" even though the parameter is called hid.
		request.addParam("did", hid);
		request.addParam("act", act);

		request.AddEventListener("request_complete", new ICallBack<HttpsEvent>() {
			@Override
			public void CallBackFunction(HttpsEvent e) {
				Type type = new TypeToken<APIResult<List>>() {
				}.getType();
				dispatchResult(e.result, "set_member_collect", type);
			}
		});
		request.Request();
	}

	/**
	 * Uses the same IndexFriend type as getIndexFriends and getMyFcircle, so one adapter can show
	 * all three lists.
	 */
	public void getCollectList(String token, String mid, String act, String p){
		String url = Util.GetAPIUrl(new BasicNameValuePair("a","get_collect_list"));
		HttpsRequest request = createRequest(url);
		request.addParam("token", token);
		request.addParam("mid", mid);
		request.addParam("act", act);
		request.addParam("p", p);

		request.AddEventListener("request_complete", new ICallBack<HttpsEvent>() {
			@Override
			public void CallBackFunction(HttpsEvent e) {
				Type type = new TypeToken<APIResult<IndexFriend>>() {
				}.getType();
				dispatchResult(e.result, "get_collect_list", type);
			}
		});
		request.Request();
	}

	/**
	 * As in setMemberCollect, hid goes out as "did".
	 */
	public void deleteCollectList(String token, String mid, String hid, String act){
		String url = Util.GetAPIUrl(new BasicNameValuePair("a","delete_collect_list"));
		HttpsRequest request = createRequest(url);
		request.addParam("token", token);
		request.addParam("mid", mid);
		request.addParam("did", hid);
		request.addParam("act", act);

		request.AddEventListener("request_complete", new ICallBack<HttpsEvent>() {
			@Override
			public void CallBackFunction(HttpsEvent e) {
				Type type = new TypeToken<APIResult<List>>() {
				}.getType();
				dispatchResult(e.result, "delete_collect_list", type);
			}
		});
		request.Request();
	}

	/**
	 * Dispatches under "cancel_fcircle_like", the same name as cancelFcircleLike, so a listener
	 * for that type receives both kinds of cancel.
	 */
	public void cancelFcircleReviewLike(String token, String mid, String hrid, String act){
		String url = Util.GetAPIUrl(new BasicNameValuePair("a","cancel_fcircle_review_like"));
		HttpsRequest request = createRequest(url);
		request.addParam("token", token);
		request.addParam("mid", mid);
		request.addParam("hrid", hrid);
		request.addParam("act", act);

		request.AddEventListener("request_complete", new ICallBack<HttpsEvent>() {
			@Override
			public void CallBackFunction(HttpsEvent e) {
				Type type = new TypeToken<APIResult<List>>() {
				}.getType();
				dispatchResult(e.result, "cancel_fcircle_like", type);
			}
		});
		request.Request();
	}

	/**
	 * Sends token, member id and post id; the reply data is read as a generic list.
	 */
	public void deleteFcircle(String token, String mid, String hid){
		String url = Util.GetAPIUrl(new BasicNameValuePair("a","delete_fcircle"));
		HttpsRequest request = createRequest(url);
		request.addParam("token", token);
		request.addParam("mid", mid);
		request.addParam("hid", hid);

		request.AddEventListener("request_complete", new ICallBack<HttpsEvent>() {
			@Override
			public void CallBackFunction(HttpsEvent e) {
				Type type = new TypeToken<APIResult<List>>() {
				}.getType();
				dispatchResult(e.result, "delete_fcircle", type);
			}
		});
		request.Request();
	}

	/**
	 * The p value pages through the member's own posts; the reply is read as IndexFriend.
	 */
	public void getMyFcircle(String token, String mid, String p){
		String url = Util.GetAPIUrl(new BasicNameValuePair("a","get_my_fcircle"));
		HttpsRequest request = createRequest(url);
		request.addParam("token", token);
		request.addParam("mid", mid);
		request.addParam("p", p);

		request.AddEventListener("request_complete", new ICallBack<HttpsEvent>() {
			@Override
			public void CallBackFunction(HttpsEvent e) {
				Type type = new TypeToken<APIResult<IndexFriend>>() {
				}.getType();
				dispatchResult(e.result, "get_my_fcircle", type);
			}
		});
		request.Request();
	}

	/**
	 * The action name and event name are spelled "firend", matching the value the server expects.
	 */
	public void getFirendList(String token, String mid){
		String url = Util.GetAPIUrl(new BasicNameValuePair("a","get_firend_list"));
		HttpsRequest request = createRequest(url);
		request.addParam("token", token);
		request.addParam("mid", mid);

		request.AddEventListener("request_complete", new ICallBack<HttpsEvent>() {
			@Override
			public void CallBackFunction(HttpsEvent e) {
				Type type = new TypeToken<APIResult<MyFriendBean>>() {
				}.getType();
				dispatchResult(e.result, "get_firend_list", type);
			}
		});
		request.Request();
	}

	/**
	 * Sends no token. The fid argument goes out as "mid", so this reads another member's home
	 * page.
	 */
	public void getFcircleHome(String fid, String p){
		String url = Util.GetAPIUrl(new BasicNameValuePair("a", "get_fcircle_home"));
		HttpsRequest request = createRequest(url);
		request.addParam("mid", fid);
		request.addParam("p",p);

		request.AddEventListener("request_complete", new ICallBack<HttpsEvent>() {
			@Override
			public void CallBackFunction(HttpsEvent e) {
				Type type = new TypeToken<APIResult<FcirlceHomeBean>>() {
				}.getType();
				dispatchResult(e.result, "get_fcircle_home", type);
			}
		});
		request.Request();
	}

	/**
	 * The num argument goes out as "countryid".
	 */
	public void getSchool(String num, String p){
		String url = Util.GetAPIUrl(new BasicNameValuePair("a", "get_school"));
		HttpsRequest request = createRequest(url);
		request.addParam("countryid", num);
		request.addParam("p",p);

		request.AddEventListener("request_complete", new ICallBack<HttpsEvent>() {
			@Override
			public void CallBackFunction(HttpsEvent e) {
				Type type = new TypeToken<APIResult<SchoolBean>>() {
				}.getType();
				dispatchResult(e.result, "get_school", type);
			}
		});
		request.Request();
	}

	/**
	 * The search text goes out under "key", along with the page value.
	 */
	public void searchSchool(String collegeSearch, String p){
		String url = Util.GetAPIUrl(new BasicNameValuePair("a", "search_school"));
		HttpsRequest request = createRequest(url);
		request.addParam("key",collegeSearch);
		request.addParam("p",p);

		request.AddEventListener("request_complete", new ICallBack<HttpsEvent>() {
			@Override
			public void CallBackFunction(HttpsEvent e) {
				Type type = new TypeToken<APIResult<SchoolBean>>() {
				}.getType();
				dispatchResult(e.result, "search_school", type);
			}
		});
		request.Request();
	}

	/**
	 * Sends the search text as "key" together with token, member id and page.
	 */
	public void searchFriend(String token, String mid, String searchFriend, String p){
		String url = Util.GetAPIUrl(new BasicNameValuePair("a", "search_friend"));
		HttpsRequest request = createRequest(url);
		request.addParam("token", token);
		request.addParam("mid", mid);
		request.addParam("key", searchFriend);
		request.addParam("p", p);

		request.AddEventListener("request_complete", new ICallBack<HttpsEvent>() {
			@Override
			public void CallBackFunction(HttpsEvent e) {
				Type type = new TypeToken<APIResult<SearchFriendBean>>() {
				}.getType();
				dispatchResult(e.result, "search_friend", type);
			}
		});
		request.Request();
	}

	/**
	 * Sends no form fields; the reply data is read as SiteBean.
	 */
	public void getSiteSet(){
		String url = Util.GetAPIUrl(new BasicNameValuePair("a", "get_site_set"));
		HttpsRequest request = createRequest(url);
		request.AddEventListener("request_complete", new ICallBack<HttpsEvent>() {
			@Override
			public void CallBackFunction(HttpsEvent e) {
				Type type = new TypeToken<APIResult<SiteBean>>() {
				}.getType();
				dispatchResult(e.result, "get_site_set", type);
			}
		});
		request.Request();
	}

	/**
	 * Sends token, member id and fid to the easemob_add_friend action; the reply data is read as a
	 * generic list.
	 */
	public void easemobAddFriend(String token, String mid, String fid){
		String url = Util.GetAPIUrl(new BasicNameValuePair("a", "easemob_add_friend"));
		HttpsRequest request = createRequest(url);
		request.addParam("token",token);
		request.addParam("mid",mid);
		request.addParam("fid",fid);
		request.AddEventListener("request_complete", new ICallBack<HttpsEvent>() {
			@Override
			public void CallBackFunction(HttpsEvent e) {
				Type type = new TypeToken<APIResult<List>>() {
				}.getType();
				dispatchResult(e.result, "easemob_add_friend", type);
			}
		});
		request.Request();
	}

	/**
	 * Each id is sent as a separate "mid[]" field in list order. An empty list sends the action
	 * with no ids.
	 */
	public void getSimpleUserInfo(ArrayList<String> midData){
		String url = Util.GetAPIUrl(new BasicNameValuePair("a", "get_simple_user_info"));
		HttpsRequest request = createRequest(url);
		// Repeating the key with "[]" lets the server collect the values as one array.
		for (int i=0; i<midData.size(); i++){
			request.addParam("mid[]", midData.get(i));
		}
		request.AddEventListener("request_complete", new ICallBack<HttpsEvent>() {
			@Override
			public void CallBackFunction(HttpsEvent e) {
				// The nested TypeToken makes Gson build a list of SimapleUserInfo objects rather
				// than generic maps.
				Type type = new TypeToken<APIResult<List<SimapleUserInfo>>>() {
				}.getType();
				dispatchResult(e.result, "get_simple_user_info", type);
			}
		});
		request.Request();
	}
}
