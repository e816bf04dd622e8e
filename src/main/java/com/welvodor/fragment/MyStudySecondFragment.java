/*
 * Shows a pull-to-refresh list of groups with a title header and a footer that holds a second list
 * of friends. onCreateView finds the outer list, then loadData builds twenty matching names for
 * both lists and calls initView. initView adds the header, builds the inner friend list, sizes it
 * and adds it as a footer, and attaches the group adapter last. setListViewHeightBasedOnChildren
 * sizes the inner list so that all its rows show inside the outer scrolling list.
 */
package com.welvodor.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.welvodor.R;
import com.welvodor.adapter.AppAdapter;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;

public class MyStudySecondFragment extends Fragment {

    protected PullToRefreshListView lv_groups;

    protected ArrayList<String> groupData;
    protected ArrayList<String> friendData;
    protected ListView lv_friends;

    public MyStudySecondFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_my_study_second, container, false);
        initUI(view);
        loadData();

        return view;
    }

    private void loadData() {
        // groupData and friendData receive the same twenty strings, name0 to name19, so both lists
        // show identical rows.
        groupData = new ArrayList<String>();
        friendData = new ArrayList<String>();
        for (int i = 0; i < 20; i++) {
            String name = "name" + i;
            groupData.add(name);
            friendData.add(name);
        }

        initView();
    }

    private void initView() {
        // Inflating against lv_groups with attachToRoot false resolves the layout's attributes
        // without adding the view yet. The params are then replaced by AbsListView.LayoutParams,
        // the type a ListView uses for its rows.
        View titleView = getActivity().getLayoutInflater().inflate(R.layout.list_name, lv_groups, false);
        ((TextView) titleView.findViewById(R.id.tv_ungroups)).setText("待审核小组");
        AbsListView.LayoutParams layoutParams = new AbsListView.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        titleView.setLayoutParams(layoutParams);

        ListView lv = lv_groups.getRefreshableView();
        // Header and footer go on the inner ListView of the pull-to-refresh wrapper, and are added
        // before the group adapter is set at the end of this method.
        lv.addHeaderView(titleView);

        View friendView = getActivity().getLayoutInflater().inflate(R.layout.list_friend, lv_groups, false);

        ((TextView) friendView.findViewById(R.id.tv_groups)).setText("我的小组");
        lv_friends = (ListView) friendView.findViewById(R.id.lv_friends);
        // The friend adapter must be in place before setListViewHeightBasedOnChildren runs,
        // because that method returns without change when the list has no adapter.
        lv_friends.setAdapter(new AppAdapter(friendData, getActivity()) {

            @Override
            protected View createView(int position, View convertView, ViewGroup parent) {
                ViewHolder holder;
                // View reuse: a fresh row is inflated and its TextView cached in a ViewHolder tag,
                // while a recycled row just reads the tag back.
                if (convertView == null) {
                    holder = new ViewHolder();
                    convertView = inflater.inflate(R.layout.item_group_friend, null);
                    holder.tvTitle = (TextView) convertView.findViewById(R.id.tv_group_friend_name);
                    convertView.setTag(holder);
                } else {
                    holder = (ViewHolder) convertView.getTag();
                }

                String title = friendData.get(position);
                holder.tvTitle.setText(title);
                return convertView;
            }

            class ViewHolder {
                public TextView tvTitle;
                public ImageView ivIcon;
            }
        });

        AbsListView.LayoutParams footerParams = new AbsListView.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT);
        friendView.setLayoutParams(footerParams);
        // Added as a footer, so the friend block appears after all twenty group rows.
        lv.addFooterView(friendView);

        // Fixes lv_friends to the full height of its rows, since a list nested in another
        // scrolling list is otherwise not given room for all of them.
        setListViewHeightBasedOnChildren(lv_friends);

        // Setting the group adapter last keeps the header and footer ahead of it. The anonymous
        // adapter mirrors the friend one but reads groupData.
        lv_groups.setAdapter(new AppAdapter(groupData, getActivity()) {

            @Override
            protected View createView(int position, View convertView, ViewGroup parent) {
                ViewHolder holder;
                if (convertView == null) {
                    holder = new ViewHolder();
                    convertView = inflater.inflate(R.layout.item_group_friend, null);
                    holder.tvTitle = (TextView) convertView.findViewById(R.id.tv_group_friend_name);
                    convertView.setTag(holder);
                } else {
                    holder = (ViewHolder) convertView.getTag();
                }

                String title = groupData.get(position);
                holder.tvTitle.setText(title);
                return convertView;
            }

            class ViewHolder {
                public TextView tvTitle;
                public ImageView ivIcon;
            }
        });


    }

    /**
     * Sets a ListView's height to the sum of every row's measured height plus the dividers, so it
     * shows all rows without scrolling. Each row is built through the adapter and measured on its
     * own. For example, 20 rows of 60 px with a 2 px divider give 1200 + 2 × 19 = 1238 px.
     */
    public void setListViewHeightBasedOnChildren(ListView listView) {
        // 获取ListView对应的Adapter
        ListAdapter listAdapter = listView.getAdapter();
        if (listAdapter == null) {
            return;
        }

        int totalHeight = 0;
        for (int i = 0, len = listAdapter.getCount(); i < len; i++) { // listAdapter.getCount()返回数据项的数目
            View listItem = listAdapter.getView(i, null, listView);
            // measure(0, 0) passes MeasureSpec.UNSPECIFIED with size 0, so each row reports its
            // natural size.
            listItem.measure(0, 0); // 计算子项View 的宽高
            totalHeight += listItem.getMeasuredHeight(); // 统计所有子项的总高度
        }

        ViewGroup.LayoutParams params = listView.getLayoutParams();
        // Dividers sit only between rows, hence count - 1 of them.
        params.height = totalHeight + (listView.getDividerHeight() * (listAdapter.getCount() - 1));
        // listView.getDividerHeight()获取子项间分隔符占用的高度
        // params.height最后得到整个ListView完整显示需要的高度
        listView.setLayoutParams(params);
    }

    private void initUI(View view) {
        lv_groups = (PullToRefreshListView) view.findViewById(R.id.lv_groups);

    }


}
