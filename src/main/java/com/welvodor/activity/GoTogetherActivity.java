/*
 * Shows two grids of team destinations, official and hot, under a header whose back button closes
 * the screen. Two title buttons open SearchTeamActivity and CreateTeamActivity. onCreate sets up
 * the header, then finds the views, then builds a fixed list of four place names and hands it to
 * one adapter per grid.
 */
package com.welvodor.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import com.welvodor.R;
import com.welvodor.adapter.GoTogetherAdapter;
import com.welvodor.base.BaseActivity;
import com.welvodor.component.Header;
import com.welvodor.component.HeightBasedOnChildrenGridView;

import java.util.ArrayList;
import java.util.List;

import org.firefox.event.ICallBack;

public class GoTogetherActivity extends BaseActivity implements View.OnClickListener {

    protected HeightBasedOnChildrenGridView together_offical_team;
    protected HeightBasedOnChildrenGridView together_hot_team;
    protected LinearLayout together_offical_btn;
    protected LinearLayout together_hot_btn;
    protected ScrollView together_scrollView;

    protected ImageButton together_title_btn1;
    protected ImageButton together_title_btn2;

    protected Header header;

    /**
     * One list backs both adapters, so a change to it shows in both grids once each adapter is
     * notified.
     */
    protected List<String> data;
    protected GoTogetherAdapter goTogetherAdapter_team;
    protected GoTogetherAdapter goTogetherAdapter_hot;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_go_together);

        initHeader();
        initUI();
        // Must follow initUI, since initView sets adapters on the grids that initUI looks up.
        loadData();
    }

    private void loadData() {
        data = new ArrayList<>();
        data.add("美国 加利福尼亚");
        data.add("英国 伦敦");
        data.add("加拿大 渥太华");
        data.add("澳大利亚 墨尔本");
        initView();
    }

    /**
     * Each grid gets its own GoTogetherAdapter over the same data and the application context.
     */
    private void initView() {
        goTogetherAdapter_team = new GoTogetherAdapter(data, getApplicationContext());
        together_offical_team.setAdapter(goTogetherAdapter_team);
        goTogetherAdapter_team.notifyDataSetChanged();

        goTogetherAdapter_hot = new GoTogetherAdapter(data, getApplicationContext());
        together_hot_team.setAdapter(goTogetherAdapter_hot);
        goTogetherAdapter_hot.notifyDataSetChanged();
    }

    private void initUI() {
        together_scrollView = (ScrollView) findViewById(R.id.together_scrollView);

        together_title_btn1 = (ImageButton) findViewById(R.id.together_title_btn1);
        together_title_btn2 = (ImageButton) findViewById(R.id.together_title_btn2);

        together_offical_btn = (LinearLayout) findViewById(R.id.together_offical_btn);
        together_hot_btn = (LinearLayout) findViewById(R.id.together_hot_btn);
        together_offical_btn = (LinearLayout) findViewById(R.id.together_offical_btn);
        together_offical_team = (HeightBasedOnChildrenGridView) findViewById(R.id.together_offical_team);
        together_hot_team = (HeightBasedOnChildrenGridView) findViewById(R.id.together_hot_team);

        // Posting runs the scroll to y = 300 px after the current layout pass, when the ScrollView
        // has content to move.
        together_scrollView.post(new Runnable() {
            @Override
            public void run() {
                together_scrollView.scrollTo(0, 300);
            }
        });

        together_title_btn1.setOnClickListener(this);
        together_title_btn2.setOnClickListener(this);
    }

    private void initHeader() {
        header = new Header((RelativeLayout) findViewById(R.id.headerContainer));
        header.setViewMode(Header.GOTOTETHER_MODE);
        header.AddEventListener("header_btn_back_click", new ICallBack() {
            @Override
            public void CallBackFunction(Object arg) {
                GoTogetherActivity.this.finish();
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Only the two title buttons use this activity as listener; any other id falls through
        // with no action.
        switch (v.getId()) {
            case R.id.together_title_btn1:
                Intent intentSearch = new Intent(GoTogetherActivity.this, SearchTeamActivity.class);
                startActivity(intentSearch);
                break;
            case R.id.together_title_btn2:
                Intent intentCreate = new Intent(GoTogetherActivity.this, CreateTeamActivity.class);
                startActivity(intentCreate);
                break;
        }
    }
}
