/*
 * Lists the signed-in user's friends in a pull-to-refresh list and opens a student detail screen
 * for a tapped friend. loadData and loadDataAgain call the same friend-list API with the user's
 * token and getMid() value. loadData appends to friendData, while loadDataAgain replaces it and
 * ends the refresh indicator. The adapter holds friendData itself, so each loader only has to
 * notify it. The header's back button closes the screen and its right image opens the add-friend
 * screen.
 */
package com.welvodor.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.welvodor.R;
import com.welvodor.adapter.MyFriendsAdapter;
import com.welvodor.api.APIManager;
import com.welvodor.api.APIManagerEvent;
import com.welvodor.base.BaseActivity;
import com.welvodor.bean.APIResult;
import com.welvodor.bean.MyFriendBean;
import com.welvodor.component.Header;
import com.welvodor.helper.UserHelper;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

import org.firefox.event.ICallBack;

/**
 * 老友记
 */
public class MyFriendsActivity extends BaseActivity {
    protected RelativeLayout headerContainer;
    protected Header header;
    protected PullToRefreshListView lv_friends;
    /**
     * The same list object is handed to friendsAdapter, so it must be changed in place rather than
     * reassigned.
     */
    protected ArrayList<MyFriendBean.ListEntity> friendData = new ArrayList<>();
    protected MyFriendsAdapter friendsAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_friends);
        initHeader();
        initUI();
        initView();
        loadData();
        setListener();
    }

    private void setListener() {
        lv_friends.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                Intent intentDetailStudent = new Intent(MyFriendsActivity.this, DetailStudentActivity.class);
                // The click position is one higher than the friend's index in friendData, so i - 1
                // is used; only that friend's fid is passed on.
                intentDetailStudent.putExtra("FID", friendData.get(i - 1).getFid());
                startActivity(intentDetailStudent);
            }
        });

        // A single-direction refresh listener: a pull reloads the whole list rather than paging.
        lv_friends.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ListView> pullToRefreshBase) {
                loadDataAgain();
            }
        });
    }

    private void loadDataAgain() {
        APIManager apiManager = this.getAPIManager("get_firend_list", new ICallBack<APIManagerEvent<APIResult<MyFriendBean>>>() {
            @Override
            public void CallBackFunction(APIManagerEvent<APIResult<MyFriendBean>> e) {
                if (e.data.getResult() == 1 && e.data.getData() != null) {
                    List<MyFriendBean.ListEntity> list = e.data.getData().getList();
                    // Clearing before adding replaces the old entries instead of appending to
                    // them, so a refresh does not duplicate friends.
                    friendData.clear();
                    friendData.addAll(list);
                    friendsAdapter.notifyDataSetChanged();
                    lv_friends.onRefreshComplete();
                }
            }
        });
        // Ends the refresh indicator on the completion event too, so it stops even when the
        // success branch above is skipped.
        apiManager.AddEventListener(APIManagerEvent.REQUEST_COMPLETE, new ICallBack() {
            @Override
            public void CallBackFunction(Object args) {
                lv_friends.onRefreshComplete();
            }
        });
        apiManager.getFirendList(UserHelper.getUserInfo().getToken(), UserHelper.getUserInfo().getMid());
    }

    private void initView() {
        // initUI must run first so that lv_friends exists when the adapter is attached.
        friendsAdapter = new MyFriendsAdapter(this, friendData);
        lv_friends.setAdapter(friendsAdapter);
    }

    private void loadData() {
        APIManager apiManager = this.getAPIManager("get_firend_list", new ICallBack<APIManagerEvent<APIResult<MyFriendBean>>>() {
            @Override
            public void CallBackFunction(APIManagerEvent<APIResult<MyFriendBean>> e) {
                if (e.data.getResult() == 1 && e.data.getData() != null) {
                    List<MyFriendBean.ListEntity> list = e.data.getData().getList();
                    // Appends to friendData without clearing it, unlike loadDataAgain, and does
                    // not touch the refresh indicator.
                    friendData.addAll(list);
                    friendsAdapter.notifyDataSetChanged();
                }
            }
        });
        apiManager.getFirendList(UserHelper.getUserInfo().getToken(), UserHelper.getUserInfo().getMid());
    }

    private void initUI() {
        lv_friends = (PullToRefreshListView) findViewById(R.id.lv_friends);
    }

    private void initHeader() {
        headerContainer = (RelativeLayout) this.findViewById(R.id.headerContainer);

        this.header = new Header(headerContainer);
        // 设置页面模式
        this.header.setViewMode(Header.MYFRIENDS_MODE);

        // 添加headerview的事件
        this.header.AddEventListener("header_btn_back_click", new ICallBack() {
            @Override
            public void CallBackFunction(final Object e) {
                MyFriendsActivity.this.finish();
            }
        });

        this.header.AddEventListener("header_image_right_click", new ICallBack() {
            @Override
            public void CallBackFunction(final Object e) {
                Intent intentAddFriend = new Intent(MyFriendsActivity.this, AddFriendActivity.class);
                startActivity(intentAddFriend);
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads the list every time the screen comes to the front, for example after returning
        // from the add-friend screen.
        loadDataAgain();
    }
}
