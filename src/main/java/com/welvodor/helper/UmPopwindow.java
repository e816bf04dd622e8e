package com.welvodor.helper;

import android.app.Activity;
import android.content.Intent;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.welvodor.R;
import com.welvodor.utils.Cfg;
import com.welvodor.utils.Util;

import org.apache.http.message.BasicNameValuePair;

/**
 * The share popup: hands a text, its picture and a link to Android's share sheet. Kind 10 is a
 * post (id = its hid, the link opens that post), 11 a member's page (the link is the site).
 */
public class UmPopwindow extends PopupWindow implements View.OnClickListener {

	private static final int KIND_POST = 10;

	private final Activity activity;
	private final String text;
	private final String imageUrl;
	private final String id;
	private final int kind;

	public UmPopwindow(Activity activity, String text, String imageUrl, String id, int kind) {
		super(activity.getLayoutInflater().inflate(R.layout.popwindow_umshare, null, false),
				ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
		this.activity = activity;
		this.text = text;
		this.imageUrl = imageUrl;
		this.id = id;
		this.kind = kind;
		View view = getContentView();
		((TextView) view.findViewById(R.id.um_share_title)).setText(kind == KIND_POST ? "分享动态" : "分享主页");
		view.findViewById(R.id.btn_um_share).setOnClickListener(this);
		view.findViewById(R.id.btn_um_cancel).setOnClickListener(this);
		view.setOnClickListener(this);
		setAnimationStyle(R.style.animDialogFromBottom);
	}

	public void showPopupWindow(View parent) {
		showAtLocation(parent, Gravity.BOTTOM, 0, 0);
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.btn_um_share) {
			activity.startActivity(Intent.createChooser(shareIntent(), "分享到"));
		}
		dismiss();
	}

	private Intent shareIntent() {
		String link = kind == KIND_POST
				? Util.GetAPIUrl(new BasicNameValuePair("a", "get_fcircle_info"), new BasicNameValuePair("hid", id))
				: Cfg.server;
		StringBuilder body = new StringBuilder(text == null ? "" : text);
		if (imageUrl != null && !imageUrl.isEmpty()) {
			body.append('\n').append(Util.GetImageUrl(imageUrl));
		}
		body.append('\n').append(link);
		Intent send = new Intent(Intent.ACTION_SEND);
		send.setType("text/plain");
		send.putExtra(Intent.EXTRA_SUBJECT, kind == KIND_POST ? "分享动态" : "分享主页");
		send.putExtra(Intent.EXTRA_TEXT, body.toString());
		return send;
	}
}
