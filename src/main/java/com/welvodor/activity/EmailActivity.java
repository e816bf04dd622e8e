/*
 * Edits the user's email address. The current value arrives as the EMAIL extra and is placed in a
 * single text field, and the keyboard is raised. The header's right button writes the edited text
 * into the user info held by UserHelper and returns it to the caller as AFTEREMAIL with RESULT_OK.
 * The back button finishes without calling setResult, so the caller receives RESULT_CANCELED.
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

public class EmailActivity extends AppCompatActivity {

    protected RelativeLayout headerContainer;
    protected Header header;

    private EditText et_info_email;
    private String email;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_email);

        initHeader();
        initUI();
        loadData();
    }

    private void loadData() {
        email = getIntent().getStringExtra("EMAIL");
        et_info_email.setText(email);
        // Moves the cursor to the end of the prefilled text, so typing appends instead of
        // inserting before the first character.
        Editable ea = et_info_email.getText();
        et_info_email.setSelection(ea.length());
    }


    private void initUI() {
        et_info_email = (EditText) findViewById(R.id.et_info_email);
        // The keyboard is requested twice: once right after focus is taken, and once from this
        // one-shot Timer 100 ms later. The timer cancels itself after its single run so its thread
        // does not linger.
        Timer timer = new Timer();
        timer.schedule(new TimerTask() {
            public void run() {
                InputMethodManager inputManager = (InputMethodManager) et_info_email.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                inputManager.showSoftInput(et_info_email, 0);
                timer.cancel();
            }
        }, 100);
        // The field has to be focusable and focused before showSoftInput can attach the keyboard
        // to it.
        et_info_email.setFocusable(true);
        et_info_email.setFocusableInTouchMode(true);
        et_info_email.requestFocus();
        InputMethodManager inputManager = (InputMethodManager) et_info_email.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        inputManager.showSoftInput(et_info_email, 0);
    }

    private void initHeader() {
        headerContainer = (RelativeLayout) findViewById(R.id.headerContainer);
        header = new Header(headerContainer);
        header.setViewMode(Header.SETTING_EMAIL_MEDO);
        header.AddEventListener("header_btn_back_click", new ICallBack() {
            @Override
            public void CallBackFunction(Object arg) {
                EmailActivity.this.finish();
            }
        });
        header.AddEventListener("header_btn_right_click", new ICallBack() {
            @Override
            public void CallBackFunction(Object arg) {
                // Raises the shared change flag before the stored user info is overwritten with
                // the field's text, which is then also sent back in the result.
                Cfg.isChanged = true;
                UserInfo userInfo = UserHelper.getUserInfo();
                userInfo.setEmail(et_info_email.getText().toString());
                UserHelper.setUserInfo(userInfo);

                Intent intentAfterEmail = new Intent();
                intentAfterEmail.putExtra("AFTEREMAIL", et_info_email.getText().toString());
                setResult(RESULT_OK, intentAfterEmail);
                EmailActivity.this.finish();
            }
        });
    }
}
