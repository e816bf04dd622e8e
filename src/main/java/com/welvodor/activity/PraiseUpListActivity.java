/*
 * Lists the likes on a friend-circle item and lets the user withdraw their own like. loadData
 * reads the HID and HRID intent extras and sends one of two like queries, each keyed by the
 * logged-in user's mid from UserHelper. On result 1 the returned list is stored in fcircleLike and
 * initView wraps it in a PraiseListAdapter. The header's right button uses the same hid-or-hrid
 * choice for the cancel request and closes the screen once the cancel succeeds.
 */
package com.welvodor.activity;

import android.os.Bundle;
import android.util.Log;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.welvodor.R;
import com.welvodor.adapter.PraiseListAdapter;
import com.welvodor.api.APIManager;
import com.welvodor.api.APIManagerEvent;
import com.welvodor.base.BaseActivity;
import com.welvodor.base.FcircleLike;
import com.welvodor.bean.APIResult;
import com.welvodor.component.Header;
import com.welvodor.helper.UserHelper;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.List;

import org.firefox.event.ICallBack;

public class PraiseUpListActivity extends BaseActivity {

    protected PullToRefreshListView praise_rlistview;
    protected RelativeLayout headerContainer;
    protected Header header;
    protected PraiseListAdapter plAdapter;
    protected List<FcircleLike.ListEntity> fcircleLike;
    /**
     * Set only in loadData from intent extras; the right-button handler reads them later, so it
     * relies on loadData having run in onCreate first.
     */
    private String hid,hrid;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_praise_up_list);
        initHeader();
        initUI();
        // Runs after initUI because the reply callback calls initView, which needs
        // praise_rlistview.
        loadData();
    }

    private void initView() {
        // Each successful reply builds a new adapter around the list just received.
        plAdapter = new PraiseListAdapter(fcircleLike,getApplicationContext());
        praise_rlistview.setAdapter(plAdapter);

    }

    private void loadData() {
        hid = getIntent().getStringExtra("HID");
        hrid = getIntent().getStringExtra("HRID");
        APIManager apiManager = getAPIManager("get_fcircle_like",
                new ICallBack<APIManagerEvent<APIResult<FcircleLike>>>() {

            @Override
            public void CallBackFunction(APIManagerEvent<APIResult<FcircleLike>> e) {
                // Only result 1 is used; any other result leaves the list without an adapter and
                // shows nothing to the user.
                if (e.data.getResult()==1){
                    fcircleLike = e.data.getData().getList();
                    initView();
                }
            }
        });
        // without a post id, the likes of a review are loaded instead
        if (hid==null){
            Log.e("hrid--------", UserHelper.getUserInfo().getMid() + "++++++++++++++" + hrid);
            apiManager.getFcirclePersonLike(UserHelper.getUserInfo().getMid(),
                    hrid);
        }else {
            // Both branches log mid and the chosen id at error level before the request is sent.
            Log.e("hid--------", UserHelper.getUserInfo().getMid() + "++++++++++++++" + hid);
            apiManager.getFcircleLike(UserHelper.getUserInfo().getMid(), hid);
        }

    }

    private void initUI() {
        praise_rlistview = (PullToRefreshListView) findViewById(R.id.praise_rlistview);
        praise_rlistview.setMode(PullToRefreshBase.Mode.PULL_FROM_START);

    }

    private void initHeader() {
        headerContainer = (RelativeLayout) findViewById(R.id.headerContainer);
        header = new Header(headerContainer);
        header.setViewMode(Header.PRAISEUPLIST_MODE);
        header.AddEventListener("header_btn_back_click", new ICallBack() {
            @Override
            public void CallBackFunction(Object object) {
                finish();
            }
        });
        header.AddEventListener("header_btn_right_click", new ICallBack() {
            @Override
            public void CallBackFunction(Object object) {
                // A new APIManager is made on each click; one callback serves both cancel calls
                // because both are registered under cancel_fcircle_like.
                APIManager apiManager = getAPIManager("cancel_fcircle_like",
                        new ICallBack<APIManagerEvent<APIResult<List>>>() {

                    @Override
                    public void CallBackFunction(APIManagerEvent<APIResult<List>> e) {
                        if (e.data.getResult()==1){
                            Toast.makeText(PraiseUpListActivity.this,"点赞已取消",
                                    Toast.LENGTH_SHORT).show();
                            // The activity closes only after a successful cancel; on any other
                            // result the screen stays open and shows nothing.
                            finish();
                        }
                    }
                });
                // Uses the same null check on hid as loadData, so the cancel is sent for the same
                // item whose likes are shown.
                if (hid==null){
                    apiManager.cancelFcircleReviewLike(UserHelper.getUserInfo().getToken(),
                            UserHelper.getUserInfo().getMid(), hrid, "1");
                }else {
                    apiManager.cancelFcircleLike(UserHelper.getUserInfo().getToken(),
                            UserHelper.getUserInfo().getMid(), hid, "1");
                }
            }
        });
    }

}
