/*
 * A broadcast receiver whose onReceive does nothing, so any intent delivered to it is ignored.
 */
package com.welvodor.chatUtils.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class CallReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
	}
}
