/*
 * Shows a header and a search button that opens the search result screen; the header's back event
 * closes this one. onCreate builds the header and finds the button, then calls loadData, which
 * only calls initView to attach the click listener, so the button must be found before that call.
 */
package com.welvodor.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;

import com.welvodor.R;
import com.welvodor.base.BaseActivity;
import com.welvodor.component.Header;

import org.firefox.event.ICallBack;

public class SearchTeamActivity extends BaseActivity {

    /** 搜索团队按钮 */
    protected Button search_team_button;
    /** 顶部Header */
    protected Header header;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_team);
        initHeader();
        initUI();
        loadData();
    }

    /**
     * 初始化控件
     */
    private void initUI() {
        search_team_button=(Button)findViewById(R.id.search_team_button);
    }

    /**
     * 加载数据
     */
    private void loadData() {
        //直接给控件绑定数据
        initView();
    }

    /**
     * 给控件绑定数据
     */
    private void initView() {
        search_team_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 跳入搜索结果界面
                Intent intent = new Intent(SearchTeamActivity.this, SearchResultActivity.class);
                startActivity(intent);
            }
        });
    }

    /**
     * 初始化Header
     */
    private void initHeader() {
        // The header container is looked up inline instead of being kept in a field.
        header = new Header((RelativeLayout) findViewById(R.id.headerContainer));
        header.setViewMode(Header.SEARCHTEAM_MODE);
        header.AddEventListener("header_btn_back_click",
                new ICallBack() {
                    @Override
                    public void CallBackFunction(Object event) {
                        finish();
                    }
                });
    }
}
