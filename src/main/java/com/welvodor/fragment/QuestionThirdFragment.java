/*
 * Shows ten demo study-abroad topics in a pull-to-refresh list, each row with an icon, title and
 * content, and toasts the tapped row's position. onCreateView calls initUI, loadData and initView
 * in that order, because initView's adapter reads the list that loadData builds. The rows are
 * drawn by an anonymous AppAdapter whose createView reuses recycled rows through a ViewHolder.
 */
package com.welvodor.fragment;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.welvodor.R;
import com.welvodor.adapter.AppAdapter;
import com.welvodor.bean.BeanTopic;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;

/**
 * 描述： 广场Fragment
 */
public class QuestionThirdFragment extends Fragment {

    protected PullToRefreshListView pullToRefreshListView;
    protected ImageView index_post;
    private AppAdapter topicAdapter;
    private ArrayList<BeanTopic> data;
    private ListView question_third_lv;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_square, container, false);
        initUI(view);
        loadData();
        initView();
        return view;
    }

    //初始化View
    private void initView() {
        // An anonymous AppAdapter over the topic list; only createView is supplied, binding one
        // row to each BeanTopic.
        topicAdapter = new AppAdapter(data, getActivity()) {

            @Override
            protected View createView(int position, View convertView, ViewGroup parent) {
                ViewHolder holder;
                // A new row is inflated and its three child views cached in a ViewHolder tag,
                // while a recycled row reads the holder back. findViewById therefore runs once per
                // row view, not on every bind.
                if (convertView == null) {
                    holder = new ViewHolder();
                    convertView = View.inflate(getActivity(), R.layout.item_question_topic_listview, null);
                    holder.ivIcon = (ImageView) convertView.findViewById(R.id.iv_question_topic_icon);
                    holder.tvTitle = (TextView) convertView.findViewById(R.id.tv_question_topic_title);
                    holder.tvContent = (TextView) convertView.findViewById(R.id.tv_question_topic_content);
                    convertView.setTag(holder);
                } else {
                    holder = (ViewHolder) convertView.getTag();
                }

                //给控件设置数据
                final BeanTopic beanTopic = QuestionThirdFragment.this.data.get(position);
                // The topic comes from QuestionThirdFragment.this.data, which names the fragment's
                // list explicitly from inside the adapter. All three holder views are set on every
                // call, so a recycled row keeps no old values.
                holder.ivIcon.setImageBitmap(beanTopic.getTopicIcon());
                holder.tvTitle.setText(beanTopic.getTopicTitle());
                holder.tvContent.setText(beanTopic.getTopicContent());

                return convertView;
            }

            class ViewHolder {
                public TextView tvTitle;
                public ImageView ivIcon;
                public TextView tvContent;
            }
        };
        pullToRefreshListView.setAdapter(topicAdapter);
        pullToRefreshListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The toast shows the raw list position, which counts any header views of the
                // list.
                Toast.makeText(getActivity(), position + "", Toast.LENGTH_SHORT).show();
            }
        });
    }

    //加载Demo数据
    private void loadData() {
        data = new ArrayList<BeanTopic>();
        // One Bitmap is decoded, and that same object is shared by all ten entries.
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
        // INVISIBLE hides the post button but keeps its space in the layout, unlike GONE.
        index_post.setVisibility(View.INVISIBLE);
    }
}
