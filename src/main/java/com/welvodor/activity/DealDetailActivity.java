/*
 * Shows a deal detail screen. It sets up the header in DEALDETAIL_MODE with a back button that
 * finishes the activity, and builds a Views holder of the deal text views through GetViewUtils.
 */
package com.welvodor.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.welvodor.R;
import com.welvodor.component.Header;

import org.firefox.event.ICallBack;
import org.firefox.utils.GetViewUtils;

public class DealDetailActivity extends AppCompatActivity {
    protected Header header;
    protected RelativeLayout headerContainer;
    /**
     * Holder filled in initUI; null until then.
     */
    protected Views v;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_deal_detail);
        initHeader();
        initUI();
        loadData();
        initView();
    }

    private void initView(){

    }

    private void loadData(){

    }

    private void initUI(){
        // Passes the window and the R.id class to GetViewUtils.CreateViewByHolder and casts the
        // result to Views. setContentView must already have run for the window to hold the layout.
        v= (Views)GetViewUtils.CreateViewByHolder(getWindow(),Views.class,R.id.class);

    }

    private void initHeader(){
        headerContainer = (RelativeLayout) findViewById(R.id.headerContainer);
        //initHeader
        header = new Header(headerContainer);
        header.setViewMode(Header.DEALDETAIL_MODE);
        header.AddEventListener("header_btn_back_click", new ICallBack() {
            @Override
            public void CallBackFunction(Object e) {
                DealDetailActivity.this.finish();
            }
        });
    }

    /**
     * Holds eight TextView fields, tv_deal_mode through tv_deal_getmoney_number_specific, for the
     * holder that initUI builds.
     */
    public class Views{
        protected TextView tv_deal_mode;
        protected TextView tv_deal_number;
        protected TextView tv_deal_type;
        protected TextView tv_deal_time;
        protected TextView tv_deal_status;
        protected TextView tv_deal_getmoney;
        protected TextView tv_deal_getmoney_number;
        protected TextView tv_deal_getmoney_number_specific;

    }
}
