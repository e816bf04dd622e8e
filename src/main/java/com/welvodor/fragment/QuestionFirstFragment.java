/*
 * Shows ten demo study-abroad topics under an image header in a pull-to-refresh list. onCreateView
 * runs initUI, loadData and initView in that order. initUI finds the list and hides the post
 * button, and loadData fills the topic list. initView needs that list to build
 * QuestionFirstAdater; it adds the image header, then attaches the adapter and a click handler
 * that toasts the position.
 */
package com.welvodor.fragment;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Toast;

import com.welvodor.R;
import com.welvodor.adapter.AppAdapter;
import com.welvodor.adapter.QuestionFirstAdater;
import com.welvodor.bean.BeanTopic;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;

/**
 * 描述： 出国咨询的对齐标题下的第一页Fragment
 */
public class QuestionFirstFragment extends Fragment {

    protected PullToRefreshListView pullToRefreshListView;
    protected ImageView index_post;

    private AppAdapter topicAdapter;
    private ArrayList<BeanTopic> data;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_question_first, container, false);
        initUI(view);
        loadData();
        initView();
        return view;
    }

    //初始化View
    private void initView() {
        topicAdapter = new QuestionFirstAdater(data, getActivity());
        // The header is inflated against the list without being attached, then given
        // AbsListView.LayoutParams with full width and wrapped height, the type a ListView uses
        // for its rows.
        View image = getActivity().getLayoutInflater().inflate(R.layout.new_image,pullToRefreshListView, false);
        AbsListView.LayoutParams layoutParams = new AbsListView.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        image.setLayoutParams(layoutParams);
        ListView lv = pullToRefreshListView.getRefreshableView();
        // Added to the inner ListView before the adapter is set, so it sits above the topic rows.
        // It counts toward the positions passed to clicks, so the first topic is not at position
        // 0.
        lv.addHeaderView(image);
        pullToRefreshListView.setAdapter(topicAdapter);
        pullToRefreshListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Toast.makeText(getActivity(), position + "", Toast.LENGTH_SHORT).show();
            }
        });
    }

    //加载Demo数据
    private void loadData() {
        data = new ArrayList<BeanTopic>();
        // The launcher icon is decoded once, and the same Bitmap, title and content are shared by
        // all ten BeanTopic entries.
        Bitmap icon = BitmapFactory.decodeResource(getResources(), R.mipmap.ic_launcher);
        String title = "美国留学";
        String content = "hello American hello American hello American hello American hello American hello American hello American hello American hello American hello American hello American hello American hello American hello American hello American hello American ";
        for (int i = 0; i < 10; i++) {
            BeanTopic beanTopic = new BeanTopic(icon, title, content);
            data.add(beanTopic);
        }
    }

    //初始化UI
    private void initUI(View view) {
        pullToRefreshListView = (PullToRefreshListView) view.findViewById(R.id.rlistview);
        index_post = (ImageView) view.findViewById(R.id.index_post);
        // GONE takes the post button out of the layout entirely, so it uses no space.
        index_post.setVisibility(View.GONE);
    }
}
