/*
 * Runs the same paged pull-to-refresh list flow as BaseListFragment, but is built on
 * BaseTabFragment and inflates the pull_header_list layout. onViewCreated sets up the view and the
 * adapter, then restores listData and pageIndex or asks the subclass to fetch the first page.
 * dealReceiveRemoteData appends each response and sets the allowed pull directions, and
 * refreshGetData resets to page one.
 */
package com.welvodor.base;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;

import com.welvodor.R;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public abstract class BaseTabListFragment<T extends BaseListAdapter, S> extends BaseTabFragment implements
        AdapterView.OnItemClickListener, PullToRefreshBase.OnRefreshListener2 {
    protected PullToRefreshListView refreshListView;
    protected T adapter;

    protected List<S> listData;
    /**
     * Next page to request. refreshGetData resets it to 1, and dealReceiveRemoteData raises it
     * only while more pages remain.
     */
    protected int pageIndex = 1;

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.pull_header_list, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initViews(view);
        // The adapter is created before state is restored because the restored list is handed to
        // it below.
        adapter = getAdapter();
        setListAdapter(adapter);
        if (savedInstanceState != null) {
            listData = (List<S>) savedInstanceState.getSerializable("listData");
            // getInt returns 0 if the key is missing, though onSaveInstanceState always writes it
            // together with listData.
            pageIndex = savedInstanceState.getInt("pageIndex");
        }
        if(listData == null) {
            listData = new ArrayList<>();
            getRemoteData();
        }else{
            // Restored items are shown without a new request, so the page counter carries on from
            // its saved value.
            adapter.setListData(listData);
        }
    }

    protected void initViews(View view) {
        refreshListView = (PullToRefreshListView) view.findViewById(R.id.rlistview);
        // Pull from start stays off until a response shows that the first page has arrived.
        refreshListView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
    }

    protected void setListAdapter(BaseAdapter adapter) {
        refreshListView.setAdapter(adapter);
    }

    protected void setListListener() {
        refreshListView.setOnItemClickListener(this);
        // This fragment receives both pull callbacks, and a subclass reacts by overriding
        // onPullDownToRefresh and onPullUpToRefresh.
        refreshListView.setOnRefreshListener(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        setListListener();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase refreshView) {

    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase refreshView) {
    }

    protected abstract T getAdapter();

    protected void refreshGetData() {
        listData.clear();
        adapter.notifyDataSetChanged();
        pageIndex = 1;
        getRemoteData();
    }

    protected abstract void getRemoteData();

    protected void dealReceiveRemoteData(BaseList rListData) {
        // A null response and a null list both stop the spinner and turn off every pull direction.
        // Only the toast text differs.
        if (rListData == null) {
            onDataEmpty();
            refreshListView.onRefreshComplete();
            refreshListView.setMode(PullToRefreshBase.Mode.DISABLED);
        } else if (rListData.getList() == null) {
            onListEmpty();
            refreshListView.onRefreshComplete();
            refreshListView.setMode(PullToRefreshBase.Mode.DISABLED);
        } else {
            // Items are added to the existing list, so pages accumulate in the order they arrive.
            listData.addAll((List<S>) rListData.getList());
            adapter.setListData(listData);
            refreshListView.onRefreshComplete();
            // Example: if getPages() is 1 on the first load, the test 1 <= 1 passes, so only pull
            // from start is left and pageIndex stays 1.
            if (rListData.getPages() <= pageIndex) {
                refreshListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
            } else {
                refreshListView.setMode(PullToRefreshBase.Mode.BOTH);
                pageIndex++;
            }
        }

    }

    protected void onDataEmpty() {
        showToast("暂无数据");
    }

    protected void onListEmpty() {
        showToast("列表暂无数据");
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The same keys are read back in onViewCreated.
        outState.putSerializable("listData", (Serializable) listData);
        outState.putInt("pageIndex", pageIndex);
    }

}
