/*
 * Sends a friend request through the EaseMob contact manager, using the typed text as the reason;
 * the cancel button just closes the screen. The request runs on its own thread, and its outcome is
 * shown as a toast posted to the UI thread. The screen finishes at once without waiting for the
 * reply.
 */
package com.welvodor.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.easemob.chat.EMContactManager;
import com.welvodor.R;
import com.welvodor.base.BaseActivity;

public class BtnAddFriendActivity extends BaseActivity implements View.OnClickListener {
    private String fid;
    private Button addfriend_cancle;
    private Button addfriend_send;
    private EditText addfriend_input;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_btn_add_friend);
        initUI();
        loadData();
    }

    private void loadData() {
        fid = getIntent().getStringExtra("FID");
        // Listeners are set here, so initUI must run first to have found the buttons.
        addfriend_cancle.setOnClickListener(this);
        addfriend_send.setOnClickListener(this);
    }

    private void initUI() {
        addfriend_cancle = (Button) findViewById(R.id.addfriend_cancle);
        addfriend_send = (Button) findViewById(R.id.addfriend_send);
        addfriend_input = (EditText) findViewById(R.id.addfriend_input);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.addfriend_cancle:
                finish();
                break;
            case R.id.addfriend_send:
                // addContact is a blocking network call, so it runs off the main thread.
                new Thread(new Runnable() {
                    public void run() {
                        try {
                            String reason = addfriend_input.getText().toString();
                            // The contact is named by the "UNAME" intent extra; the reason may be
                            // empty text.
                            EMContactManager.getInstance().addContact(getIntent().getStringExtra("UNAME"), reason);
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    // The application context is used because the activity has
                                    // already been finished by the time the reply comes back.
                                    Toast.makeText(getApplicationContext(), "发送请求成功，等待对方同意", Toast.LENGTH_SHORT).show();
                                }
                            });
                        } catch (final Exception e) {
                            runOnUiThread(new Runnable() {
                                public void run() {
                                    Toast.makeText(getApplicationContext(), "发送请求失败：" + e.getMessage(), Toast.LENGTH_SHORT).show();
                                }
                            });
                        }
                    }
                }).start();
                // Runs right after the thread starts, so the screen closes before the request
                // returns.
                finish();
        }
    }
}
