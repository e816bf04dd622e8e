/*
 * Screen that shows a static layout under a shared Header set to its about-topic mode; the only
 * behaviour wired up is that the header's back event closes the activity.
 */
package com.welvodor.activity;

import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.widget.RelativeLayout;

import com.welvodor.R;
import com.welvodor.component.Header;

import org.firefox.event.ICallBack;

public class AboutTopicActivity extends ActionBarActivity {

    protected Header header;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about_topic);
        // initHeader must run after setContentView, because it looks up headerContainer in the
        // inflated layout.
        initHeader();
    }

    private void initHeader() {
        header = new Header((RelativeLayout) findViewById(R.id.headerContainer));
        header.setViewMode(Header.ABOUTTOPIC_MODE);
        header.AddEventListener("header_btn_back_click", new ICallBack() {
            @Override
            public void CallBackFunction(Object obj) {
                finish();
            }
        });
    }
}
