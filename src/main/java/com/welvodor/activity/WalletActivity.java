/*
 * Wallet screen that serves as a hub for navigation. The commit button opens GetMoneyActivity, the
 * header's right button opens AccountDetailActivity, and the header's back button finishes this
 * screen. onCreate sets up the header first, and binds the button listener only after initUI has
 * found the button. loadData does nothing.
 */
package com.welvodor.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;

import com.welvodor.R;
import com.welvodor.base.BaseActivity;
import com.welvodor.component.Header;

import org.firefox.event.ICallBack;

public class WalletActivity extends BaseActivity {

    protected Button bt_wallet_commit;
    protected Header header;
    protected RelativeLayout headerContainer;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wallet);
        initHeader();
        initUI();
        loadData();
        initView();
    }

    /**
     * Each tap starts a GetMoneyActivity on top of this one. The wallet stays in the back stack,
     * so returning from that screen lands here again.
     */
    private void initView() {


        bt_wallet_commit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intentGetMoney = new Intent(WalletActivity.this,GetMoneyActivity.class);
                startActivity(intentGetMoney);
            }
        });

    }

    private void loadData() {

    }

    private void initUI() {


        bt_wallet_commit = (Button) findViewById(R.id.bt_wallet_commit);
    }

    /**
     * Two named header events are handled. "header_btn_back_click" closes the wallet.
     * "header_btn_right_click" opens the account detail screen and leaves the wallet beneath it.
     */
    private void initHeader(){
        headerContainer = (RelativeLayout)findViewById(R.id.headerContainer);
        header = new Header(headerContainer);
        header.setViewMode(Header.MYWALLET_MODE);
        header.AddEventListener("header_btn_back_click", new ICallBack() {
            @Override
            public void CallBackFunction(Object data) {
                finish();
            }
        });
        header.AddEventListener("header_btn_right_click", new ICallBack() {
            @Override
            public void CallBackFunction(Object data) {
                Intent intentAccount = new Intent(WalletActivity.this,AccountDetailActivity.class);
                startActivity(intentAccount);
            }
        });


    }
}
