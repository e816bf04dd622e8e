/*
 * Resets a forgotten password in two stages. First an SMS verification code is requested for the
 * entered phone number through the SMS SDK. Once the SDK reports the code accepted, the phone
 * number and both password fields are sent to the server through APIManager. The dialing code in
 * number, chosen through CountrySelectActivity, goes with the phone number to both SDK calls. A
 * Handler counts down between code requests and hides the request button meanwhile, and SDK
 * callbacks arrive in SMSEventHandler, registered in onCreate and removed in onDestroy.
 */
package com.welvodor.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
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
import com.welvodor.component.Header;

import java.util.ArrayList;

import org.firefox.event.ICallBack;
import org.firefox.utils.GetViewUtils;

public class ForgetPasswordActivity extends BaseActivity implements View.OnClickListener {

    protected Views views;
    protected RelativeLayout headerContainer;
    protected Header header;
    /**
     * True while the first password field shows plain text; flipped by the re_seepassword click.
     */
    public boolean isshow = false;
    public static String areacode = "86";

    private Handler handler;
    private ArrayList countryList = new ArrayList<>();
    /**
     * Seconds left in the resend countdown; reset to 60 when the countdown ends.
     */
    private int time = 60;
    private static final int TIMEDOWN = 1;
    private static final int SELECTCOUNTRY = 2;
    /**
     * Static, so it is shared by every instance; set when the SDK reports a code sent, and
     * required by submitBtn before it submits a code.
     */
    public static boolean isSMS = false;
    /**
     * Dialing code without the plus sign, starting at 86 and replaced by the country picker's
     * AFTERCOUNTRYNUMBER.
     */
    private String number = "86";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forget_password);
        initHeader();
        initUI();

        initSMS();
        setListener();
    }

    private void initSMS() {
        SMSSDK.initSDK(ForgetPasswordActivity.this, "YOUR_SMSSDK_APP_KEY", "YOUR_SMSSDK_APP_SECRET");
        SMSSDK.getSupportedCountries();
        // The handler must be registered before any code is requested, since the sent and accepted
        // events reach this activity only through it.
        EventHandler eh = new SMSEventHandler();
        //绑定短信回调接口
        SMSSDK.registerEventHandler(eh);
    }

    public class SMSEventHandler extends EventHandler {

        public SMSEventHandler() {
            super();
        }

        @Override
        public void onRegister() {
            super.onRegister();
        }

        @Override
        public void beforeEvent(int i, Object o) {
            super.beforeEvent(i, o);
        }

        @Override
        public void afterEvent(int event, int result, Object data) {
            super.afterEvent(event, result, data);
            // -1: operation completed, 0: operation failed
            if (result == -1) {
                switch (event) {
                    // verification code was sent
                    case 2:
                        isSMS = true;
                        break;
                    // verification code was accepted
                    case 3: {
                        // The form is read again here rather than passed along, so edits made
                        // after pressing next are what reach the server.
                        final String cellphone = views.re_username.getText().toString().trim();
                        final String password = views.re_password.getText().toString().trim();
                        final String password2 = views.re_password2.getText().toString().trim();
                        loadData(cellphone, password, password2);
                    }
                    break;
                    default:
                        break;
                }
            } else if (result == 0) {
                // A failed send and a failed verification both show this same message.
                showToast("验证码操作失败");
            }
        }

        @Override
        public void onUnregister() {
            super.onUnregister();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering stops SDK callbacks from touching this activity's views once it is
        // destroyed, and clearing TIMEDOWN drops the pending countdown tick.
        SMSSDK.unregisterAllEventHandler();
        if (handler != null) {
            handler.removeMessages(TIMEDOWN);
        }
    }

    private void backTimer() {
        // Each call builds a fresh Handler. A tick reschedules itself one second later while time
        // is at least 0, then decrements and shows the count. Starting at 60, the first tick shows
        // 59. The tick that finds time at 0 shows -1, restores the button, removes the tick it
        // just queued and resets time to 60.
        handler = new Handler() {

            @Override
            public void handleMessage(Message msg) {
                if (time >= 0) {
                    handler.sendEmptyMessageDelayed(TIMEDOWN, 1000);
                }
                if (msg.what == TIMEDOWN) {
                    views.tv_timedown.setText(--time + "秒后重新获取");
                    if (time < 0) {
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
        findViewById(R.id.re_seepassword).setOnClickListener(this);
    }

    private void initUI() {
        views = (Views) GetViewUtils.CreateViewByHolder(getWindow(), Views.class, R.id.class);
    }

    private void initHeader() {
        headerContainer = (RelativeLayout) findViewById(R.id.headerContainer);
        header = new Header(headerContainer);
        header.setViewMode(Header.FORGETPASSWORD_MODE);
        header.AddEventListener("header_btn_back_click", new ICallBack() {
            @Override
            public void CallBackFunction(Object arg) {
                ForgetPasswordActivity.this.finish();
            }
        });
        header.AddEventListener("header_btn_right_click", new ICallBack() {
            @Override
            public void CallBackFunction(Object arg) {
                ForgetPasswordActivity.this.finish();
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void onClick(View v) {
        Intent intents;
        switch (v.getId()) {
            case R.id.register_selectCountry:
                intents = new Intent(ForgetPasswordActivity.this,
                        CountrySelectActivity.class);
                startActivity(intents);
                // This path opens the picker as a new screen and closes this one, unlike
                // iv_country, which waits for the picker's result.
                finish();
                break;
            case R.id.iv_country:
                intents = new Intent(ForgetPasswordActivity.this,
                        CountrySelectActivity.class);
                startActivityForResult(intents, SELECTCOUNTRY);
                break;

            case R.id.btnHuoqu:
                // The countdown starts and the button hides only when a phone number is present;
                // the SDK request uses the current dialing code.
                if (!TextUtils.isEmpty(views.re_username.getText().toString().trim())) {
                    backTimer();
                    views.btnHuoqu.setVisibility(View.INVISIBLE);
                    views.tv_timedown.setVisibility(View.VISIBLE);
                    handler.sendEmptyMessage(TIMEDOWN);
                    SMSSDK.getVerificationCode(number, views.re_username.getText()
                            .toString().trim());
                } else {
                    showToast("请填写手机号码");
                }
                break;

            case R.id.re_next:
                submitBtn();
                break;
            case R.id.re_seepassword:
                // Only the first password field is toggled; re_password2 keeps its own
                // transformation.
                if (isshow) {
                    views.re_password
                            .setTransformationMethod(PasswordTransformationMethod
                                    .getInstance());
                    isshow = false;
                } else {
                    views.re_password
                            .setTransformationMethod(HideReturnsTransformationMethod
                                    .getInstance());
                    isshow = true;
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case SELECTCOUNTRY:
                if (resultCode == RESULT_OK) {
                    // Both extras come from the picker: the country name for display, and its
                    // dialing code, which replaces number for later SDK calls.
                    String country = data.getStringExtra("AFTERCOUNTRY");
                    number = data.getStringExtra("AFTERCOUNTRYNUMBER");
                    views.re_country.setText(country + "    +" + number);
                }
                break;
        }
    }

    /**
     * Fields are checked in the order phone, password, confirmation, code, and only the first
     * empty one is reported. The code goes to the SDK for checking only after a send has been
     * reported, and the reset itself waits for the accepted event in afterEvent.
     */
    public void submitBtn() {
        final String cellphone = views.re_username.getText().toString().trim();
        final String password = views.re_password.getText().toString().trim();
        final String password2 = views.re_password2.getText().toString().trim();
        String yanzhengma = views.re_yanzhengma.getText().toString().trim();
        if (TextUtils.isEmpty(cellphone)) {
            showToast("请填写手机号码");
        } else {
            if (TextUtils.isEmpty(password)) {
                showToast("请填写密码");
            } else {
                if (TextUtils.isEmpty(password2)) {
                    showToast("请再次填写密码");
                } else {
                    if (TextUtils.isEmpty(yanzhengma)) {
                        showToast("请填写验证码");
                    } else {
                        if (isSMS) {
                            SMSSDK.submitVerificationCode(number, cellphone, yanzhengma);
                        } else {
                            showToast("验证码操作失败");
                        }
                    }
                }
            }
        }
    }


    private void loadData(String mobile, String newpwd, String newpwd2) {
        APIManager apiManager = getAPIManager("changepassword_complete", new ICallBack<APIManagerEvent<APIResult<String>>>() {
            @Override
            public void CallBackFunction(APIManagerEvent<APIResult<String>> arg) {
                // Finishes only when the server returns result 1 with non-null data; any other
                // reply leaves the screen open with no message.
                if (arg.data.getResult() == 1 && arg.data.getData() != null) {
                    showToast("重置密码成功！");
                    ForgetPasswordActivity.this.finish();
                }
            }
        });
        apiManager.forgetPassword(mobile, newpwd, newpwd2);
    }

    /**
     * View holder built by GetViewUtils.CreateViewByHolder from the window together with
     * R.id.class; its field names match the view ids used in onClick.
     */
    public class Views {
        protected Button btnHuoqu;
        protected RelativeLayout register_selectCountry;
        protected EditText re_username;
        protected EditText re_password;
        protected EditText re_password2;
        protected EditText re_yanzhengma;
        protected Button re_next;
        protected TextView re_country;
        protected TextView tv_timedown;
        protected ImageView iv_country;
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        String country = intent.getStringExtra("AFTERCOUNTRY");
        // This local shadows the field, so the assignment below goes through this.number; the
        // intent is ignored unless both extras are present.
        String number = intent.getStringExtra("AFTERCOUNTRYNUMBER");
        if (country != null && number != null) {
            this.number = number;
            views.re_country.setText(country + "    +" + number);
        }
    }
}
