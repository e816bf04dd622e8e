/*
 * Sets up the withdrawal screen. The header is put in GETMONEY_MODE with its back button finishing
 * the activity, and the account text, funds text and next button are looked up from
 * activity_get_money.
 */
package com.welvodor.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.welvodor.R;
import com.welvodor.component.Header;

import org.firefox.event.ICallBack;

public class GetMoneyActivity extends AppCompatActivity {

    protected TextView tv_getmoney_account;
    protected TextView tv_getmoney_funds;
    protected Button bt_get_money_next;
    protected RelativeLayout headerContainer;
    protected Header header;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_get_money);

        // initHeader and initUI each look up only their own views, so neither depends on the other
        // having run first.
        initHeader();
        initUI();
        loadData();
        initView();
    }

    private void initView() {
    }

    private void loadData() {
    }

    private void initUI() {
        tv_getmoney_account = (TextView) findViewById(R.id.tv_getmoney_account);
        tv_getmoney_funds = (TextView) findViewById(R.id.tv_getmoney_funds);
        bt_get_money_next = (Button) findViewById(R.id.bt_get_money_next);
    }

    private void initHeader() {
        headerContainer = (RelativeLayout) findViewById(R.id.headerContainer);
        header = new Header(headerContainer);
        header.setViewMode(Header.GETMONEY_MODE);
        header.AddEventListener("header_btn_back_click", new ICallBack() {
            @Override
            public void CallBackFunction(Object arg) {
                GetMoneyActivity.this.finish();
            }
        });
    }
}
