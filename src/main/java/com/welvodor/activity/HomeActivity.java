/*
 * Lets the member edit their home place. onCreate builds the header, finds the three fields, and
 * fills them from the stored user info. The right header button writes the three texts back into
 * the user info, saves it through UserHelper, sets Cfg.isChanged, and returns RESULT_OK with
 * AFTERHOME. Back just finishes, with no result set.
 */
package com.welvodor.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.EditText;
import android.widget.RelativeLayout;

import com.welvodor.R;
import com.welvodor.bean.UserInfo;
import com.welvodor.component.Header;
import com.welvodor.helper.UserHelper;
import com.welvodor.utils.Cfg;

import org.firefox.event.ICallBack;

/**
 * Edits the home place: country, province and city, kept in the user info and returned as
 * AFTERHOME in the form country-province-city.
 */
public class HomeActivity extends AppCompatActivity {
    /** 头部 */
    protected RelativeLayout headerContainer;
    protected Header header;
    /** 国家、省份、城市 */
    private EditText et_home_country;
    private EditText et_home_province;
    private EditText et_home_city;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);
        initHeader();
        initUI();
        loadData();
    }

    /**
     * Fills the fields from the stored user info, so initUI must have run first.
     */
    private void loadData() {
        UserInfo userInfo = UserHelper.getUserInfo();
        et_home_country.setText(userInfo.getCountry());
        et_home_province.setText(userInfo.getProvince());
        et_home_city.setText(userInfo.getCity());
    }

    private void initUI() {
        et_home_country = (EditText) findViewById(R.id.et_home_country);
        et_home_province = (EditText) findViewById(R.id.et_home_province);
        et_home_city = (EditText) findViewById(R.id.et_home_city);
    }

    private void initHeader() {
        headerContainer = (RelativeLayout) findViewById(R.id.headerContainer);
        header = new Header(headerContainer);
        header.setViewMode(Header.SETTING_NAME_MEDO);
        header.setTitle("家乡");
        header.AddEventListener("header_btn_back_click",
                new ICallBack() {
                    @Override
                    public void CallBackFunction(Object event) {
                        finish();
                    }
                });
        header.AddEventListener("header_btn_right_click",
                new ICallBack() {
                    @Override
                    public void CallBackFunction(Object event) {
                        // Sets the shared Cfg.isChanged flag on every save, even when no field
                        // changed.
                        Cfg.isChanged = true;
                        UserInfo userInfo = UserHelper.getUserInfo();
                        userInfo.setCountry(et_home_country.getText().toString());
                        userInfo.setProvince(et_home_province.getText().toString());
                        userInfo.setCity(et_home_city.getText().toString());
                        // Saves the edited user info through UserHelper before the result is built
                        // from it.
                        UserHelper.setUserInfo(userInfo);
                        Intent intentAfterHome = new Intent();
                        // Joined with hyphens. For example, country A, province B and city C give
                        // A-B-C, and an empty province gives A--C.
                        intentAfterHome.putExtra("AFTERHOME", userInfo.getCountry() + "-"
                                + userInfo.getProvince() + "-" + userInfo.getCity());
                        setResult(RESULT_OK, intentAfterHome);
                        finish();
                    }
                });
    }
}
