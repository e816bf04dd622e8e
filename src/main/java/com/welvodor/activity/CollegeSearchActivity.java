/*
 * Lets the user search for a school by the text passed in the COLLEGESEARCH extra, page through
 * the results and pick one. onCreate builds the header and list, clears the shared selection,
 * starts the first search and only then attaches the pull-up listener. The first successful search
 * sets the page count and creates the adapter. Each pull-up spends one page from pages and, while
 * any remain, asks for pageIndex + 1 and appends those rows to collegeDatas. Tapping a row records
 * its school name, and the header's right button saves that name to the user info and returns it
 * under AFTERCOLLEGE.
 */
package com.welvodor.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.welvodor.R;
import com.welvodor.adapter.CollegeAdapter;
import com.welvodor.api.APIManager;
import com.welvodor.api.APIManagerEvent;
import com.welvodor.base.BaseActivity;
import com.welvodor.base.SchoolBean;
import com.welvodor.bean.APIResult;
import com.welvodor.bean.UserInfo;
import com.welvodor.component.Header;
import com.welvodor.helper.UserHelper;
import com.welvodor.utils.Constant;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

import org.firefox.event.ICallBack;

/**
 * 此Activity为选择学校的Activity
 *
 */
public class CollegeSearchActivity extends BaseActivity {
    /**
     * Rows from every page received so far, in arrival order. Both searches add to it and the
     * adapter is built on it, so its size minus the last page's size is the index of that page's
     * first row.
     */
    private ArrayList<SchoolBean.ListEntity> collegeDatas = new ArrayList<SchoolBean.ListEntity>();
    private PullToRefreshListView lv_college_search;
    /**
     * intent传过来的学校信息
     */
    private String collegeSearch;
    /**
     * 学校列表的适配器
     */
    private CollegeAdapter adapter;
    protected Header header;
    protected RelativeLayout headerContainer;
    /**
     * Index of the last page requested. The first search is page 1, and each successful pull-up
     * adds 1 before the request.
     */
    private int pageIndex = 1;
    /**
     * Page count from the first search. Each pull-up uses one: with pages = 3, pulls load
     * pageIndex 2 and 3, and the third only shows the toast.
     */
    private int pages;
    /**
     * Name text of the last tapped row. The empty string means nothing has been chosen, and the
     * right header button then finishes without setting a result.
     */
    private String checkedCollege = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_college_search);
        initHeader();
        initUI();
        // Clears the static selection index before the list exists. The row click listener later
        // stores the tapped position here and refreshes the adapter.
        Constant.SELECTED = -1;
        loadData();
        setListener();
    }
    private void setListener(){
        lv_college_search.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            // Left empty because initUI sets the list to PULL_FROM_END, so pulling down does not
            // start a refresh.
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {

            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Decrements before testing, so pages acts as a count of pages left. The first
                // search already used page 1, so with pages = 1 the very first pull finds nothing
                // more.
                pages--;
                if(pages > 0) {
                    pageIndex++;
                    loadMore();
                }else
                {
                    // With no page left no request is made, so the refresh is ended here, 500 ms
                    // later on the list's own message queue, together with the toast.
                    lv_college_search.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            lv_college_search.onRefreshComplete();
                            Toast.makeText(CollegeSearchActivity.this, "没有更多数据", Toast.LENGTH_SHORT).show();
                        }
                    }, 500);
                }
            }
        });
    }

    /**
     * 加载更多方法
     */
    private void loadMore() {
        // Loads the next page of the search. Rows are appended and never replace earlier ones.
        APIManager apiManager = this.getAPIManager("search_school", new ICallBack<APIManagerEvent<APIResult<SchoolBean>>>() {
            @Override
            public void CallBackFunction(APIManagerEvent<APIResult<SchoolBean>> e) {
                // Only result 1 with data present is handled; for any other result this callback
                // neither adds rows nor ends the pull-up.
                if(e.data.getResult() == 1 && e.data.getData() != null) {
                    List <SchoolBean.ListEntity> schoolList = e.data.getData().getList();
                    if(schoolList != null) {
                        collegeDatas.addAll(schoolList);
                        adapter.notifyDataSetChanged();
                        //滑动到上一次的数据那里
                        lv_college_search.getRefreshableView().setSelection(collegeDatas.size() - schoolList.size());
                        lv_college_search.onRefreshComplete();
                    }else
                    {
                        lv_college_search.onRefreshComplete();
                    }
                }
            }
        });
        // A failed page ends the pull-up and is asked for again on the next one.
        apiManager.AddEventListener(APIManagerEvent.ERROR, new ICallBack<APIManagerEvent>() {
            @Override
            public void CallBackFunction(APIManagerEvent e) {
                // Undoes the pull-up's counters. Example: with pages 3, a pull makes pages 2 and
                // pageIndex 2; on error they go back to 3 and 1, so the next pull sends page 2
                // again.
                pageIndex--;
                pages++;
                lv_college_search.onRefreshComplete();
            }
        });
        // The page number goes as a decimal string, for example "2" for the first pull-up.
        apiManager.searchSchool(collegeSearch, pageIndex + "");
    }

    /**
     * 加载数据，连接网络获取数据
     */
    private void loadData() {
        APIManager apiManager = this.getAPIManager("search_school", new ICallBack<APIManagerEvent<APIResult<SchoolBean>>>() {
            @Override
            public void CallBackFunction(APIManagerEvent<APIResult<SchoolBean>> e) {
                // Only a result code of 1 with data counts. A non-empty list sets pages and builds
                // the list, an empty or null list only shows the toast, and any other result does
                // nothing.
                if(e.data.getResult() == 1 && e.data.getData() != null) {
                    List <SchoolBean.ListEntity> schoolList = e.data.getData().getList();
                    if(schoolList != null && schoolList.size() > 0) {
                        // The page count is taken only here, from the first response; loadMore
                        // never updates it.
                        pages = e.data.getData().getPages();
                        collegeDatas.addAll(schoolList);
                        // The adapter and the row click listener exist only after this first
                        // non-empty page arrives.
                        initView();
                    } else
                    {
                        Toast.makeText(CollegeSearchActivity.this, "没有找到您要搜索的内容，请重新输入", Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });
        // The first request passes a one-space page argument instead of a number, while pageIndex
        // stays 1 so the first pull-up asks for page 2.
        apiManager.searchSchool(collegeSearch, " ");
    }


    /**
     * 初始化ListView，以及设置ListView监听，从而获得ListView中的点击事件。
     */
    private void initView() {
        adapter = new CollegeAdapter(collegeDatas, CollegeSearchActivity.this);
        lv_college_search.setAdapter(adapter);
        lv_college_search.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Constant.SELECTED = position;
                adapter.notifyDataSetChanged();
                // Reads the school name from the tapped row's tv_college view rather than from
                // collegeDatas.
                TextView college = (TextView) view.findViewById(R.id.tv_college);
                checkedCollege = college.getText().toString();
            }
        });
    }

    /**
     * 初始化UI，即获得ListView实例，并且获得intent传过来的值。
     */
    private void initUI() {
        lv_college_search = (PullToRefreshListView) findViewById(R.id.lv_college_search);
        //设置为底部刷新的模式
        lv_college_search.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
        //Intent传递输入的学校信息
        Intent intent = getIntent();
        // Null if the starting Intent has no COLLEGESEARCH extra; the value is passed unchanged to
        // every search.
        collegeSearch = intent.getStringExtra("COLLEGESEARCH");
    }

    /**
     * 初始化头部UI，即header 并且对页面进行重新设置，设置Header中返回键以及右侧按钮的点击事件。
     */
    private void initHeader() {
        headerContainer = (RelativeLayout) findViewById(R.id.headerContainer);
        header = new Header(headerContainer);
        header.setViewMode(Header.CHECKCOLLEGE_MEDO);
        header.AddEventListener("header_btn_back_click", new ICallBack() {
            @Override
            public void CallBackFunction(Object e) {
                finish();
            }
        });
        header.AddEventListener("header_btn_right_click", new ICallBack() {
            @Override
            public void CallBackFunction(Object e) {
                // Only a non-empty choice is saved to the stored user info and returned as
                // AFTERCOLLEGE with RESULT_OK; otherwise the activity finishes with the default
                // result.
                if(!"".equals(checkedCollege)) {
                    UserInfo userInfo = UserHelper.getUserInfo();
                    userInfo.setSchool(checkedCollege);
                    UserHelper.setUserInfo(userInfo);
                    Intent intentAfterCollege = new Intent();
                    intentAfterCollege.putExtra("AFTERCOLLEGE", checkedCollege);
                    setResult(RESULT_OK, intentAfterCollege);
                }
                finish();
            }
        });
    }
}
