/*
 * Settings screen with two actions: change password and log out. Changing the password requires a
 * login; without one, it opens the login screen, shows a toast and closes itself. Logging out
 * clears the app's user state through UserHelper, then signs out of the chat SDK twice, once
 * through EMChatManager and once through DemoHXSDKHelper, and closes the screen.
 */
package com.welvodor.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.easemob.EMCallBack;
import com.easemob.chat.EMChatManager;
import com.welvodor.R;
import com.welvodor.base.BaseActivity;
import com.welvodor.chatUtils.DemoHXSDKHelper;
import com.welvodor.component.Header;
import com.welvodor.helper.UserHelper;

import org.firefox.event.ICallBack;

public class SettingActivity extends BaseActivity implements View.OnClickListener {

    /**
     * 头部
     */
    protected RelativeLayout headerContainer;
    protected Header header;
    /**
     * 修改密码
     */
    protected TextView btn_changepassword;
    /**
     * 退出登录
     */
    protected Button btn_out;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
        initHeader();
        initUI();
    }

    /**
     * Both views use this activity as their click listener; onClick routes by id.
     */
    private void initUI() {
        btn_changepassword=(TextView)findViewById(R.id.btn_changepassword);
        btn_out=(Button)findViewById(R.id.btn_out);
        btn_changepassword.setOnClickListener(this);
        btn_out.setOnClickListener(this);
    }


    private void initHeader() {
        headerContainer = (RelativeLayout) findViewById(R.id.headerContainer);
        header = new Header(headerContainer);
        header.setViewMode(Header.SETTING_MODE);
        header.AddEventListener("header_btn_back_click",
                new ICallBack() {
                    @Override
                    public void CallBackFunction(Object event) {
                        finish();
                    }
                });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            // 修改密码
            case R.id.btn_changepassword:

                if (UserHelper.isLogin()){
                    Intent intentChangePassword = new Intent(this, ChangePasswordActivity.class);
                    startActivity(intentChangePassword);
                }else {
                    Intent intent = new Intent(SettingActivity.this, LoginActivity.class);
                    startActivity(intent);
                    Toast.makeText(this,"请先登录",Toast.LENGTH_SHORT).show();
                    // Closing here means that going back from the login screen does not return to
                    // settings.
                    finish();
                }
                break;
            // 退出登录
            case R.id.btn_out:
                // 用户退出
                UserHelper.logout();
                // 环信用户退出
                EMChatManager.getInstance().logout();
                // The helper reports back through EMCallBack; onSuccess finishes the activity,
                // while onError and onProgress are empty, so a failed chat logout shows nothing.
                DemoHXSDKHelper.getInstance().logout(true, new EMCallBack() {
                    @Override
                    public void onSuccess() {
                        finish();
                    }

                    @Override
                    public void onError(int i, String s) {

                    }

                    @Override
                    public void onProgress(int i, String s) {

                    }
                });
                // This finish runs as soon as the helper call returns, without waiting for
                // onSuccess, so the screen closes whatever the outcome of the chat logout.
                finish();
                break;
            default:
                break;
        }
    }
}
