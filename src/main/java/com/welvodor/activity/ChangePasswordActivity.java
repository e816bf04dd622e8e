/*
 * Lets a logged-in user change the password by typing the old one and the new one twice.
 * Submitting checks the network and that no field is blank. It then sends all three values with
 * the stored token and member id. Only a reply with result 1 and non-null data shows a success
 * toast and closes the screen. A link opens the forgotten-password screen instead.
 */
package com.welvodor.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.welvodor.R;
import com.welvodor.api.APIManager;
import com.welvodor.api.APIManagerEvent;
import com.welvodor.base.BaseActivity;
import com.welvodor.bean.APIResult;
import com.welvodor.component.Header;
import com.welvodor.helper.CommonUtils;
import com.welvodor.helper.UserHelper;

import org.firefox.event.ICallBack;

public class ChangePasswordActivity extends BaseActivity {
    protected Header header;
    protected RelativeLayout headerContainer;
    private EditText et_oldpwd;//旧密码
    private EditText et_newpwd;//新密码
    private EditText et_newpwd2;//确认密码
    private Button btn_submit;
    private TextView tv_forget_password;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_password);
        // initHeader also binds the fields and both click listeners, so it is the only setup step.
        initHeader();

    }

    private void initHeader() {
        //获得盛放header的容器
        headerContainer = (RelativeLayout) findViewById(R.id.headerContainer);
        //初始化header
        header = new Header(headerContainer);
        //设置标头的风格（主页面的标头有些风格不同）
        header.setViewMode(Header.CHANGEPASSWORD_MODE);
        //绑定事件
        header.AddEventListener("header_btn_back_click", new ICallBack() {
            @Override
            public void CallBackFunction(Object data) {
                finish();
            }
        });
        et_oldpwd = (EditText) findViewById(R.id.et_oldpwd);
        et_newpwd = (EditText) findViewById(R.id.et_newpwd);
        et_newpwd2 = (EditText) findViewById(R.id.et_newpwd2);
        btn_submit = (Button) findViewById(R.id.btn_submit);
        tv_forget_password =  (TextView) findViewById(R.id.tv_forget_password);
        tv_forget_password.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intentforget = new Intent(ChangePasswordActivity.this, ForgetPasswordActivity.class);
                // The forgot-password screen opens on top, and this screen stays in the back stack
                // beneath it.
                startActivity(intentforget);
            }
        });
        btn_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                changePassword();
            }
        });
    }

    private void changePassword() {
        // Trimmed, so an entry of only spaces counts as empty and outer spaces never reach the
        // server.
        String oldpwd = et_oldpwd.getText().toString().trim();
        String newpwd = et_newpwd.getText().toString().trim();
        String newpwd2 = et_newpwd2.getText().toString().trim();
        // Checks run in order and only the first failure is shown; for example, offline with all
        // fields blank shows only the network message.
        if (!CommonUtils.isNetWorkConnected(this)) {
            showToast("网络不可用，请检查网络！");
        } else if (TextUtils.isEmpty(oldpwd)) {
            showToast("旧密码不能为空！");
        } else if (TextUtils.isEmpty(newpwd)) {
            showToast("新密码不能为空！");
        } else if (TextUtils.isEmpty(newpwd2)) {
            showToast("确认密码不能为空！");
        } else {
            // Both new entries are passed on as typed, so the server receives the confirmation as
            // well.
            loadData(oldpwd, newpwd, newpwd2);
        }
    }

    private void loadData(String oldpwd, String newpwd, String newpwd2) {
        // The reply arrives on this named callback; any other result leaves the screen open with
        // no message.
        APIManager apiManager = getAPIManager("changepassword_complete", new ICallBack<APIManagerEvent<APIResult<String>>>() {
            @Override
            public void CallBackFunction(APIManagerEvent<APIResult<String>> data) {
                    if(data.data.getResult()==1&&data.data.getData()!=null){
                        showToast("修改密码成功！");
                        finish();
                    }
            }
        });
        // Token and member id are read from the stored user info on each call.
        apiManager.changePassword(UserHelper.getUserInfo().getToken(),UserHelper.getUserInfo().getMid(),oldpwd, newpwd, newpwd2);
    }
}
