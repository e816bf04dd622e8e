/*
 * Shows the user's collected people as a pull-to-refresh list built from fixed demo data.
 * onCreateView inflates the layout and calls initUI to find the list. It then calls loadData,
 * which fills the name and image lists and itself calls initView to build the adapter and the row
 * click handler. initUI must run first, because initView uses the list field it sets.
 */
package com.welvodor.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Toast;

import com.welvodor.R;
import com.welvodor.adapter.CollectPersonAdapter;
import com.welvodor.base.BaseTabFragment;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

/**
 * 描述：我收藏的Fragment
 */
public class MyCollectFragment extends BaseTabFragment {

    protected PullToRefreshListView lv_mycollect_person;
    protected List<String> name;
    protected List<Integer> imageData;
    protected CollectPersonAdapter personAdapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_my_collect, container, false);
        initUI(view);
        loadData();
        return view;
    }

    //加载数据
    private void loadData() {
        // Eight names here and eight copies of one image resource below, so both lists have the
        // same length and line up by index.
        name = new ArrayList<String>();
        name.add("习大大");
        name.add("彭麻麻");
        name.add("习大大");
        name.add("彭麻麻");
        name.add("习大大");
        name.add("彭麻麻");
        name.add("习大大");
        name.add("彭麻麻");

        imageData = new ArrayList<Integer>();
        for (int i = 0; i < 8; i++) {
         imageData.add(R.mipmap.p1);
        }
        initView();
    }

    //设置列表适配器和点击事件
    private void initView() {
        // The adapter gets the image list, the activity and the name list, so loadData must have
        // filled both lists before this runs.
        personAdapter = new CollectPersonAdapter(imageData, getActivity(), name);

        lv_mycollect_person.setAdapter(personAdapter);
        lv_mycollect_person.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position comes straight from the ListView, so a tap on the row at position 3
                // shows 第3个好友.
                Toast.makeText(getActivity(), "第"+position+"个好友", Toast.LENGTH_SHORT).show();
            }
        });
    }

    private void initUI(View view) {
        lv_mycollect_person = (PullToRefreshListView) view.findViewById(R.id.lv_mycollect_person);


    }
}
