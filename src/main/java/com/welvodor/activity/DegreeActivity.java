/*
 * Lets the user pick one of five education levels, shows a check image beside the current one and
 * stores the choice in the user info. loadData reads the DEGREE extra, and showDegree makes only
 * that level's image visible, also writing that level back to the user info and setting
 * Cfg.isChanged. Each of the five rows is clicked through this activity's onClick, which maps the
 * row id to its label and hands it to returnDegree. returnDegree saves the label, returns it as
 * AFTERDEGREE with RESULT_OK and finishes.
 */
package com.welvodor.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.welvodor.R;
import com.welvodor.base.BaseActivity;
import com.welvodor.bean.UserInfo;
import com.welvodor.component.Header;
import com.welvodor.helper.UserHelper;
import com.welvodor.utils.Cfg;

import org.firefox.event.ICallBack;

/**
 *  此Activity为学历选择的Activity
 *
 */
public class DegreeActivity extends BaseActivity implements View.OnClickListener{

    /**
     * Check images, one per level; showDegree keeps exactly one visible for a known level.
     */
    protected ImageView iv_degree_senior;
    protected ImageView iv_degree_specialist;
    protected ImageView iv_degree_graduate;
    protected ImageView iv_degree_postgraduate;
    protected ImageView iv_degree_doctor;
    /**
     * Tappable rows, one per level, all routed to onClick.
     */
    protected LinearLayout ll_degree_senior;
    protected LinearLayout ll_degree_specialist;
    protected LinearLayout ll_degree_graduate;
    protected LinearLayout ll_degree_postgraduate;
    protected LinearLayout ll_degree_doctor;
    protected Header header;
    protected RelativeLayout headerContainer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_degree);
        initHeader();
        initUI();
        loadData();
    }
    /**
     * initUI must run first, since showDegree touches the five ImageViews.
     */
    private void loadData(){
        Intent intent=getIntent();
        // The DEGREE extra must be present, because a switch on a null String throws
        // NullPointerException.
        String degree=intent.getStringExtra("DEGREE");
        showDegree(degree);
    }
    private void showDegree(String degree){
        // Labels are compared exactly. A value matching none of the five cases changes nothing: no
        // image is toggled and the stored education is left alone. For example, the third label
        // shows iv_degree_graduate and hides the other four.
        switch (degree){
            case "高中" :
                // Each case writes the shown level back through UserHelper and flags
                // Cfg.isChanged; returnDegree does not set that flag.
                Cfg.isChanged = true;
                UserInfo userInfo1 = UserHelper.getUserInfo();
                userInfo1.setEducation("高中");
                UserHelper.setUserInfo(userInfo1);
                iv_degree_senior.setVisibility(View.VISIBLE);
                iv_degree_specialist.setVisibility(View.INVISIBLE);
                iv_degree_graduate.setVisibility(View.INVISIBLE);
                iv_degree_postgraduate.setVisibility(View.INVISIBLE);
                iv_degree_doctor.setVisibility(View.INVISIBLE);
                break;
            case "专科" :
                Cfg.isChanged = true;
                UserInfo userInfo2 = UserHelper.getUserInfo();
                userInfo2.setEducation("专科");
                UserHelper.setUserInfo(userInfo2);
                iv_degree_senior.setVisibility(View.INVISIBLE);
                iv_degree_specialist.setVisibility(View.VISIBLE);
                iv_degree_graduate.setVisibility(View.INVISIBLE);
                iv_degree_postgraduate.setVisibility(View.INVISIBLE);
                iv_degree_doctor.setVisibility(View.INVISIBLE);
                break;
            case "本科" :
                Cfg.isChanged = true;
                UserInfo userInfo3 = UserHelper.getUserInfo();
                userInfo3.setEducation("本科");
                UserHelper.setUserInfo(userInfo3);
                iv_degree_senior.setVisibility(View.INVISIBLE);
                iv_degree_specialist.setVisibility(View.INVISIBLE);
                iv_degree_graduate.setVisibility(View.VISIBLE);
                iv_degree_postgraduate.setVisibility(View.INVISIBLE);
                iv_degree_doctor.setVisibility(View.INVISIBLE);
                break;
            case "研究生" :
                Cfg.isChanged = true;
                UserInfo userInfo4 = UserHelper.getUserInfo();
                userInfo4.setEducation("研究生");
                UserHelper.setUserInfo(userInfo4);
                iv_degree_senior.setVisibility(View.INVISIBLE);
                iv_degree_specialist.setVisibility(View.INVISIBLE);
                iv_degree_graduate.setVisibility(View.INVISIBLE);
                iv_degree_postgraduate.setVisibility(View.VISIBLE);
                iv_degree_doctor.setVisibility(View.INVISIBLE);
                break;
            case "博士" :
                Cfg.isChanged = true;
                UserInfo userInfo5 = UserHelper.getUserInfo();
                userInfo5.setEducation("博士");
                UserHelper.setUserInfo(userInfo5);
                iv_degree_senior.setVisibility(View.INVISIBLE);
                iv_degree_specialist.setVisibility(View.INVISIBLE);
                iv_degree_graduate.setVisibility(View.INVISIBLE);
                iv_degree_postgraduate.setVisibility(View.INVISIBLE);
                iv_degree_doctor.setVisibility(View.VISIBLE);
                break;
        }
    }
    /**
     * 初始化UI，初始化五个LinearLayout布局和五个ImageView.
     * 再对五个LinearLayout布局进行监听
     */
    private void initUI(){
        ll_degree_senior=(LinearLayout)findViewById(R.id.ll_degree_senior);
        iv_degree_senior=(ImageView)findViewById(R.id.iv_degree_senior);
        ll_degree_specialist=(LinearLayout)findViewById(R.id.ll_degree_specialist);
        iv_degree_specialist=(ImageView)findViewById(R.id.iv_degree_specialist);
        ll_degree_graduate=(LinearLayout)findViewById(R.id.ll_degree_graduate);
        iv_degree_graduate=(ImageView)findViewById(R.id.iv_degree_graduate);
        ll_degree_postgraduate=(LinearLayout)findViewById(R.id.ll_degree_postgraduate);
        iv_degree_postgraduate=(ImageView)findViewById(R.id.iv_degree_postgraduate);
        ll_degree_doctor=(LinearLayout)findViewById(R.id.ll_degree_doctor);
        iv_degree_doctor=(ImageView)findViewById(R.id.iv_degree_doctor);
        ll_degree_senior.setOnClickListener(this);
        ll_degree_specialist.setOnClickListener(this);
        ll_degree_graduate.setOnClickListener(this);
        ll_degree_postgraduate.setOnClickListener(this);
        ll_degree_doctor.setOnClickListener(this);
    }

    /**
     * 初始化头部UI，即header 并且对页面进行重新设置，设置Header中返回键的点击事件。
     */
    private void initHeader(){
        headerContainer = (RelativeLayout) findViewById(R.id.headerContainer);
        header = new Header(headerContainer);
        header.setViewMode(Header.DEGREE_MEDO);
        header.AddEventListener("header_btn_back_click", new ICallBack() {
            @Override
            public void CallBackFunction(Object e) {
                DegreeActivity.this.finish();
            }
        });
    }

    @Override
    public void onClick(View v) {
        // The row id picks the label; clicks from any other view fall through and do nothing.
        switch (v.getId()){
            case R.id.ll_degree_senior:
                returnDegree("高中");
                break;
            case R.id.ll_degree_specialist:
                returnDegree("专科");
                break;
            case R.id.ll_degree_graduate:
                returnDegree("本科");
                break;
            case R.id.ll_degree_postgraduate:
                returnDegree("研究生");
                break;
            case R.id.ll_degree_doctor:
                returnDegree("博士");
                break;
        }
    }
    /**
     * Uses the same five labels as showDegree, so a label returned here and later passed back as
     * DEGREE marks the same row.
     */
    private void returnDegree(String afterDegree){
        UserInfo userInfo = UserHelper.getUserInfo();
        userInfo.setEducation(afterDegree);
        UserHelper.setUserInfo(userInfo);
        Intent intentAfterDegree = new Intent();
        intentAfterDegree.putExtra("AFTERDEGREE", afterDegree);
        setResult(RESULT_OK, intentAfterDegree);
        // Finishes right away, so the check images are never redrawn for the new choice.
        finish();
    }
}
