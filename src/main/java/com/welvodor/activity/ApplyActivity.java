/*
 * Screen that inflates a static apply layout and sets the shared Header to its apply mode. The
 * only interaction wired here is the header's back event, which finishes the activity and returns
 * to the previous screen.
 */
package com.welvodor.activity;

import android.os.Bundle;
import android.widget.RelativeLayout;

import com.welvodor.R;
import com.welvodor.base.BaseActivity;
import com.welvodor.component.Header;

import org.firefox.event.ICallBack;

public class ApplyActivity extends BaseActivity {

    protected RelativeLayout headerContainer;
    protected Header header;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_apply);
        initHeader();
    }

    private void initHeader() {
        headerContainer = (RelativeLayout) findViewById(R.id.headerContainer);
        header = new Header(headerContainer);
        header.setViewMode(Header.APPLY_MODE);
        header.AddEventListener("header_btn_back_click", new ICallBack() {
            @Override
            public void CallBackFunction(Object obj) {
                finish();
            }
        });
    }
}
