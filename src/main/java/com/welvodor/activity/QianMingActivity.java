/*
 * Edits the member's signature. The text arrives in the QIANMING extra with the cursor placed at
 * its end. The right header button stores it as the summary in UserHelper's user info, raises
 * Cfg.isChanged, and returns it under AFTERQIANMING with RESULT_OK. The back button finishes
 * without setting a result.
 */
package com.welvodor.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.EditText;
import android.widget.RelativeLayout;

import com.welvodor.R;
import com.welvodor.bean.UserInfo;
import com.welvodor.component.Header;
import com.welvodor.helper.UserHelper;
import com.welvodor.utils.Cfg;

import org.firefox.event.ICallBack;

/**
 * Edits the signature (个性签名), kept as the summary. The twin of SettingNameActivity.
 */
public class QianMingActivity extends AppCompatActivity {
    /** 头部 */
    protected RelativeLayout headerContainer;
    protected Header header;
    /** 签名输入框 */
    private EditText et_info_qianming;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // initUI must run before loadData, which writes into the field that initUI looks up.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_qian_ming);
        initHeader();
        initUI();
        loadData();
    }

    private void loadData() {
        // A missing extra leaves the field empty.
        et_info_qianming.setText(getIntent().getStringExtra("QIANMING"));
        // Puts the cursor after the last character. Example: a 12-character signature gets
        // selection 12.
        et_info_qianming.setSelection(et_info_qianming.getText().length());
    }

    private void initUI() {
        et_info_qianming = (EditText) findViewById(R.id.et_info_qianming);
        // Focuses the field so the member can type at once.
        et_info_qianming.requestFocus();
    }

    private void initHeader() {
        headerContainer = (RelativeLayout) findViewById(R.id.headerContainer);
        header = new Header(headerContainer);
        // Chooses the header layout for this screen, which supplies the back and right buttons
        // handled below.
        header.setViewMode(Header.SETTING_QIANMING_MEDO);
        header.AddEventListener("header_btn_back_click",
                new ICallBack() {
                    @Override
                    public void CallBackFunction(Object event) {
                        finish();
                    }
                });
        // Saves the field, even empty, as the summary and returns the same text as AFTERQIANMING.
        header.AddEventListener("header_btn_right_click",
                new ICallBack() {
                    @Override
                    public void CallBackFunction(Object event) {
                        // Flags that the user info has changed.
                        Cfg.isChanged = true;
                        UserInfo userInfo = UserHelper.getUserInfo();
                        userInfo.setSummary(et_info_qianming.getText().toString());
                        // Writes the changed info back through UserHelper so that later
                        // getUserInfo calls see the new summary.
                        UserHelper.setUserInfo(userInfo);
                        Intent intentAfterQianMing = new Intent();
                        intentAfterQianMing.putExtra("AFTERQIANMING", et_info_qianming.getText().toString());
                        setResult(RESULT_OK, intentAfterQianMing);
                        finish();
                    }
                });
    }
}
