/*
 * Shows the detail screen for an order not yet paid, built in the same steps as the paid-order
 * screen: layout, then a header whose back event finishes, then view lookup, then listeners on the
 * cancel and pay-now buttons. The order, applicant and cost views are looked up, but nothing here
 * fills them, and initLoad does nothing. Both buttons report to this activity's onClick, which
 * picks by view id and shows a short toast.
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
 * 未支付
 */
public class UnPayActivity extends BaseActivity implements View.OnClickListener {

    /**
     * These fields hold views from activity_un_pay and stay null until initUI has run.
     */
    protected TextView tv_order_number;
    protected TextView tv_order_time;
    protected TextView tv_info_name;
    protected TextView tv_info_state;
    protected TextView tv_apply_note;
    protected ImageView iv_order_icon;
    protected ImageView iv_order_sex;
    protected TextView tv_apply_college_detail;

    protected TextView tv_apply_service;
    protected TextView tv_visa_service;
    protected TextView tv_overseas_service;
    protected TextView tv_college_apply_cost;
    protected TextView tv_overseas_service_cost;
    protected TextView tv_visa_service_cost;
    protected TextView tv_all_cost;
    protected TextView tv_unpay_money;
    protected Button btn_pay_cancle;
    protected Button btn_pay_now;


    protected Header header;
    protected RelativeLayout headerContainer;

    /**
     * setContentView must precede initHeader and initUI, which search the inflated layout.
     * initView must come after initUI, or the button fields are still null when listeners are set.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_un_pay);
        initHeader();
        initUI();
        initLoad();
        initView();
    }

    /**
     * Each cast assumes the view with that id in activity_un_pay is that widget type. Otherwise
     * startup fails with ClassCastException.
     */
    private void initUI() {




        tv_order_number = (TextView) findViewById(R.id.tv_order_number);
        tv_order_time = (TextView) findViewById(R.id.tv_order_time);
        tv_info_name = (TextView) findViewById(R.id.tv_info_name);
        tv_info_state = (TextView) findViewById(R.id.tv_info_state);
        tv_apply_note = (TextView) findViewById(R.id.tv_apply_note);
        iv_order_icon = (ImageView) findViewById(R.id.iv_order_icon);
        iv_order_sex = (ImageView) findViewById(R.id.iv_order_sex);
        tv_apply_college_detail = (TextView) findViewById(R.id.tv_apply_college_detail);
        tv_apply_service = (TextView) findViewById(R.id.tv_apply_service);
        tv_visa_service = (TextView) findViewById(R.id.tv_visa_service);
        tv_overseas_service = (TextView) findViewById(R.id.tv_overseas_service);
        tv_college_apply_cost = (TextView) findViewById(R.id.tv_college_apply_cost);
        tv_overseas_service_cost = (TextView) findViewById(R.id.tv_overseas_service_cost);
        tv_visa_service_cost = (TextView) findViewById(R.id.tv_visa_service_cost);

        tv_all_cost = (TextView) findViewById(R.id.tv_all_cost);
        tv_unpay_money = (TextView) findViewById(R.id.tv_unpay_money);


        btn_pay_cancle = (Button)findViewById(R.id.btn_pay_cancle);
        btn_pay_now = (Button) findViewById(R.id.btn_pay_now);
        
    }

    /**
     * Both buttons share this activity as listener, so onClick distinguishes them by id.
     */
    private void initView() {


        btn_pay_cancle.setOnClickListener(this);
        btn_pay_now.setOnClickListener(this);
    }

    private void initLoad() {



    }

    /**
     * The header uses the same sign-detail mode as the paid-order screen. Back simply finishes
     * this activity.
     */
    private void initHeader(){
        headerContainer = (RelativeLayout)findViewById(R.id.headerContainer);
        header = new Header(headerContainer);
        header.setViewMode(Header.SIGN_DETAIL_MEDO);
        header.AddEventListener("header_btn_back_click", new ICallBack(){
            @Override
            public void CallBackFunction(Object data) {
                finish();
            }
        });
    }

    @Override
    public void onClick(View view) {
        // Other ids are ignored. Cancel and pay-now each only show a short toast with their label.
        switch (view.getId()){
            case R.id.btn_pay_cancle:
                Toast.makeText(getApplicationContext(),"取消支付",Toast.LENGTH_SHORT).show();
                break;
            case R.id.btn_pay_now:
                Toast.makeText(getApplicationContext(),"立刻支付",Toast.LENGTH_SHORT).show();
                break;
        }
    }
}
