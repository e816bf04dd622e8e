/*
 * Shows the detail screen for an order that has been paid. onCreate inflates the layout, sets up
 * the header with a back action that closes the screen, looks up every view into fields, then
 * attaches click handling to the three action buttons. The order, applicant, service-cost and
 * payment views are only looked up. Nothing in this class writes text or images into them, and
 * initLoad does nothing. All button taps go to the activity's own onClick, which switches on the
 * view id and shows a short toast naming the action.
 */
package com.welvodor.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.welvodor.R;
import com.welvodor.base.BaseActivity;
import com.welvodor.component.Header;

import org.firefox.event.ICallBack;

/**
 * 已缴费
 */
public class SignedActivity extends BaseActivity implements View.OnClickListener {

    /**
     * These fields hold views from activity_signed. They stay null until initUI runs, so any code
     * that reads them must run after that step in onCreate.
     */
    protected TextView tv_order_number;
    protected TextView tv_order_time;
    protected TextView tv_info_name;
    protected TextView tv_info_state;
    protected ImageView iv_order_icon;
    protected ImageView iv_order_sex;
    protected TextView tv_apply_college_detail;
    protected TextView tv_apply_note;
    protected LinearLayout ll_service_agreement;
    protected TextView tv_apply_service;
    protected TextView tv_visa_service;
    protected TextView tv_overseas_service;
    protected TextView tv_college_service_cost;
    protected TextView tv_overseas_service_cost;
    protected TextView tv_visa_service_cost;
    protected TextView tv_all_cost;
    protected TextView tv_pay_mode;
    protected TextView tv_pay_money;
    protected TextView tv_pay_time;
    protected Button btn_contact_customer_service;
    protected Button btn_talk_online;
    protected Button btn_evaluate_teacher;


    protected Header header;
    protected RelativeLayout headerContainer;

    /**
     * Order matters here. setContentView must come before initHeader and initUI, since both look
     * up views in the inflated layout. initView must follow initUI, because it calls
     * setOnClickListener on the button fields and would throw a NullPointerException while they
     * are still null.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_signed);
        initHeader();
        initUI();
        initLoad();
        initView();
    }

    /**
     * Each cast assumes the id in activity_signed is that widget type. A mismatch throws
     * ClassCastException at startup, and an id absent from the layout leaves the field null.
     */
    private void initUI() {

        tv_order_number = (TextView) findViewById(R.id.tv_order_number);
        tv_order_time = (TextView) findViewById(R.id.tv_order_time);
        tv_info_name = (TextView) findViewById(R.id.tv_info_name);
        tv_info_state = (TextView) findViewById(R.id.tv_info_state);
        tv_apply_note = (TextView) findViewById(R.id.tv_apply_note);
        iv_order_icon = (ImageView) findViewById(R.id.iv_order_icon);
        iv_order_sex = (ImageView) findViewById(R.id.iv_order_sex);
        ll_service_agreement = (LinearLayout) findViewById(R.id.ll_service_agreement);
        tv_apply_college_detail = (TextView) findViewById(R.id.tv_apply_college_detail);

        tv_apply_service = (TextView) findViewById(R.id.tv_apply_service);
        tv_visa_service = (TextView) findViewById(R.id.tv_visa_service);
        tv_overseas_service = (TextView) findViewById(R.id.tv_overseas_service);
        tv_college_service_cost = (TextView) findViewById(R.id.tv_college_service_cost);
        tv_overseas_service_cost = (TextView) findViewById(R.id.tv_overseas_service_cost);
        tv_visa_service_cost = (TextView) findViewById(R.id.tv_visa_service_cost);
        tv_all_cost = (TextView) findViewById(R.id.tv_all_cost);

        tv_pay_mode = (TextView) findViewById(R.id.tv_pay_mode);
        tv_pay_money = (TextView) findViewById(R.id.tv_pay_money);
        tv_pay_time = (TextView) findViewById(R.id.tv_pay_time);

        btn_contact_customer_service = (Button) findViewById(R.id.btn_contact_customer_service);
        btn_talk_online = (Button) findViewById(R.id.btn_talk_online);
        btn_evaluate_teacher = (Button) findViewById(R.id.btn_evaluate_teacher);


        
    }

    /**
     * This activity is the single listener for all three buttons, so onClick must tell them apart
     * by view id.
     */
    private void initView() {


        btn_contact_customer_service.setOnClickListener(this);
        btn_talk_online.setOnClickListener(this);
        btn_evaluate_teacher.setOnClickListener(this);
    }

    private void initLoad() {



    }

    /**
     * The header is built over the container view and switched to the sign-detail mode. Its back
     * event arrives by name through the callback and only finishes this activity.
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
        // Ids not listed fall through with no effect. Each listed button shows a short toast with
        // its label, and no other action is taken.
        switch (view.getId()){
            case R.id.btn_contact_customer_service:
                Toast.makeText(getApplicationContext(),"联系客服",Toast.LENGTH_SHORT).show();
                break;
            case R.id.btn_talk_online:
                Toast.makeText(getApplicationContext(),"在线沟通",Toast.LENGTH_SHORT).show();
                break;
            case R.id.btn_evaluate_teacher:
                Toast.makeText(getApplicationContext(),"评价导师",Toast.LENGTH_SHORT).show();
                break;
        }
    }
}
