/*
 * Lets the user pick a college from a paged, per-country list and hand it back to the caller. A
 * country radio button resets the list and fetches page 1 through loadData, which builds the
 * adapter. Each pull-up asks loadMore for the next page and appends it to the same list, and pages
 * and pageIndex together decide whether another page is fetched. A tapped row is kept both as its
 * position in the shared Constant.SELECTED and as its text. The header's right button saves the
 * pick to the user info and returns it as "AFTERCOLLEGE".
 */
package com.welvodor.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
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

public class CollegeActivity extends BaseActivity {
    protected Header header;
    protected RelativeLayout headerContainer;
    protected RadioGroup rg_country;
    protected RadioButton rb_china;
    protected RadioButton rb_usa;
    protected RadioButton rb_canada;
    protected RadioButton rb_australia;
    protected RadioButton rb_english;
    protected PullToRefreshListView lv_college;
    /**
     * The one list behind the adapter: cleared on a country switch, filled by loadData and
     * appended to by loadMore.
     */
    private ArrayList<SchoolBean.ListEntity> collegeDatas = new ArrayList<>();
    private CollegeAdapter adapter;
    /**
     * The chosen college name; empty means nothing is picked, and the header's confirm then sets
     * no result.
     */
    private String checkedCollege = "";
    /**
     * Set to the server's page count by loadData, then lowered by one on each pull-up, so it
     * counts the pages not yet fetched.
     */
    private int pages;//总页数
    private int pageIndex=1;//页数
    protected EditText et_search_college;
    protected Button btn_search_college;
    /**
     * Kept by loadData so that loadMore asks for the next pages of the same country.
     */
    private String countryId="1";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_college);
        initHeader();
        initUI();
        // Constant.SELECTED is shared static state, so a row left selected by an earlier visit is
        // cleared before the list is first drawn; -1 means no row.
        Constant.SELECTED = -1;
        loadData("1");//默认中国
        setListener();
    }

    private void setListener() {
        rg_country.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Any country switch drops the current pick, since that row is no longer listed.
                checkedCollege = "";
                // Each case empties the list, clears the selection and resets pageIndex before
                // asking loadData for that country's id, so the new rows are not appended after
                // the old ones.
                switch (checkedId) {
                    case R.id.rb_china:
                        collegeDatas.clear();
                        Constant.SELECTED = -1;
                        pageIndex=1;
                        loadData("1");
                        break;
                    case R.id.rb_usa:
                        collegeDatas.clear();
                        Constant.SELECTED = -1;
                        pageIndex=1;
                        loadData("3409");
                        break;
                    case R.id.rb_canada:
                        collegeDatas.clear();
                        Constant.SELECTED = -1;
                        pageIndex=1;
                        loadData("3413");
                        break;
                    case R.id.rb_australia:
                        collegeDatas.clear();
                        Constant.SELECTED = -1;
                        pageIndex=1;
                        loadData("3414");
                        break;
                    case R.id.rb_english:
                        collegeDatas.clear();
                        Constant.SELECTED = -1;
                        pageIndex=1;
                        loadData("3412");
                        break;

                }

            }
        });
        //pulltorefresh------上拉刷新
        lv_college.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {

            }
            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Worked case with 3 pages: page 1 came from loadData. The first pull-up leaves
                // pages at 2 and asks for page 2, and the second leaves 1 and asks for page 3. The
                // third leaves 0 and only shows the no-more toast.
                pages--;
                if (pages > 0) {
                    pageIndex++;
                    loadMore();
                } else {
                    // Even with nothing to load the pull has to be ended, or the list keeps its
                    // refreshing state; here that happens after 500 ms, together with the toast.
                    lv_college.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            lv_college.onRefreshComplete();
                            Toast.makeText(CollegeActivity.this, "没有更多数据", Toast.LENGTH_SHORT).show();
                        }
                    }, 500);
                }
            }
        });
        // 搜索院校
        btn_search_college.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String collegeName = et_search_college.getText().toString();
                // Only exactly empty text is rejected; text made of spaces is still passed to the
                // search screen.
                if (("").equals(collegeName)){
                    Toast.makeText(CollegeActivity.this, "请输入要搜索的院校", Toast.LENGTH_SHORT).show();
                }else{
                    Intent intentCollege = new Intent(CollegeActivity.this, CollegeSearchActivity.class);
                    intentCollege.putExtra("COLLEGESEARCH", collegeName);
                    startActivity(intentCollege);
                    finish();
                }

            }
        });

    }

    private void loadMore() {
        APIManager apiManager = getAPIManager("get_school", new ICallBack<APIManagerEvent<APIResult<SchoolBean>>>() {
            @Override
            public void CallBackFunction(APIManagerEvent<APIResult<SchoolBean>> data) {
                if (data.data.getResult() == 1 && data.data.getData() != null) {
                    List<SchoolBean.ListEntity> schoolList = data.data.getData().getList();
                    if (schoolList != null) {
                        collegeDatas.addAll(schoolList);
                        adapter.notifyDataSetChanged();
                        // Scrolls to the first newly added row: with 20 rows before and 20 added,
                        // the size is 40 and row 20 is selected.
                        lv_college.getRefreshableView().setSelection(collegeDatas.size()-schoolList.size());
                        lv_college.onRefreshComplete();
                    } else {
                        lv_college.onRefreshComplete();
                    }
                }
            }
        });
        // A failed page ends the pull-up and is asked for again on the next one.
        apiManager.AddEventListener(APIManagerEvent.ERROR, new ICallBack<APIManagerEvent>() {
            @Override
            public void CallBackFunction(APIManagerEvent data) {
                // For example, with pages 2 and pageIndex 2, the pull-up made them 1 and 3; this
                // restores 2 and 2, so the next pull asks for page 3 again.
                pageIndex--;
                pages++;
                lv_college.onRefreshComplete();
            }
        });
        apiManager.getSchool(countryId, pageIndex+"");
    }

    private void loadData(String num) {
        countryId=num;
        APIManager apiManager = getAPIManager("get_school", new ICallBack<APIManagerEvent<APIResult<SchoolBean>>>() {
            @Override
            public void CallBackFunction(APIManagerEvent<APIResult<SchoolBean>> data) {
                if (data.data.getResult() == 1 && data.data.getData() != null) {
                    List<SchoolBean.ListEntity> schoolList = data.data.getData().getList();
                    // The total is taken only from the page-1 reply; loadMore does not update it.
                    pages = data.data.getData().getPages();
                    collegeDatas.addAll(schoolList);
                    // A new adapter and click listener are made on every load, replacing those of
                    // the previous country.
                    initView();
                }
            }
        });
        // Always page 1, which is why callers reset pageIndex to 1 before calling.
        apiManager.getSchool(num, "1");

    }

    private void initView() {
        adapter = new CollegeAdapter(collegeDatas, this);
        lv_college.setAdapter(adapter);
        lv_college.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The clicked position goes into the shared Constant.SELECTED, and the whole list
                // is then redrawn.
                Constant.SELECTED=position;
                adapter.notifyDataSetChanged();
                TextView college = (TextView) view.findViewById(R.id.tv_college);
                // The name is read from the row's tv_college text rather than from collegeDatas.
                checkedCollege=college.getText().toString();
            }
        });
    }


    private void initUI() {
        rg_country = (RadioGroup) findViewById(R.id.rg_country);
        rb_china = (RadioButton) findViewById(R.id.rb_china);
        rb_usa = (RadioButton) findViewById(R.id.rb_usa);
        rb_canada = (RadioButton) findViewById(R.id.rb_canada);
        rb_australia = (RadioButton) findViewById(R.id.rb_australia);
        rb_english = (RadioButton) findViewById(R.id.rb_english);
        lv_college = (PullToRefreshListView) findViewById(R.id.lv_college);
        // 只允许上拉加载
        lv_college.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
        et_search_college = (EditText) findViewById(R.id.et_search_college);
        btn_search_college = (Button) findViewById(R.id.btn_search_college);

    }

    private void initHeader() {
        //获得盛放header的容器
        headerContainer = (RelativeLayout) findViewById(R.id.headerContainer);
        //初始化header
        header = new Header(headerContainer);
        //设置标头的风格（主页面的标头有些风格不同）
        header.setViewMode(Header.CHECKCOLLEGE_MEDO);
        //绑定事件
        header.AddEventListener("header_btn_back_click", new ICallBack() {
            @Override
            public void CallBackFunction(Object data) {
                finish();
            }
        });
        //确认所选院校
        header.AddEventListener("header_btn_right_click", new ICallBack() {
            @Override
            public void CallBackFunction(Object data) {
                // Only a non-empty pick is saved and returned with RESULT_OK; otherwise the screen
                // closes with the default RESULT_CANCELED.
                if(!"".equals(checkedCollege)){
                    UserInfo userInfo = UserHelper.getUserInfo();
                    userInfo.setSchool(checkedCollege);//当前选中的院校
                    UserHelper.setUserInfo(userInfo);
                    Intent intentAfterCollege=new Intent();
                    intentAfterCollege.putExtra("AFTERCOLLEGE",checkedCollege);
                    setResult(Activity.RESULT_OK, intentAfterCollege);
                }
                finish();
            }
        });
    }


}
