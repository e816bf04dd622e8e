/*
 * Sets up the screen for posting a state update. The header's left button closes the activity and
 * its right button only shows a toast. initUI gets the screen's widgets as a Views holder from
 * GetViewUtils instead of separate findViewById calls.
 */
package com.welvodor.activity;

import android.os.Bundle;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.welvodor.R;
import com.welvodor.base.BaseActivity;
import com.welvodor.component.Header;

import org.firefox.event.ICallBack;
import org.firefox.utils.GetViewUtils;

public class PostStateActivity extends BaseActivity {

    protected Header header;
    protected Views v;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_post_state);
        initHeader();
        initUI();
        loadData();
    }

    /**
     * The widget fields are never assigned in this class; the instance comes from
     * GetViewUtils.CreateViewByHolder, which is given Views.class and R.id.class.
     */
    public class Views {

        protected LinearLayout post_img1;
        protected LinearLayout post_img2;
        protected LinearLayout post_img3;

        protected EditText post_edit;

        protected LinearLayout post_address_ll;
        protected TextView post_address_txt;

    }

    private void initUI() {
        // The cast is needed because CreateViewByHolder does not return the Views type directly.
        v = (Views) GetViewUtils.CreateViewByHolder(getWindow(), Views.class, R.id.class);

    }

    private void loadData() {

    }

    private void initHeader() {
        header = new Header((RelativeLayout) findViewById(R.id.headerContainer));
        header.setViewMode(Header.POSTSTATE_MODE);
        // This header mode uses left and right click events, not the back click event used by the
        // other screens.
        header.AddEventListener("header_btn_left_click", new ICallBack() {
            @Override
            public void CallBackFunction(Object object) {
                finish();
            }
        });
        header.AddEventListener("header_btn_right_click", new ICallBack() {
            @Override
            public void CallBackFunction(Object object) {
                showToast("发送按钮事件(-｡-|)");
            }
        });
    }
}
