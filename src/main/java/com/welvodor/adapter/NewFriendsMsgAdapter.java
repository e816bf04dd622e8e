/*
 * Lists friend requests and accepts them in two steps. The row button first disables itself and
 * calls the chat accept on a background thread. On success it goes back to the main thread and
 * posts easemob_add_friend with the member's token and mid and the sender's id. When the server
 * replies with result 1, the request is marked AGREED and saved through InviteMessgeDao. A failure
 * at either step re-enables the button and shows a toast.
 */
package com.welvodor.adapter;

import android.content.ContentValues;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.easemob.chat.EMChatManager;
import com.google.gson.Gson;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.welvodor.R;
import com.welvodor.bean.APIResult;
import com.welvodor.bean.SimapleUserInfo;
import com.welvodor.chatUtils.db.InviteMessgeDao;
import com.welvodor.chatUtils.domain.InviteMessage;
import com.welvodor.helper.UserHelper;
import com.welvodor.utils.Cfg;
import com.welvodor.utils.Util;

import java.util.List;

import org.firefox.utils.GetViewUtils;

/**
 * 好友申请: one row per friend request with the sender's picture and name (userInfos holds them in
 * the order of the requests), the reason, and a button that accepts the request.
 */
public class NewFriendsMsgAdapter extends ArrayAdapter<InviteMessage> {

	private Context context;
	private HttpUtils httpUtils;
	/**
	 * Read by row index alongside the requests, so it needs at least as many entries.
	 */
	private List<SimapleUserInfo> userInfos;
	/**
	 * Updates the stored request once the server accepts it.
	 */
	private InviteMessgeDao messgeDao;

	public NewFriendsMsgAdapter(Context context, int textViewResourceId, List<InviteMessage> objects,
			HttpUtils httpUtils, List<SimapleUserInfo> userInfos) {
		super(context, textViewResourceId, objects);
		this.context = context;
		this.httpUtils = httpUtils;
		this.userInfos = userInfos;
		messgeDao = new InviteMessgeDao(context);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.item_new_friends_msg, parent, false);
			holder = (ViewHolder) GetViewUtils.CreateViewByHolder(convertView, ViewHolder.class, R.id.class);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		final InviteMessage msg = getItem(position);
		// The same position indexes both lists; a shorter userInfos throws here.
		SimapleUserInfo user = userInfos.get(position);
		Util.SetRoundCornerBitmap(Util.GetImageUrl(user.getHeaderpic()), holder.new_friend_head);
		holder.new_friend_name.setText(user.getTruename());
		holder.new_friend_reason.setText(msg.getReason());
		final Button agree = holder.new_friend_agree;
		// An agreed request shows a disabled button. Other rows get a fresh listener bound to this
		// message, replacing whatever a recycled row carried.
		if (msg.getStatus() == InviteMessage.InviteMesageStatus.AGREED) {
			agree.setText("已同意");
			agree.setEnabled(false);
		} else {
			agree.setText("同意");
			agree.setEnabled(true);
			agree.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					acceptInvitation(agree, msg);
				}
			});
		}
		return convertView;
	}

	/**
	 * Accepts in chat off the main thread, as the chat call may wait on the network, then makes
	 * the two friends on the server.
	 */
	private void acceptInvitation(final Button agree, final InviteMessage msg) {
		// Disabling first stops a second tap while the request is in progress.
		agree.setEnabled(false);
		// Handler on the main looper, so the button and the HTTP call are touched only on the UI
		// thread.
		final Handler main = new Handler(Looper.getMainLooper());
		new Thread(new Runnable() {
			public void run() {
				try {
					// Any exception from the chat accept ends in the failure branch, and the
					// server step is skipped.
					EMChatManager.getInstance().acceptInvitation(msg.getFrom());
					main.post(new Runnable() {
						public void run() {
							addFriend(agree, msg);
						}
					});
				} catch (final Exception e) {
					main.post(new Runnable() {
						public void run() {
							agree.setEnabled(true);
							Toast.makeText(context, "同意失败", Toast.LENGTH_SHORT).show();
						}
					});
				}
			}
		}).start();
	}

	private void addFriend(final Button agree, final InviteMessage msg) {
		RequestParams params = new RequestParams();
		params.addBodyParameter("token", UserHelper.getUserInfo().getToken());
		params.addBodyParameter("mid", UserHelper.getUserInfo().getMid());
		// the sender's member id follows a 4-character prefix in the chat name
		params.addBodyParameter("fid", msg.getFrom().substring(4));
		httpUtils.send(HttpRequest.HttpMethod.POST, Cfg.server + "/index.php?m=Api&c=Haiwai&a=easemob_add_friend", params, new RequestCallBack<String>() {

			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				// The body is parsed as an APIResult, where 1 means success.
				APIResult apiResult = new Gson().fromJson(responseInfo.result, APIResult.class);
				if (apiResult.getResult() == 1) {
					msg.setStatus(InviteMessage.InviteMesageStatus.AGREED);
					ContentValues values = new ContentValues();
					// The status is stored as its enum ordinal, so the order of InviteMesageStatus
					// decides what the stored numbers mean.
					values.put(InviteMessgeDao.COLUMN_NAME_STATUS, msg.getStatus().ordinal());
					messgeDao.updateMessage(msg.getId(), values);
					agree.setText("已同意");
				} else {
					// A server refusal re-enables the button and shows the server's msg.
					agree.setEnabled(true);
					Toast.makeText(context, apiResult.getMsg(), Toast.LENGTH_SHORT).show();
				}
			}

			@Override
			public void onFailure(HttpException error, String message) {
				agree.setEnabled(true);
				Toast.makeText(context, "同意失败", Toast.LENGTH_SHORT).show();
			}
		});
	}

	public class ViewHolder {
		public ImageView new_friend_head;
		public TextView new_friend_name;
		public TextView new_friend_reason;
		public Button new_friend_agree;
	}
}
