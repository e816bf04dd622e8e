/*
 * Drives a pull-to-refresh list fragment that loads data page by page. onViewCreated builds the
 * view and the adapter, then either restores listData and pageIndex from saved state or calls the
 * subclass's getRemoteData. The subclass fetches a page and passes the response to
 * dealReceiveRemoteData. That method appends the items, pushes them to the adapter and sets which
 * pull directions stay enabled. refreshGetData starts over from page one, and onSaveInstanceState
 * keeps the loaded items and the page counter when the fragment is recreated.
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

public abstract class BaseListFragment<T extends BaseListAdapter,S> extends BaseFragment implements
        AdapterView.OnItemClickListener, PullToRefreshBase.OnRefreshListener2{
    protected T adapter;
    protected List<S> listData;
    protected PullToRefreshListView refreshListView;
    /**
     * Page to request next. It starts at 1 and only dealReceiveRemoteData advances it.
     */
    protected int pageIndex = 1;

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.pull_list,container,false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Must run before setListAdapter, which uses the refreshListView assigned here.
        initViews(view);
        adapter = getAdapter();
        setListAdapter(adapter);
        if(savedInstanceState != null){
            listData = (List<S>) savedInstanceState.getSerializable("listData");
            pageIndex = savedInstanceState.getInt("pageIndex");
        }
        if(listData == null){
            listData = new ArrayList<>();
            // With no saved items this is a first load, and the empty list must exist before the
            // response is appended to it.
            getRemoteData();
        }else{
            adapter.setListData(listData);
        }
    }

    protected void initViews(View view) {
        refreshListView = (PullToRefreshListView) view.findViewById(R.id.rlistview);
        // Until the first response arrives, only pulling from the end is allowed.
        refreshListView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
    }

    protected void setListAdapter(BaseAdapter adapter) {
        refreshListView.setAdapter(adapter);
    }

    protected void setListListener() {
        refreshListView.setOnItemClickListener(this);
        refreshListView.setOnRefreshListener(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Listeners are attached on every resume rather than once in onViewCreated.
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

    protected void refreshGetData(){
        listData.clear();
        // Notifying right after clearing makes the list show empty while the new first page loads.
        adapter.notifyDataSetChanged();
        pageIndex = 1;
        getRemoteData();
    }

    protected abstract void getRemoteData();

    protected void dealReceiveRemoteData(BaseList rListData){
        if(rListData == null){
            onDataEmpty();
            refreshListView.onRefreshComplete();
            // A null response turns off both pull directions until something sets the mode again.
            refreshListView.setMode(PullToRefreshBase.Mode.DISABLED);
        }else if(rListData.getList() == null){
            onListEmpty();
            refreshListView.onRefreshComplete();
            refreshListView.setMode(PullToRefreshBase.Mode.DISABLED);
        } else{
            // Items are appended to the existing list, so pages build up in the order they arrive.
            listData.addAll((List<S>) rListData.getList());
            adapter.setListData(listData);
            refreshListView.onRefreshComplete();
            // Example: with getPages() of 3, the responses at pageIndex 1 and 2 leave both pulls
            // on and raise pageIndex to 2, then 3. The response at 3 allows only pull from start,
            // and pageIndex stays at 3.
            if (rListData.getPages() <= pageIndex) {
                refreshListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
            }else{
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
        // Read back in onViewCreated under the same keys.
        outState.putSerializable("listData", (Serializable) listData);
        outState.putInt("pageIndex", pageIndex);
    }

}
