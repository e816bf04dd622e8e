/*
 * Shows the detail screen of a cancelled order, grouped as order, applicant, cancellation reason,
 * service agreement, chosen services, costs and payment. onCreate sets the layout first. It then
 * builds the header, whose back button closes the screen, and binds each view to a field. Last, it
 * calls initLoad and then initView.
 */
package com.welvodor.activity;

import android.os.Bundle;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.welvodor.R;
import com.welvodor.base.BaseActivity;
import com.welvodor.component.Header;

import org.firefox.event.ICallBack;

public class CancledActivity extends BaseActivity {
    /**
     * Wraps the headerContainer view and dispatches named events such as the back click to
     * listeners added on it.
     */
    protected Header header;
    protected RelativeLayout headerContainer;
    protected TextView tv_order_number;
    protected TextView tv_order_time;
    protected TextView tv_info_name;
    protected TextView tv_info_state;
    protected TextView tv_apply_note;
    protected ImageView iv_order_icon;
    protected ImageView iv_order_sex;
    protected TextView tv_cancel_reason;
    /**
     * A layout container for the agreement section, unlike the text and image fields around it.
     */
    protected LinearLayout ll_service_agreement;
    protected TextView tv_apply_college_detail;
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

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before initHeader and initUI, since both look their views up in
        // it.
        setContentView(R.layout.activity_cancled);
        initHeader();
        initUI();
        initLoad();
        initView();
    }

    /**
     * Each lookup casts to the expected widget class; an id missing from the layout gives null,
     * and one bound to another widget type throws ClassCastException here.
     */
    private void initUI() {
        // 订单信息
        tv_order_number = (TextView) findViewById(R.id.tv_order_number);
        tv_order_time = (TextView) findViewById(R.id.tv_order_time);
        // 用户信息
        tv_info_name = (TextView) findViewById(R.id.tv_info_name);
        tv_info_state = (TextView) findViewById(R.id.tv_info_state);
        tv_apply_note = (TextView) findViewById(R.id.tv_apply_note);
        iv_order_icon = (ImageView) findViewById(R.id.iv_order_icon);
        iv_order_sex = (ImageView) findViewById(R.id.iv_order_sex);
        // 退款原因
        tv_cancel_reason = (TextView) findViewById(R.id.tv_cancel_reason);
        // 服务协议
        ll_service_agreement = (LinearLayout) findViewById(R.id.ll_service_agreement);
        // 留学申请
        tv_apply_college_detail = (TextView) findViewById(R.id.tv_apply_college_detail);
        tv_apply_service = (TextView) findViewById(R.id.tv_apply_service);
        // 留考申请
        tv_visa_service = (TextView) findViewById(R.id.tv_visa_service);
        tv_overseas_service = (TextView) findViewById(R.id.tv_overseas_service);
        //费用信息
        tv_college_service_cost = (TextView) findViewById(R.id.tv_college_service_cost);
        tv_overseas_service_cost = (TextView) findViewById(R.id.tv_overseas_service_cost);
        tv_visa_service_cost = (TextView) findViewById(R.id.tv_visa_service_cost);
        tv_all_cost = (TextView) findViewById(R.id.tv_all_cost);
        //付款信息
        tv_pay_mode = (TextView) findViewById(R.id.tv_pay_mode);
        tv_pay_money = (TextView) findViewById(R.id.tv_pay_money);
        tv_pay_time = (TextView) findViewById(R.id.tv_pay_time);
    }

    private void initView() {
    }

    private void initLoad() {
    }

    private void initHeader() {
        //获得盛放header的容器
        headerContainer = (RelativeLayout) findViewById(R.id.headerContainer);
        //初始化header
        header = new Header(headerContainer);
        //设置标头的风格（主页面的标头有些风格不同）
        header.setViewMode(Header.SIGN_DETAIL_MEDO);
        //绑定事件
        header.AddEventListener("header_btn_back_click", new ICallBack() {
            @Override
            public void CallBackFunction(Object data) {
                // Back closes this screen without setting a result.
                finish();
            }
        });
    }

}
