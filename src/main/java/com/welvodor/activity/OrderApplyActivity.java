/*
 * Shows an order application screen with a header whose back button closes the activity and two
 * buttons that each show a short toast. onCreate runs initHeader and initUI before initView,
 * because initView attaches this activity as the click listener to the buttons that initUI looks
 * up. The text and image fields are looked up in initUI, but nothing in this class sets their
 * contents.
 */
package com.welvodor.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.welvodor.R;
import com.welvodor.base.BaseActivity;
import com.welvodor.component.Header;

import org.firefox.event.ICallBack;

/**
 * Implements OnClickListener so that one onClick method serves both buttons, told apart by view
 * id.
 */
public class OrderApplyActivity extends BaseActivity implements View.OnClickListener {

    protected Header header;
    protected RelativeLayout headerContainer;
    protected Button btn_order_cancle;
    protected Button btn_order_online_talk;
    protected TextView tv_order_number;
    protected TextView tv_order_time;
    protected TextView tv_info_name;
    protected TextView tv_info_state;
    protected TextView tv_apply_note;
    protected ImageView iv_order_icon;
    protected ImageView iv_order_sex;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_apply);
        initHeader();
        initUI();
        initLoad();
        // Must stay after initUI; called earlier, the button fields would still be null and
        // setOnClickListener would throw.
        initView();

    }
    /**
     * findViewById returns null for an id that is not in activity_order_apply, so each field
     * depends on that layout containing the matching id.
     */
    private void initUI(){
        tv_order_number = (TextView) findViewById(R.id.tv_order_number);
        tv_order_time = (TextView) findViewById(R.id.tv_order_time);
        tv_info_name = (TextView) findViewById(R.id.tv_info_name);
        tv_info_state = (TextView) findViewById(R.id.tv_info_state);
        tv_apply_note = (TextView) findViewById(R.id.tv_apply_note);
        iv_order_icon = (ImageView) findViewById(R.id.iv_order_icon);
        iv_order_sex = (ImageView) findViewById(R.id.iv_order_sex);
        btn_order_cancle = (Button) findViewById(R.id.btn_order_cancle);
        btn_order_online_talk = (Button) findViewById(R.id.btn_order_online_talk);
    }

    private void initView(){
        btn_order_cancle.setOnClickListener(this);
        btn_order_online_talk.setOnClickListener(this);
    }
    private void initLoad(){

    }

    private void initHeader() {
        headerContainer = (RelativeLayout) findViewById(R.id.headerContainer);
        header = new Header(headerContainer);
        header.setViewMode(Header.SIGN_DETAIL_MEDO);
        header.AddEventListener("header_btn_back_click", new ICallBack() {
            @Override
            public void CallBackFunction(Object object) {
                finish();
            }
        });
    }

    @Override
    public void onClick(View v) {

        // Clicks from views other than the two buttons match no case and do nothing.
        switch (v.getId()){
            case R.id.btn_order_cancle:
                // The application context is enough for a toast, which needs no activity window.
                Toast.makeText(getApplicationContext(),"取消订单",Toast.LENGTH_SHORT).show();
                break;
            case R.id.btn_order_online_talk:
                Toast.makeText(getApplicationContext(),"取消订单",Toast.LENGTH_SHORT).show();
                break;
        }
    }

}
