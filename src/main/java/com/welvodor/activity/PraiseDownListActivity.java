/*
 * Sets up a pull-to-refresh list screen with a header. The back button closes the activity and the
 * right button shows a toast. loadData fills data with twenty generated strings and then calls
 * initView, but nothing in this class gives the list an adapter, so the strings are never shown.
 */
package com.welvodor.activity;

import android.os.Bundle;
import android.widget.RelativeLayout;

import com.welvodor.R;
import com.welvodor.adapter.PraiseListAdapter;
import com.welvodor.base.BaseActivity;
import com.welvodor.component.Header;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

import org.firefox.event.ICallBack;

public class PraiseDownListActivity extends BaseActivity {

    protected PullToRefreshListView praise_rlistview;
    protected RelativeLayout headerContainer;
    protected Header header;
    protected PraiseListAdapter plAdapter;
    /**
     * A new list is created on each loadData call rather than cleared and refilled.
     */
    protected List<String> data;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_praise_down_list);
        initHeader();
        // The list view is looked up before loadData runs, so it is ready by the time initView is
        // called.
        initUI();
        loadData();
    }

    private void initView() {

    }

    private void loadData() {

        data = new ArrayList<String>();
        // i runs from 0 to 19, so there are twenty entries: the same prefix followed by 0, 1 and
        // so on up to 19.
        for (int i = 0; i < 20; i++) {
            data.add("数据" + i);
        }
        initView();
    }

    private void initUI() {
        praise_rlistview = (PullToRefreshListView) findViewById(R.id.praise_rlistview);
        // PULL_FROM_START allows only the pull-down gesture from the top of the list.
        praise_rlistview.setMode(PullToRefreshBase.Mode.PULL_FROM_START);

    }

    private void initHeader() {
        headerContainer = (RelativeLayout) findViewById(R.id.headerContainer);
        header = new Header(headerContainer);
        header.setViewMode(Header.PRAISEDOWNLIST_MODE);
        header.AddEventListener("header_btn_back_click", new ICallBack() {
            @Override
            public void CallBackFunction(Object object) {
                finish();
            }
        });
        header.AddEventListener("header_btn_right_click", new ICallBack() {
            @Override
            public void CallBackFunction(Object object) {
                showToast("取消踩");
            }
        });
    }
}
