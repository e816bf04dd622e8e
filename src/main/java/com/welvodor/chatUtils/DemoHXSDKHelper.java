/*
 * Extends the chat helper for this app. On start it adds a contact listener that records each
 * friend request as a BEINVITEED InviteMessage and posts a notification opening
 * NewFriendsMsgActivity. It also provides a logout that clears hxId, logs out of chat and reports
 * success to the callback.
 */
package com.welvodor.chatUtils;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.NotificationCompat;

import com.easemob.EMCallBack;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMContactListener;
import com.easemob.chat.EMContactManager;
import com.welvodor.R;
import com.welvodor.activity.NewFriendsMsgActivity;
import com.welvodor.chatUtils.applib.controller.HXSDKHelper;
import com.welvodor.chatUtils.db.InviteMessgeDao;
import com.welvodor.chatUtils.domain.InviteMessage;

/**
 * The app's chat helper.
 */
public class DemoHXSDKHelper extends HXSDKHelper {

	public static DemoHXSDKHelper getInstance() {
		// The cast holds when the helper in use is this class, as DemoApplication's static
		// hxSDKHelper is.
		return (DemoHXSDKHelper) HXSDKHelper.getInstance();
	}

	/**
	 * Also listens for friend requests: each one that reaches the member logged in to chat is
	 * stored, for NewFriendsMsgActivity to list, and told in a notification that opens that list.
	 */
	@Override
	public void onInit(Context context) {
		super.onInit(context);
		EMContactManager.getInstance().setContactListener(new EMContactListener() {
			@Override
			public void onContactInvited(String username, String reason) {
				InviteMessage msg = new InviteMessage();
				msg.setFrom(username);
				msg.setTime(System.currentTimeMillis());
				msg.setReason(reason);
				// A BEINVITEED request is listed in NewFriendsMsgAdapter with an enabled agree
				// button.
				msg.setStatus(InviteMessage.InviteMesageStatus.BEINVITEED);
				new InviteMessgeDao(appContext).saveMessage(msg);
				// NEW_TASK is needed because the activity is started from the application context
				// rather than from an activity.
				Intent intent = new Intent(appContext, NewFriendsMsgActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				Notification notification = new NotificationCompat.Builder(appContext)
						.setSmallIcon(R.mipmap.ic_launcher)
						.setContentTitle("好友申请")
						.setContentText(reason)
						.setAutoCancel(true)
						.setContentIntent(PendingIntent.getActivity(appContext, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT))
						.build();
				((NotificationManager) appContext.getSystemService(Context.NOTIFICATION_SERVICE)).notify(username.hashCode(), notification);
			}
		});
	}

	/**
	 * Leaves the chat and reports back.
	 */
	public void logout(boolean unbindDeviceToken, EMCallBack callback) {
		hxId = null;
		EMChatManager.getInstance().logout();
		if (callback != null) {
			// The callback is told success right after the logout call; a null callback is
			// allowed.
			callback.onSuccess();
		}
	}
}
