/*
 * Lets the user edit the nickname. The current name arrives in the SETTINGNAME extra and is placed
 * in the field with the cursor at its end, and the soft keyboard is requested for it. The right
 * header button saves the text into the stored user info, raises Cfg.isChanged and returns the
 * text under AFTERSETTING with RESULT_OK. The back button closes without setting a result, so the
 * caller gets RESULT_CANCELED.
 */
package com.welvodor.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.Editable;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.RelativeLayout;

import com.welvodor.R;
import com.welvodor.bean.UserInfo;
import com.welvodor.component.Header;
import com.welvodor.helper.UserHelper;
import com.welvodor.utils.Cfg;

import java.util.Timer;
import java.util.TimerTask;

import org.firefox.event.ICallBack;

public class SettingNameActivity extends AppCompatActivity {
    /** 头部 */
    protected RelativeLayout headerContainer;
    protected Header header;
    /** 昵称输入框 */
    private EditText et_info_name;
    /** 昵称 */
    private String name;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting_name);
        initHeader();
        initUI();
        loadData();
    }

    private void loadData() {
        name=getIntent().getStringExtra("SETTINGNAME");
        et_info_name.setText(name);
        Editable ea = et_info_name.getText();
        // Moving the selection to the text length puts the cursor after the last character: for a
        // 3-character name, the cursor goes to 3.
        et_info_name.setSelection(ea.length());
    }

    private void initUI() {
        et_info_name=(EditText)findViewById(R.id.et_info_name);
        // The keyboard is requested twice: once directly below, after the field has focus, and
        // again by this timer 100 ms later. The task runs on the Timer's own thread and cancels
        // the timer after its single run.
        Timer timer = new Timer();
        timer.schedule(new TimerTask() {
            public void run() {
                InputMethodManager inputManager =
                        (InputMethodManager) et_info_name.getContext()
                                .getSystemService(Context.INPUT_METHOD_SERVICE);
                inputManager.showSoftInput(et_info_name, 0);
                timer.cancel();
            }
        }, 100);

        // Focus is requested before showSoftInput, since the input method is shown for the focused
        // view.
        et_info_name.setFocusable(true);
        et_info_name.setFocusableInTouchMode(true);
        et_info_name.requestFocus();
        InputMethodManager inputManager = (InputMethodManager) et_info_name.getContext()
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        inputManager.showSoftInput(et_info_name, 0);
    }

    private void initHeader() {
        headerContainer = (RelativeLayout) findViewById(R.id.headerContainer);
        header = new Header(headerContainer);
        header.setViewMode(Header.SETTING_NAME_MEDO);
        header.AddEventListener("header_btn_back_click",
                new ICallBack() {
                    @Override
                    public void CallBackFunction(Object event) {
                        finish();
                    }
                });
        header.AddEventListener("header_btn_right_click",
                new ICallBack() {
                    @Override
                    public void CallBackFunction(Object event) {
                        // The same field text is written to the stored user info and to the result
                        // intent, so both carry the same nickname.
                        Cfg.isChanged=true;
                        UserInfo userInfo=UserHelper.getUserInfo();
                        userInfo.setNickname(et_info_name.getText().toString());
                        UserHelper.setUserInfo(userInfo);
                        Intent intentAfterName=new Intent();
                        intentAfterName.putExtra("AFTERSETTING",et_info_name.getText().toString());
                        //设置返回数据
                        SettingNameActivity.this.setResult(RESULT_OK,intentAfterName);
                        finish();
                    }
                });
    }
}
