/*
 * Lets the user pick a gender. The SEX extra, true for man and true by default when absent,
 * decides which of the two check images is shown. Tapping a row writes the code into the stored
 * user info, raises Cfg.isChanged, returns the choice as the boolean extra AFTERSEX with
 * RESULT_OK, and closes. The back button closes without a result.
 */
package com.welvodor.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.welvodor.R;
import com.welvodor.bean.UserInfo;
import com.welvodor.component.Header;
import com.welvodor.helper.UserHelper;
import com.welvodor.utils.Cfg;

import org.firefox.event.ICallBack;

public class SexActivity extends AppCompatActivity implements View.OnClickListener {
    /** 头部 */
    protected RelativeLayout headerContainer;
    protected Header header;
    /** 男 */
    protected LinearLayout ll_sex_man;
    protected ImageView iv_sex_man;
    /** 女 */
    protected LinearLayout ll_sex_woman;
    protected ImageView iv_sex_woman;
    /** 性别 */
    private boolean sex;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sex);
        initHeader();
        initUI();
        loadData();
    }

    /**
     * Runs after initUI because showSex and the click listeners need the views it found.
     */
    private void loadData() {
        sex=getIntent().getBooleanExtra("SEX",true);
        //显示性别
        showSex(sex);
        // Listeners are attached after the initial mark is shown, so the first state comes from
        // the extra alone.
        ll_sex_man.setOnClickListener(this);
        ll_sex_woman.setOnClickListener(this);
    }

    /**
     * 设置性别
     * @param sex
     */
    private void showSex(boolean sex) {
        // INVISIBLE rather than GONE hides the unselected mark but keeps its space, so the rows do
        // not shift.
        if (sex){
            iv_sex_man.setVisibility(View.VISIBLE);
            iv_sex_woman.setVisibility(View.INVISIBLE);
        }else{
            iv_sex_man.setVisibility(View.INVISIBLE);
            iv_sex_woman.setVisibility(View.VISIBLE);
        }
    }

    private void initUI() {
        ll_sex_man=(LinearLayout)findViewById(R.id.ll_sex_man);
        iv_sex_man=(ImageView)findViewById(R.id.iv_sex_man);
        ll_sex_woman=(LinearLayout)findViewById(R.id.ll_sex_woman);
        iv_sex_woman=(ImageView)findViewById(R.id.iv_sex_woman);
    }

    private void initHeader() {
        headerContainer = (RelativeLayout) findViewById(R.id.headerContainer);
        header = new Header(headerContainer);
        header.setViewMode(Header.SETTING_SEX_MEDO);
        header.AddEventListener("header_btn_back_click",
                new ICallBack() {
                    @Override
                    public void CallBackFunction(Object event) {
                        finish();
                    }
                });
    }

    @Override
    public void onClick(View v) {
        // Only the two rows have this activity as their listener; any other id falls through the
        // switch with no effect.
        switch (v.getId()){
            // 男
            case R.id.ll_sex_man:
                // Man is stored as sex code "1" and returned as true, matching the meaning of the
                // SEX extra.
                Cfg.isChanged=true;
                UserInfo userInfo=UserHelper.getUserInfo();
                userInfo.setSex("1");
                UserHelper.setUserInfo(userInfo);
                Intent intentAfterSex=new Intent();
                //把返回数据存入Intent中
                intentAfterSex.putExtra("AFTERSEX",true);
                //设置返回数据
                this.setResult(RESULT_OK,intentAfterSex);
                finish();
                break;
            // 女
            case R.id.ll_sex_woman:
                // Woman is stored as code "2" and returned as false.
                Cfg.isChanged=true;
                UserInfo userInfo1=UserHelper.getUserInfo();
                userInfo1.setSex("2");
                UserHelper.setUserInfo(userInfo1);
                Intent intentAfterSex1=new Intent();
                //把返回数据存入Intent中
                intentAfterSex1.putExtra("AFTERSEX",false);
                //设置返回数据
                this.setResult(RESULT_OK,intentAfterSex1);
                finish();
                break;
        }
    }
}
