package com.umeng.socialize.weixin.view;

import android.app.Activity;

/** Stand-in for Umeng's WeChat callback activity (com.umeng.socialize): an empty Activity. */
public class WXCallbackActivity extends Activity {
}
