package com.welvodor.wxapi;

import com.umeng.socialize.weixin.view.WXCallbackActivity;

/**
 * 处理微信回调请求
 */
public class WXEntryActivity extends WXCallbackActivity {

}
