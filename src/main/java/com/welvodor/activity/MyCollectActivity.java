/*
 * Shows the signed-in user's collected posts in a pull-to-refresh list, five per request, and
 * opens a detail screen when one is tapped. Three loaders call the same collect-list API. loadData
 * and loadDataAgain fetch the first page, with loadDataAgain replacing the list and resetting
 * paging, while loadMore appends the next page. Each loader rebuilds type as a parallel list
 * holding one layout tag per post, chosen by photo count, and then notifies the adapter, which
 * holds both lists.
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
import com.welvodor.adapter.MyCollectAdapter;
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
 * 我的收藏页面
 */
public class MyCollectActivity extends BaseActivity {
    protected PullToRefreshListView lv_mycollects;
    protected RelativeLayout headerContainer;
    protected Header header;
    protected MyCollectAdapter adapter;
    /**
     * Holds one layout tag per entry in detailFriendses, at the same index; each loader clears and
     * rebuilds it over the whole list rather than only for new items.
     */
    protected List<String> type = new ArrayList<String>();
    protected List<DetailFriends> detailFriendses = new ArrayList<DetailFriends>();
    protected HttpUtils httpUtil;
    /**
     * Counts the pages still available. It is set from the server's page count on a first-page
     * load and decremented on each pull-up before the check.
     */
    protected int pages;
    protected int pageNumber = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_collet1);
        initHeader();
        initUI();
        initView();
        loadData();
        setListener();
    }

    private void setListener() {
        lv_mycollects.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                Intent intentdetail = new Intent(MyCollectActivity.this, DetailTopicActivity.class);
                // Click positions are one higher than the matching index in detailFriendses, so i
                // - 1 picks the tapped post; the raw position is passed along as well.
                intentdetail.putExtra("PICTURES", detailFriendses.get(i - 1));
                intentdetail.putExtra("position", i);
                startActivity(intentdetail);
            }
        });
        lv_mycollects.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> pullToRefreshBase) {
                loadDataAgain();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> pullToRefreshBase) {
                // Worked example: with pages = 3, the first pull-up leaves 2 and requests page 2,
                // the second leaves 1 and requests page 3, and the third leaves 0 and shows the
                // no-more-data toast. The decrement happens even when nothing is loaded.
                pages--;
                if (pages > 0) {
                    pageNumber++;
                    loadMore();
                } else {
                    // With no page left, no request is made, so the refresh indicator is ended
                    // here, 500 ms later, together with the toast.
                    lv_mycollects.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            lv_mycollects.onRefreshComplete();
                            Toast.makeText(MyCollectActivity.this, "没有更多数据", Toast.LENGTH_SHORT).show();
                        }
                    }, 500);
                }
            }
        });
    }

    private void loadMore() {
        APIManager apiManager = this.getAPIManager("get_collect_list", new ICallBack<APIManagerEvent<APIResult<IndexFriend>>>() {
            @Override
            public void CallBackFunction(APIManagerEvent<APIResult<IndexFriend>> e) {
                if (e.data.getResult() == 1 && e.data.getData() != null) {
                    IndexFriend indexFriend = e.data.getData();
                    List<DetailFriends> friends = indexFriend.list;
                    // A null list means there is nothing to append, but the refresh indicator is
                    // still ended.
                    if (friends != null) {
                        detailFriendses.addAll(friends);
                        type.clear();
                        for (int i = 0; i < detailFriendses.size(); i++) {
                            // Layout tag by photo count: 0 or 1 gives "1", 2 or 4 gives "24", and
                            // 3, 5 or more gives "356789"; for example, 4 photos yield "24" and 6
                            // yield "356789".
                            int numbers = detailFriendses.get(i).photos.size();
                            if (numbers <= 1) {
                                type.add("1");
                            } else if (numbers == 2 || numbers == 4) {
                                type.add("24");
                            } else {
                                type.add("356789");
                            }
                        }
                        adapter.notifyDataSetChanged();
                        // Scrolls to the first newly added post: with 10 posts already shown and 5
                        // arriving, the size is 15 and the selection is 15 - 5 = 10.
                        lv_mycollects.getRefreshableView().setSelection(detailFriendses.size() - friends.size());
                        lv_mycollects.onRefreshComplete();
                    } else {
                        lv_mycollects.onRefreshComplete();
                    }
                }
            }
        });
        // Registered on the completion event so the indicator also ends when the success branch
        // above is skipped.
        apiManager.AddEventListener(APIManagerEvent.REQUEST_COMPLETE, new ICallBack() {
            @Override
            public void CallBackFunction(Object args) {
                lv_mycollects.onRefreshComplete();
            }
        });
        // The arguments are the user's token, the getMid() value, a page size of "5", and the page
        // number converted to a string.
        apiManager.getCollectList(UserHelper.getUserInfo().getToken(), UserHelper.getUserInfo().getMid(), "5", pageNumber + "");
    }

    private void loadDataAgain() {
        APIManager apiManager = this.getAPIManager("get_collect_list", new ICallBack<APIManagerEvent<APIResult<IndexFriend>>>() {
            @Override
            public void CallBackFunction(APIManagerEvent<APIResult<IndexFriend>> e) {
                if (e.data.getResult() == 1 && e.data.getData() != null) {
                    IndexFriend indexFriend = e.data.getData();
                    List<DetailFriends> friends = indexFriend.list;
                    // A successful reload resets paging, with pageNumber back to 1 and pages set
                    // to the server's total, so later pull-ups count again from the first page.
                    pageNumber = 1;
                    pages = indexFriend.pages;
                    // Both lists are cleared before the refill so they keep the same length and
                    // stay in step.
                    detailFriendses.clear();
                    type.clear();
                    detailFriendses.addAll(friends);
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
                    adapter.notifyDataSetChanged();
                    lv_mycollects.onRefreshComplete();

                }

            }
        });
        apiManager.AddEventListener(APIManagerEvent.REQUEST_COMPLETE, new ICallBack() {
            @Override
            public void CallBackFunction(Object args) {
                lv_mycollects.onRefreshComplete();
            }
        });
        // Passes a single space as the page argument, as loadData does, for the first-page
        // request.
        apiManager.getCollectList(UserHelper.getUserInfo().getToken(), UserHelper.getUserInfo().getMid(), "5", " ");
    }


    private void loadData() {
        APIManager apiManager = this.getAPIManager("get_collect_list", new ICallBack<APIManagerEvent<APIResult<IndexFriend>>>() {
            @Override
            public void CallBackFunction(APIManagerEvent<APIResult<IndexFriend>> e) {
                if (e.data.getResult() == 1 && e.data.getData() != null) {

                    type.clear();
                    IndexFriend indexFriend = e.data.getData();
                    pages = indexFriend.pages;
                    List<DetailFriends> friends = indexFriend.list;
                    // Unlike loadDataAgain, this adds to detailFriendses without clearing it
                    // first, while type is cleared and rebuilt over the whole list.
                    detailFriendses.addAll(friends);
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

                    adapter.notifyDataSetChanged();
                }

            }
        });
        apiManager.getCollectList(UserHelper.getUserInfo().getToken(), UserHelper.getUserInfo().getMid(), "5", " ");
    }

    private void initView() {
        // The adapter receives the same list objects that the loaders change in place, so
        // notifyDataSetChanged is enough to show new data; initUI must already have created
        // lv_mycollects and httpUtil.
        adapter = new MyCollectAdapter(MyCollectActivity.this, type, detailFriendses, httpUtil);
        lv_mycollects.setAdapter(adapter);
    }

    private void initUI() {
        lv_mycollects = (PullToRefreshListView) findViewById(R.id.lv_mycollects);
        // BOTH enables pull-down and pull-up, which is why the listener is an OnRefreshListener2
        // with a handler for each direction.
        lv_mycollects.setMode(PullToRefreshBase.Mode.BOTH);
        httpUtil = new HttpUtils();
    }

    private void initHeader() {
        headerContainer = (RelativeLayout) this.findViewById(R.id.headerContainer);

        this.header = new Header(headerContainer);
        // 设置页面模式
        this.header.setViewMode(Header.GET_COLLECT_LIST_MODE);

        // 添加headerview的事件
        this.header.AddEventListener("header_btn_back_click", new ICallBack() {
            @Override
            public void CallBackFunction(final Object e) {
                MyCollectActivity.this.finish();
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads the first page each time the screen comes back to the front, so changes made
        // elsewhere appear.
        loadDataAgain();
    }
}
