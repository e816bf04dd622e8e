package com.lidroid.xutils;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import org.firefox.event.ICallBack;
import org.firefox.http.HttpsEvent;
import org.firefox.http.HttpsRequest;

/**
 * Stand-in for xUtils 2 (com.lidroid.xutils), which no registry serves: sends a request with the
 * given form parameters through org.firefox's HttpsRequest (off the main thread, one after
 * another) and calls back on the main thread, onFailure when no body came back.
 */
public class HttpUtils {

	public void send(HttpRequest.HttpMethod method, String url, RequestParams params, final RequestCallBack<String> callBack) {
		HttpsRequest request = new HttpsRequest(url);
		request.setMethod(method.name());
		for (String[] p : params.getBodyParams()) {
			request.addParam(p[0], p[1]);
		}
		request.AddEventListener("no_internet", new ICallBack<HttpsEvent>() {
			@Override
			public void CallBackFunction(HttpsEvent e) {
				callBack.onFailure(new HttpException("no internet"), "no internet");
			}
		});
		request.AddEventListener("request_complete", new ICallBack<HttpsEvent>() {
			@Override
			public void CallBackFunction(HttpsEvent e) {
				if (e.result == null || e.result.length() == 0) {
					callBack.onFailure(new HttpException("empty response"), "empty response");
				} else {
					callBack.onSuccess(new ResponseInfo<String>(e.result));
				}
			}
		});
		request.Request();
	}
}
