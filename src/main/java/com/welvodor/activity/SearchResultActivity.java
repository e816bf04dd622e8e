/*
 * Shows a grid of five generated place labels under a fixed title, with no data passed in and no
 * request made. onCreate finds the views in initUI, then loadData fills the list and calls
 * initView, which sets the adapter and the listeners. The back button closes the screen; the right
 * button and grid taps only show toasts.
 */
package com.welvodor.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.TextView;

import com.welvodor.R;
import com.welvodor.adapter.GoTogetherAdapter;
import com.welvodor.base.BaseActivity;

import java.util.ArrayList;

public class SearchResultActivity extends BaseActivity implements View.OnClickListener {
    /** 顶部返回 */
    protected ImageButton SearchResult_btnBack;
    /** 顶部更多 */
    protected ImageButton SearchResult_ibRight;
    /** 顶部标题 */
    protected TextView SearchResult_headerTitle;
    /** 搜索团体的显示 */
    protected GridView SearchResult_team;
    /** 加载数据源 */
    protected ArrayList<String> data;
    /** 结伴同行适配器 */
    protected GoTogetherAdapter goTogetherAdapter;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_result);
        initUI();
        loadData();
    }

    /**
     * 加载数据
     */
    private void loadData() {
        data = new ArrayList<>();
        // Runs for i = 1 through 5, giving five labels that end in 1 to 5.
        for (int i=1;i<=5;i++){
            data.add("地点"+i);
        }
        // initView is called here rather than from onCreate, so the adapter is built only after
        // the list is filled.
        initView();
    }

    /**
     * 给控件绑定数据
     */
    private void initView() {
        //顶部标题
        SearchResult_headerTitle.setText("中国 北京-美国 佛罗里达 8月");

        //团体里的内容
        goTogetherAdapter = new GoTogetherAdapter(data, getApplicationContext());
        SearchResult_team.setAdapter(goTogetherAdapter);

        // Both buttons share this activity as their listener; onClick tells them apart by view id.
        SearchResult_btnBack.setOnClickListener(this);
        SearchResult_ibRight.setOnClickListener(this);

        SearchResult_team.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The toast shows the zero-based grid position, so the first cell shows 0.
                showToast(position+"");
            }
        });
    }

    /**
     * 初始化控件
     */
    private void initUI() {
        SearchResult_btnBack = (ImageButton) findViewById(R.id.SearchResult_btnBack);
        SearchResult_ibRight = (ImageButton) findViewById(R.id.SearchResult_ibRight);
        SearchResult_headerTitle = (TextView) findViewById(R.id.SearchResult_headerTitle);
        SearchResult_team = (GridView) findViewById(R.id.SearchResult_team);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.SearchResult_btnBack:
                finish();
                break;
            case R.id.SearchResult_ibRight:
                showToast("更多");
                break;
            default:
                break;
        }
    }
}
