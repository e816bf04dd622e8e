/*
 * Registers a member in steps that share the fields number, isSMS, time and handler. number holds
 * the country code; it starts as 86 and is replaced by CountrySelectActivity's result or by a
 * starting or new intent carrying country extras. The 获取 button starts a 60-second countdown and
 * asks SMSSDK to send a code to that number. SMSSDK's event handler raises isSMS once the code is
 * sent, and later registers the phone and password once the code is verified. The next button
 * checks the fields and submits the code only after isSMS is true.
 */
package com.welvodor.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.smssdk.EventHandler;
import cn.smssdk.SMSSDK;

import com.welvodor.R;
import com.welvodor.api.APIManager;
import com.welvodor.api.APIManagerEvent;
import com.welvodor.base.BaseActivity;
import com.welvodor.bean.APIResult;
import com.welvodor.bean.Regist;
import com.welvodor.component.Header;

import org.firefox.event.ICallBack;
import org.firefox.utils.GetViewUtils;

/**
 * Registers a new member: mobile, country code, SMS code and password. The code verified by SMSSDK
 * leads to APIManager.regist; the new account then logs in on LoginActivity.
 */
public class RegisterActivity extends BaseActivity implements View.OnClickListener {

    protected Views views;
    protected RelativeLayout headerContainer;
    protected Header header;

