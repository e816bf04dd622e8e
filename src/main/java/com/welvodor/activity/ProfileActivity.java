/*
 * Sets up a profile screen with a header in MYFRIENDS_MODE. The back button closes the activity
 * and clicking the header's right image shows a toast. onCreate runs initHeader, initUI, loadData
 * and initView in that order. initUI creates the Views holder through GetViewUtils.
 */
package com.welvodor.activity;

import android.os.Bundle;
import android.widget.RelativeLayout;

import com.welvodor.R;
import com.welvodor.base.BaseActivity;
import com.welvodor.component.Header;

import org.firefox.event.ICallBack;
import org.firefox.utils.GetViewUtils;

public class ProfileActivity extends BaseActivity {

    protected Header header;
    protected RelativeLayout headerContainer;
    protected Views v;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_profile);
        initHeader();
        initUI();
        loadData();
        initView();
    }




    /**
     * Has no fields, so the holder made in initUI carries no widget references.
     */
    public class Views {



    }

    private void initView() {

    }

    private void loadData() {

    }

    private void initUI() {

        v = (Views) GetViewUtils.CreateViewByHolder(getWindow(), Views.class, R.id.class);
    }

    private void initHeader() {
        headerContainer = (RelativeLayout) findViewById(R.id.headerContainer);
        header = new Header(headerContainer);
        header.setViewMode(Header.MYFRIENDS_MODE);
        header.AddEventListener("header_btn_back_click", new ICallBack() {
            @Override
            public void CallBackFunction(Object object) {
                finish();
            }
        });
        // This handler listens for the right image click event rather than the right button click
        // event used on other screens.
        header.AddEventListener("header_image_right_click", new ICallBack() {
            @Override
            public void CallBackFunction(Object object) {
                showToast("标题图片");
            }
        });
    }
}
