/*
 * Shows the user's own posts in a pull-to-refresh list and opens a topic detail screen for the
 * tapped row. onCreateView calls the base class, inflates the layout and finds the list in initUI.
 * loadData then fills two demo lists and calls initView, which attaches indexSquareAdapter and the
 * row click handler. onClick is a separate path: it handles the praise-up control by opening the
 * praise list screen.
 */
package com.welvodor.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.welvodor.R;
import com.welvodor.activity.DetailTopicActivity;
import com.welvodor.activity.PraiseUpListActivity;
import com.welvodor.adapter.IndexSquareAdapter;
import com.welvodor.base.BaseTabFragment;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

/**
 * 描述：我的动态的Fragment
 */
public class MyStateFragment extends BaseTabFragment implements View.OnClickListener {

    protected PullToRefreshListView pullToRefreshListView;
    protected List<Integer> imageData;
    protected List<String> type;
    protected IndexSquareAdapter indexSquareAdapter;

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View view = inflater.inflate(R.layout.fragment_my_statet, container, false);
        initUI(view);
        loadData();
        return view;
    }

    //初始化UI
    private void initUI(View view) {
        pullToRefreshListView = (PullToRefreshListView) view.findViewById(R.id.mycollect_rlistview);
    }

    //初始化View
    private void initView() {
        // Attaches the indexSquareAdapter field as it stands when initView runs; loadData fills
        // only type and imageData before calling here.
        pullToRefreshListView.setAdapter(indexSquareAdapter);
        pullToRefreshListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(getActivity(), DetailTopicActivity.class);
                // The tapped row index goes into the int extra "position" for the detail screen to
                // read; it counts any header rows the list has.
                intent.putExtra("position", position);
                startActivity(intent);
            }
        });
    }

    //Demo数据
    private void loadData() {

        //投票类型
        type = new ArrayList<String>();
        // Eight vote-type codes stored as strings, one per demo row, to match the eight image
        // entries added below.
        type.add("356789");
        type.add("1");
        type.add("24");
        type.add("1");
        type.add("356789");
        type.add("356789");
        type.add("24");
        type.add("1");

        // Image resources in an order that repeats p1, p2 and p5, giving eight entries to pair
        // with the eight type codes.
        imageData = new ArrayList<Integer>();
        imageData.add(R.mipmap.p1);
        imageData.add(R.mipmap.p2);
        imageData.add(R.mipmap.p3);
        imageData.add(R.mipmap.p4);
        imageData.add(R.mipmap.p5);
        imageData.add(R.mipmap.p2);
        imageData.add(R.mipmap.p1);
        imageData.add(R.mipmap.p5);
        //初始化view
        initView();
    }

    @Override
    public void onClick(View v) {
        // Only the praise-up id is handled; a click from any other view that uses this listener
        // falls through the switch and does nothing.
        switch (v.getId()) {
            case R.id.detailTopic_praise_up: //点赞up
                Intent intent = new Intent(getActivity(), PraiseUpListActivity.class);
                startActivity(intent);
                break;
        }
    }
}
