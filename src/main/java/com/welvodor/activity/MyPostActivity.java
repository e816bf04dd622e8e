/*
 * Lists the member's own posts with pull-down refresh and pull-up paging. onResume and pull-down
 * call loadDataAgain, which fetches page 1, replaces detailFriendses, and resets pages and
 * pageNumber. Pull-up advances pageNumber and calls loadMore, which appends the next page. Both
 * rebuild the parallel type list with setType before notifying the shared IndexSquareAdapter,
 * which is created on the first response. Tapping a row opens DetailTopicActivity with that post.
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
import com.welvodor.adapter.IndexSquareAdapter;
import com.welvodor.api.APIManager;
import com.welvodor.api.APIManagerEvent;
import com.welvodor.base.BaseActivity;
import com.welvodor.bean.APIResult;
import com.welvodor.bean.IndexFriend;
import com.welvodor.bean.IndexFriend.DetailFriends;
import com.welvodor.component.Header;
import com.welvodor.helper.UserHelper;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lidroid.xutils.HttpUtils;

import java.util.ArrayList;
import java.util.List;

import org.firefox.event.ICallBack;

/**
 * 我的海外圈页面: the member's own posts, newest first, a page at a time.
 */
public class MyPostActivity extends BaseActivity {
    protected PullToRefreshListView lv_myposts;
    protected Header header;
    protected IndexSquareAdapter adapter;
    /**
     * Holds one row type per post, index for index with detailFriendses. Both lists are filled in
     * place because the adapter holds them.
     */
    protected List<String> type = new ArrayList<String>();
    protected List<DetailFriends> detailFriendses = new ArrayList<DetailFriends>();
    /**
     * Handed to IndexSquareAdapter when it is created.
     */
    protected HttpUtils httpUtil;
    /**
     * Pages not yet loaded. It counts down on each pull-up and is set from the server by
     * loadDataAgain.
     */
    protected int pages;
    protected int pageNumber = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_post);
        initHeader();
        initUI();
        setListener();
    }

    private void setListener() {
        lv_myposts.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                Intent intentdetail = new Intent(MyPostActivity.this, DetailTopicActivity.class);
                // The pull-to-refresh list keeps a header row at position 0, so the post is at i -
                // 1.
                intentdetail.putExtra("PICTURES", detailFriendses.get(i - 1));
                intentdetail.putExtra("position", i);
                startActivity(intentdetail);
            }
        });
        lv_myposts.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> pullToRefreshBase) {
                loadDataAgain();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> pullToRefreshBase) {
                // With pages 3 from the server, the first pull-up leaves 2 and loads page 2, and
                // the second leaves 1 and loads page 3. The third leaves 0 and only shows 没有更多数据.
                // Later pull-ups keep counting below zero until a refresh resets pages.
                pages--;
                if (pages > 0) {
                    pageNumber++;
                    loadMore();
                } else {
                    // No request is made here, so the refreshing state is ended from a post half a
                    // second later, along with the toast.
                    lv_myposts.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            lv_myposts.onRefreshComplete();
                            Toast.makeText(MyPostActivity.this, "没有更多数据", Toast.LENGTH_SHORT).show();
                        }
                    }, 500);
                }
            }
        });
    }

    /**
     * Rebuilds the row types over the whole list (photo count 0-1: "1", 2 or 4: "24", else "356789").
     */
    private void setType() {
        type.clear();
        for (int i = 0; i < detailFriendses.size(); i++) {
            int numbers = detailFriendses.get(i).photos.size();
            if (numbers <= 1) {
                type.add("1");
            } else if (numbers == 2 || numbers == 4) {
                type.add("24");
            } else {
                type.add("356789");
            }
        }
    }

    private void loadMore() {
        APIManager apiManager = this.getAPIManager("get_my_fcircle", new ICallBack<APIManagerEvent<APIResult<IndexFriend>>>() {
            @Override
            public void CallBackFunction(APIManagerEvent<APIResult<IndexFriend>> e) {
                // A null page list adds nothing, but the refreshing state is still ended.
                List<DetailFriends> friends = e.data.getData().list;
                if (friends != null) {
                    detailFriendses.addAll(friends);
                    setType();
                    adapter.notifyDataSetChanged();
                    // Scrolls to the total minus the new count. For example, 20 rows after 10 new
                    // ones gives position 10, near where the new page begins.
                    lv_myposts.getRefreshableView().setSelection(detailFriendses.size() - friends.size());
                }
                lv_myposts.onRefreshComplete();
            }
        });
        // Requests pageNumber, which the pull-up has already advanced. The token and mid come from
        // the stored user info.
        apiManager.getMyFcircle(UserHelper.getUserInfo().getToken(), UserHelper.getUserInfo().getMid(), pageNumber + "");
    }

    /**
     * Page 1 again, replacing the list; paging starts over after it.
     */
    private void loadDataAgain() {
        APIManager apiManager = this.getAPIManager("get_my_fcircle", new ICallBack<APIManagerEvent<APIResult<IndexFriend>>>() {
            @Override
            public void CallBackFunction(APIManagerEvent<APIResult<IndexFriend>> e) {
                IndexFriend indexFriend = e.data.getData();
                // pages comes from this response, and the first pull-up after it decrements the
                // count before asking for page 2.
                pages = indexFriend.pages;
                pageNumber = 1;
                detailFriendses.clear();
                if (indexFriend.list != null) {
                    detailFriendses.addAll(indexFriend.list);
                }
                setType();
                // The adapter is built on the first response only, with the type and post lists it
                // shares from then on.
                if (adapter == null) {
                    adapter = new IndexSquareAdapter(MyPostActivity.this, type, detailFriendses, httpUtil);
                    lv_myposts.setAdapter(adapter);
                } else {
                    adapter.notifyDataSetChanged();
                }
                lv_myposts.onRefreshComplete();
            }
        });
        apiManager.getMyFcircle(UserHelper.getUserInfo().getToken(), UserHelper.getUserInfo().getMid(), "1");
    }

    private void initUI() {
        lv_myposts = (PullToRefreshListView) findViewById(R.id.lv_myposts);
        // BOTH enables both pull-down refresh and pull-up paging.
        lv_myposts.setMode(PullToRefreshBase.Mode.BOTH);
        httpUtil = new HttpUtils();
    }

    private void initHeader() {
        this.header = new Header((RelativeLayout) this.findViewById(R.id.headerContainer));
        this.header.setViewMode(Header.MYPOST_MODE);
        this.header.AddEventListener("header_btn_back_click", new ICallBack() {
            @Override
            public void CallBackFunction(final Object e) {
                MyPostActivity.this.finish();
            }
        });
    }

    /**
     * Loads page 1 on opening, and again on coming back (a post deleted in its detail leaves).
     */
    @Override
    protected void onResume() {
        super.onResume();
        loadDataAgain();
    }
}
