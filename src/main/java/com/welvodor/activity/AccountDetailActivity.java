/*
 * Shows a pull-to-refresh list of twelve month rows, each holding a nested ListView of transaction
 * rows built from one shared list of ten placeholder strings. onCreate wires the header, finds the
 * outer list and fills both data lists, and only then attaches AccountDetailAdapter, so the lists
 * must exist before initView runs. Each month row gets a fresh MonthDetailAdapter.
 * setListViewHeightBasedOnChildren then resizes the row so the nested list shows every row at full
 * height instead of scrolling inside its parent. Tapping a nested row opens DealDetailActivity.
 */
package com.welvodor.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.welvodor.R;
import com.welvodor.adapter.AppAdapter;
import com.welvodor.component.Header;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

import org.firefox.event.ICallBack;

public class AccountDetailActivity extends AppCompatActivity {

    protected RelativeLayout headerContainer;
    protected Header header;
    protected PullToRefreshListView lv_account_detail;
    protected ArrayList detailData;
    protected ArrayList monthDetailData;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_account_detail);
        initHeader();
        initUI();
        // loadData has to precede initView: the outer adapter is built over detailData, which is
        // null until loadData creates it.
        loadData();
        initView();
    }

    private void initView() {
        lv_account_detail.setAdapter(new AccountDetailAdapter(detailData,
                AccountDetailActivity.this));
    }

    private void loadData() {
        // Builds twelve month labels, "1月份" through "12月份", one per outer row.
        detailData = new ArrayList();
        for (int i = 0; i < 12; i++) {
            String detail = (i + 1) + "月份";
            detailData.add(detail);
        }
        // Every month row reuses this same list, so all twelve months show the identical ten rows
        // "0月份交易详情" to "9月份交易详情".
        monthDetailData = new ArrayList();

        for (int j = 0; j < 10; j++) {
            String monthDetail = j + "月份交易详情";
            monthDetailData.add(monthDetail);
        }

    }

    private void initUI() {
        lv_account_detail = (PullToRefreshListView) findViewById(R.id.lv_account_detail);
    }

    private void initHeader() {
        headerContainer = (RelativeLayout) findViewById(R.id.headerContainer);
        header = new Header(headerContainer);
        header.setViewMode(Header.ACCOUNTDETAIL_MODE);
        header.AddEventListener("header_btn_back_click", new ICallBack() {
            @Override
            public void CallBackFunction(Object obj) {
                finish();
            }
        });
    }


    /**
     * 这个是ListView嵌套ListView高度自适应
     *
     * @param listView
     */
    public void setListViewHeightBasedOnChildren(ListView listView) {
        // 获取ListView对应的Adapter
        ListAdapter listAdapter = listView.getAdapter();
        // With no adapter there is nothing to measure, so the list keeps its current height.
        if (listAdapter == null) {
            return;
        }

        int totalHeight = 0;
        for (int i = 0, len = listAdapter.getCount(); i < len; i++) { // listAdapter.getCount()返回数据项的数目
            View listItem = listAdapter.getView(i, null, listView);
            // A measure spec of 0 is UNSPECIFIED with size 0, so each row reports its natural
            // height without being limited by the parent.
            listItem.measure(0, 0); // 计算子项View 的宽高
            totalHeight += listItem.getMeasuredHeight(); // 统计所有子项的总高度
        }

        ViewGroup.LayoutParams params = listView.getLayoutParams();
        // Adds one divider between each pair of rows; e.g. three rows of 50px with a 2px divider
        // give 150 + 2 × 2 = 154px.
        params.height = totalHeight + (listView.getDividerHeight() * (listAdapter.getCount() - 1));
        // listView.getDividerHeight()获取子项间分隔符占用的高度
        // params.height最后得到整个ListView完整显示需要的高度
        listView.setLayoutParams(params);
    }


    /**
     * item嵌套ListView，按月份显示详情
     */
    public class AccountDetailAdapter extends AppAdapter {
        private List data; //要绑定的数据
        private Context context; //上下文

        public AccountDetailAdapter(List list, Context context) {
            super(list, context);
            data = list;
            this.context = context;
        }

        @Override
        protected View createView(int position,
                                  View convertView, ViewGroup parent) {
            // ViewHolder pattern: the holder is stored as the row's tag on first inflation and
            // read back when the list passes a recycled convertView.
            ViewHolder holder;
            if (convertView == null) {
                holder = new ViewHolder();
                // Inflating with a null parent means no layout params are generated from a parent;
                // the holder caches both child views so recycled rows skip findViewById.
                convertView = inflater
                        .inflate(R.layout.item_account_detail, null);
                holder.lvDetail = (ListView) convertView.findViewById(R.id.lv_detail_month);
                holder.tvDetailTime = (TextView) convertView.findViewById(R.id.tv_account_detial_time);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            //设置每个月份
            String time = (String) data.get(position);
            holder.tvDetailTime.setText("2015年 " + time);
            //设置每个月下的交易详情
            holder.lvDetail.setAdapter(new MonthDetailAdapter(monthDetailData, AccountDetailActivity.this));
            // Must come after setAdapter, since the height is measured through the adapter the
            // nested list now holds; a new MonthDetailAdapter is built on every bind, recycled
            // rows included.
            setListViewHeightBasedOnChildren(holder.lvDetail);
            holder.lvDetail.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> a, View v, int position, long id) {
                    // position here is the nested row's index, shadowing the outer month position,
                    // so the toast names the transaction row, not the month.
                    Toast.makeText(AccountDetailActivity.this, "第" + position + "条记录", Toast.LENGTH_SHORT).show();
                    Intent IntentDetail = new Intent(AccountDetailActivity.this, DealDetailActivity.class);
                    startActivity(IntentDetail);
                }
            });
            return convertView;
        }

        class ViewHolder {
            public TextView tvDetailTime;
            public ListView lvDetail;
        }
    }


    public class MonthDetailAdapter extends AppAdapter {

        private List data; //要绑定的数据
        private Context context; //上下文

        public MonthDetailAdapter(List list, Context context) {
            super(list, context);
            data = list;
            this.context = context;
        }

        @Override
        protected View createView(int position,
                                  View convertView, ViewGroup parent) {
            ViewHolder holder;
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = inflater.inflate(
                        R.layout.item_detail_month, null);
                holder.tvFunction = (TextView) convertView.findViewById(R.id.tv_detail_function);//功能
                holder.tvStatus = (TextView) convertView.findViewById(R.id.tv_detail_status);//状态
                holder.tvTime = (TextView) convertView.findViewById(R.id.tv_detail_time);//时间
                holder.tvFunds = (TextView) convertView.findViewById(R.id.tv_detail_funds);//金额
                convertView.setTag(holder);
            } else {

                holder = (ViewHolder) convertView.getTag();
            }

            String title = (String) data.get(position);
            // The same string fills all four columns of the transaction row.
            holder.tvFunction.setText(title);
            holder.tvStatus.setText(title);
            holder.tvTime.setText(title);
            holder.tvFunds.setText(title);
            return convertView;
        }

        class ViewHolder {
            public TextView tvFunction; //功能
            public TextView tvTime; //时间
            public TextView tvStatus; //状态
            public TextView tvFunds; //金额
        }
    }
}
