/*
 * Shows a pull-to-refresh list of people who match a keyword passed in the launching intent, and
 * opens a detail screen for a tapped row. onCreate finds the views, attaches the adapter, issues
 * the first search through loadData and only then wires the listeners. Pulling down calls
 * loadDataAgain and pulling up calls loadMore. All three loaders share friendDatas, which the
 * adapter displays directly, along with pageIndex and pages, so each change to the list is
 * followed by notifyDataSetChanged.
 */
package com.welvodor.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.welvodor.R;
import com.welvodor.adapter.SearchFriendAdapter;
import com.welvodor.api.APIManager;
import com.welvodor.api.APIManagerEvent;
import com.welvodor.base.BaseActivity;
import com.welvodor.bean.APIResult;
import com.welvodor.bean.Information;
import com.welvodor.bean.SearchFriendBean;
import com.welvodor.component.Header;
import com.welvodor.helper.UserHelper;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

import org.firefox.event.ICallBack;

public class SearchFriendActivity extends BaseActivity {
    /** 头部 */
    protected RelativeLayout headerContainer;
    protected Header header;
    protected PullToRefreshListView lv_friend_search;
    /** 搜索相关朋友 */
    private ArrayList<Information> friendDatas=new ArrayList<>();
    /** 搜索相关朋友适配器 */
    private SearchFriendAdapter adapter;
    /** 搜索朋友关键字 */
    protected String searchFriend;
    /** 分页 */
    private int pageIndex = 1;
    /** 总页数 */
    private int pages;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_friend);
        // initUI must come before initView and loadData: initView needs the list view, and
        // loadData sends searchFriend and, through its callback, uses the adapter that initView
        // creates.
        initHeader();
        initUI();
        initView();
        loadData();
        setListener();
    }

    private void setListener() {
        lv_friend_search.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intentDetailStudent=new Intent(SearchFriendActivity.this, DetailStudentActivity.class);
                // One is subtracted from the click position, so a tap reported at position 1 reads
                // friendDatas index 0; the detail screen receives that entry's mid under FID.
                intentDetailStudent.putExtra("FID",friendDatas.get(position-1).getMid());
                startActivity(intentDetailStudent);
            }
        });
        lv_friend_search.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                loadDataAgain();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // pages counts the pages still available and is decremented before the check. If
                // the first response gives 3, the first two pull-ups load pages 2 and 3, and
                // the third finds 0 and shows the no-more-data toast.
                pages--;
                if (pages>0){
                    // pageIndex is advanced before loadMore because the request sends it as the
                    // page number; after pages 1 and 2 are loaded, the next pull sends "3".
                    pageIndex++;
                    loadMore();
                }else{
                    // When no pages remain no request is made, so nothing else would end the
                    // refresh; it is ended here through a 500 ms post, together with the
                    // no-more-data toast.
                    lv_friend_search.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            lv_friend_search.onRefreshComplete();
                            Toast.makeText(SearchFriendActivity.this, "没有更多数据", Toast.LENGTH_SHORT).show();
                        }
                    },500);
                }
            }
        });
    }

    /**
     * 加载更多
     */
    private void loadMore() {
        //构造回调
        APIManager apiManager=getAPIManager("search_friend", new ICallBack<APIManagerEvent<APIResult<SearchFriendBean>>>() {
            @Override
            public void CallBackFunction(APIManagerEvent<APIResult<SearchFriendBean>> event) {
                // A response whose result is not 1, or that has no data, changes nothing; the
                // refresh ends on request_complete, which follows every reply.
                if (event.data.getResult()==1&&event.data.getData()!=null){
                    List<Information> friends=event.data.getData().getList();
                    if (friends!=null &&friends.size()>0){
                        friendDatas.addAll(friends);
                        adapter.notifyDataSetChanged();
                        // Scrolls to the first newly appended row: with 20 rows before and 10
                        // added, the size is 30 and the selection is 20.
                        lv_friend_search.getRefreshableView().setSelection(friendDatas.size()-friends.size());
                        lv_friend_search.onRefreshComplete();
                    }else{
                        lv_friend_search.onRefreshComplete();
                    }
                }
            }
        });
        apiManager.AddEventListener(APIManagerEvent.REQUEST_COMPLETE, new ICallBack() {
            @Override
            public void CallBackFunction(Object args) {
                lv_friend_search.onRefreshComplete();
            }
        });
        //执行
        apiManager.searchFriend(UserHelper.getUserInfo().getToken(),UserHelper.getUserInfo().getMid(),searchFriend,""+pageIndex);
    }

    /**
     * 顶部刷新
     */
    private void loadDataAgain() {
        //构造回调
        APIManager apiManager=getAPIManager("search_friend", new ICallBack<APIManagerEvent<APIResult<SearchFriendBean>>>() {
            @Override
            public void CallBackFunction(APIManagerEvent<APIResult<SearchFriendBean>> event) {
                if (event.data.getResult()==1&&event.data.getData()!=null){
                    List<Information> friends=event.data.getData().getList();
                    if (friends!=null &&friends.size()>0){
                        // Old rows are cleared only when the new result has rows, so an empty
                        // reload keeps the current list and shows a toast instead.
                        friendDatas.clear();
                        friendDatas.addAll(friends);
                        // A reload resets paging: pageIndex goes back to 1 and pages takes the new
                        // total, so the next pull-up requests page 2 again.
                        pageIndex = 1;
                        pages = event.data.getData().getPages();
                        adapter.notifyDataSetChanged();
                        lv_friend_search.onRefreshComplete();
                    }else{
                        // This branch leaves the refresh open; the completion listener registered
                        // below closes it.
                        Toast.makeText(SearchFriendActivity.this, "没有找到您要搜索的内容，请重新输入", Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });
        apiManager.AddEventListener(APIManagerEvent.REQUEST_COMPLETE, new ICallBack() {
            @Override
            public void CallBackFunction(Object args) {
                lv_friend_search.onRefreshComplete();
            }
        });
        //执行
        apiManager.searchFriend(UserHelper.getUserInfo().getToken(),UserHelper.getUserInfo().getMid(),searchFriend," ");
    }

    /**
     * Called only from onCreate, where no pull gesture is active, so it registers no completion
     * listener. Like loadDataAgain, it sends a single space as the page argument rather than
     * pageIndex.
     */
    private void loadData() {
        //构造回调
        APIManager apiManager=getAPIManager("search_friend", new ICallBack<APIManagerEvent<APIResult<SearchFriendBean>>>() {
            @Override
            public void CallBackFunction(APIManagerEvent<APIResult<SearchFriendBean>> event) {
                if (event.data.getResult()==1&&event.data.getData()!=null){
                    List<Information> friends=event.data.getData().getList();
                    if (friends!=null &&friends.size()>0){
                        // pages is taken from this first response and from each reload;
                        // responses to pull-ups do not update it.
                        pages=event.data.getData().getPages();
                        // addAll without clear is enough here because this is the first load and
                        // the list starts empty.
                        friendDatas.addAll(friends);
                        adapter.notifyDataSetChanged();
                    }else{
                        Toast.makeText(SearchFriendActivity.this, "没有找到您要搜索的内容，请重新输入", Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });
        //执行
        apiManager.searchFriend(UserHelper.getUserInfo().getToken(),UserHelper.getUserInfo().getMid(),searchFriend," ");
    }

    /**
     * 给控件绑定数据
     */
    private void initView() {
        // The adapter wraps the same friendDatas list, so the loaders change rows by mutating that
        // list in place and then notifying the adapter.
        adapter=new SearchFriendAdapter(friendDatas,this);
        lv_friend_search.setAdapter(adapter);
    }

    private void initUI() {
        lv_friend_search=(PullToRefreshListView)findViewById(R.id.lv_friend_search);
        // BOTH enables pull-down and pull-up, which routes the gestures to the two
        // OnRefreshListener2 methods.
        lv_friend_search.setMode(PullToRefreshBase.Mode.BOTH);
        // The keyword is read once here and reused by every request, including reloads and further
        // pages.
        searchFriend=getIntent().getStringExtra("SEARCHFRIEND");
    }

    private void initHeader() {
        headerContainer = (RelativeLayout) findViewById(R.id.headerContainer);
        header = new Header(headerContainer);
        header.setViewMode(Header.ADDFRIEND_MODE);
        header.AddEventListener("header_btn_back_click",
                new ICallBack() {
                    @Override
                    public void CallBackFunction(Object event) {
                        finish();
                    }
                });
    }
}