    private Handler handler;
    /**
     * Countdown seconds. It is decremented on each tick and reset to 60 when the countdown ends.
     */
    private int time = 60;
    /**
     * Message code for countdown ticks. It shares the value 1 with SELECTCOUNTRY, but the two live
     * in separate spaces: one is a message code, the other an activity request code.
     */
    private static final int TIMEDOWN = 1;
    private static final int SELECTCOUNTRY = 1;
    private boolean isSMS = false;
    /**
     * Country calling code sent to SMSSDK and to regist. It is changed only by setCountry.
     */
    private String number = "86";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register);
        initHeader();
        initUI();
        // inputCountryActivity starts this screen with the country typed in the picker's search.
        setCountry(getIntent());

        // The event handler registered here stays in place until onDestroy removes it.
        initSMS();
        setListener();
    }

    private void initSMS() {
        SMSSDK.initSDK(RegisterActivity.this, "YOUR_SMSSDK_APP_KEY", "YOUR_SMSSDK_APP_SECRET");
        SMSSDK.registerEventHandler(new EventHandler() {
            @Override
            public void afterEvent(int event, int result, Object data) {
                // -1: operation completed, 0: operation failed; 2: code sent, 3: code verified
                if (result == -1) {
                    if (event == 2) {
                        // Registration's submit step is allowed only from this point on.
                        isSMS = true;
                    } else if (event == 3) {
                        loadData(views.re_username.getText().toString().trim(),
                                views.re_password.getText().toString().trim());
                    }
                } else if (result == 0) {
                    showToast("验证码操作失败");
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes the SMSSDK handler so it no longer fires for this screen.
        SMSSDK.unregisterAllEventHandler();
        if (handler != null) {
            // Drops the pending tick so the countdown stops once the screen is gone.
            handler.removeMessages(TIMEDOWN);
        }
    }

    private void backTimer() {
        handler = new Handler() {

            @Override
            public void handleMessage(Message msg) {
                if (time >= 0) {
                    // Each tick schedules the next one second later.
                    handler.sendEmptyMessageDelayed(TIMEDOWN, 1000);
                }
                if (msg.what == TIMEDOWN) {
                    // Trace: the first message arrives at once and shows 59, each later tick shows
                    // one less, and the tick at about 60 s brings time to -1.
                    views.tv_timedown.setText(--time + "秒后重新获取");
                    if (time < 0) {
                        // With time at -1 the button comes back, the pending tick is removed and
                        // time returns to 60 for the next request.
                        views.btnHuoqu.setVisibility(View.VISIBLE);
                        views.tv_timedown.setVisibility(View.INVISIBLE);
                        handler.removeMessages(TIMEDOWN);
                        time = 60;
                    }
                }
            }
        };
    }

    private void setListener() {
        views.btnHuoqu.setOnClickListener(this);
        views.re_next.setOnClickListener(this);
        views.iv_country.setOnClickListener(this);
    }

    private void initUI() {
        views = (Views) GetViewUtils.CreateViewByHolder(getWindow(), Views.class, R.id.class);
    }

    private void initHeader() {
        headerContainer = (RelativeLayout) findViewById(R.id.headerContainer);
        header = new Header(headerContainer);
        header.setViewMode(Header.REGISTER_MODE);
        header.AddEventListener("header_btn_back_click", new ICallBack() {
            @Override
            public void CallBackFunction(Object arg) {
                RegisterActivity.this.finish();
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_country:
                // The picked country returns through onActivityResult with SELECTCOUNTRY.
                startActivityForResult(new Intent(RegisterActivity.this, CountrySelectActivity.class), SELECTCOUNTRY);
                break;
            case R.id.btnHuoqu:
                // A phone number is required before the timer starts or a code is requested.
                if (!TextUtils.isEmpty(views.re_username.getText().toString().trim())) {
                    // A new Handler is made on each request. The button is hidden while the
                    // countdown runs.
                    backTimer();
                    views.btnHuoqu.setVisibility(View.INVISIBLE);
                    views.tv_timedown.setVisibility(View.VISIBLE);
                    handler.sendEmptyMessage(TIMEDOWN);
                    SMSSDK.getVerificationCode(number, views.re_username.getText().toString().trim());
                } else {
                    showToast("请填写手机号码");
                }
                break;
            case R.id.re_next:
                submitBtn();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == SELECTCOUNTRY && resultCode == RESULT_OK) {
            setCountry(data);
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Applies the country when this screen receives a new intent.
        setCountry(intent);
    }

    private void setCountry(Intent intent) {
        String country = intent.getStringExtra("AFTERCOUNTRY");
        String countryNumber = intent.getStringExtra("AFTERCOUNTRYNUMBER");
        // Both extras must be present; otherwise the current code is kept. Example: "中国" with "86"
        // shows "中国    +86".
        if (country != null && countryNumber != null) {
            number = countryNumber;
            views.re_country.setText(country + "    +" + number);
        }
    }

    public void submitBtn() {
        String cellphone = views.re_username.getText().toString().trim();
        String password = views.re_password.getText().toString().trim();
        String yanzhengma = views.re_yanzhengma.getText().toString().trim();
        // Checks run in order, phone then code then password, and only the first missing field is
        // reported.
        if (TextUtils.isEmpty(cellphone)) {
            showToast("请填写手机号码");
        } else if (TextUtils.isEmpty(yanzhengma)) {
            showToast("请填写验证码");
        } else if (TextUtils.isEmpty(password)) {
            showToast("请填写密码");
        } else if (isSMS) {
            SMSSDK.submitVerificationCode(number, cellphone, yanzhengma);
        } else {
            showToast("验证码操作失败");
        }
    }

    private void loadData(String mobile, String password) {
        APIManager apiManager = getAPIManager("regist_complete", new ICallBack<APIManagerEvent<APIResult<Regist>>>() {
            @Override
            public void CallBackFunction(APIManagerEvent<APIResult<Regist>> arg) {
                // Success needs result 1 and a non-null payload. Otherwise the screen stays open
                // with no message.
                if (arg.data.getResult() == 1 && arg.data.getData() != null) {
                    showToast("注册成功！");
                    RegisterActivity.this.finish();
                }
            }
        });
        // The country code goes with the phone and password.
        apiManager.regist(mobile, password, number);
    }

    public class Views {
        protected TextView re_country;
        protected ImageView iv_country;
        protected EditText re_username;
        protected EditText re_yanzhengma;
        protected Button btnHuoqu;
        protected TextView tv_timedown;
        protected EditText re_password;
        protected Button re_next;
    }
}
