package com.welvodor.activity;

import android.os.Bundle;
import android.widget.RelativeLayout;

import com.welvodor.R;
import com.welvodor.base.BaseActivity;
import com.welvodor.component.Header;

import org.firefox.event.ICallBack;

/**
 * 国家: opened by the country images of ApplyStudyActivity, with no extras; a title bar with back.
 */
public class CountryActivity extends BaseActivity {

    protected Header header;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_country);
        initHeader();
    }

    private void initHeader() {
        header = new Header((RelativeLayout) findViewById(R.id.headerContainer));
        // PHOTODETAIL_MODE is the mode with only the back button and an empty title.
        header.setViewMode(Header.PHOTODETAIL_MODE);
        header.setTitle("国家");
        header.AddEventListener("header_btn_back_click", new ICallBack() {
            @Override
            public void CallBackFunction(Object obj) {
                finish();
            }
        });
    }
}
