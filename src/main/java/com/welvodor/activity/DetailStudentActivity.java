/*
 * Shows one person's profile and posts in a list that loads more as the user pulls up. onCreate
 * sets up the header, then the views, requests the first page for the FID taken from the intent,
 * attaches the floating buttons to the list and installs the list listeners. The first response
 * fills the profile header row, stores the page count and builds the post list. It also builds a
 * parallel list of layout codes, one per post, chosen by photo count, and only then creates the
 * adapter. Each pull-up fetches the next page, appends to the same lists and notifies the adapter.
 * The latest response, fcirlceHome, is shared state that the floating buttons and the share popup
 * read.
 */
package com.welvodor.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.welvodor.FloatingActionButton.FloatingActionLinearLayout;
import com.welvodor.R;
import com.welvodor.adapter.IndexSquareAdapter;
import com.welvodor.api.APIManager;
import com.welvodor.api.APIManagerEvent;
import com.welvodor.base.BaseActivity;
import com.welvodor.base.FcirlceHomeBean;
import com.welvodor.bean.APIResult;
import com.welvodor.bean.IndexFriend;
import com.welvodor.component.Header;
import com.welvodor.helper.UmPopwindow;
import com.welvodor.utils.Util;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lidroid.xutils.HttpUtils;

import java.util.ArrayList;
import java.util.List;

import org.firefox.event.ICallBack;

public class DetailStudentActivity extends BaseActivity implements View.OnClickListener{

    protected Header header;
    protected RelativeLayout headerContainer;
    protected PullToRefreshListView detail_student_listview;
    protected ImageView detailstudent_head;               //头像
    protected TextView detailstudent_name;                //姓名
    protected TextView detailstudent_career;              //职业
    protected TextView detailstudent_introduction;        //个人介绍
    protected IndexSquareAdapter detailStudentAdapter;    //适配器
    /**
     * Holds one layout code per entry of detailFcircleHome at the same index. Both lists are
     * filled together and handed to the same adapter.
     */
    protected List<String> type = new ArrayList<String>();//图片布局样式集合
    protected List<IndexFriend.DetailFriends> detailFcircleHome = new ArrayList<>();      //动态集合
    /**
     * Set from the first response and counted down on every pull-up. Another page is requested
     * only while it stays above zero after the decrement.
     */
    protected int pages;    //分页数
    /**
     * Starts at 1 for the page the first load is taken to bring. Each extra request raises it
     * before sending.
     */
    protected int pageIndex=1;      //页数

    protected FloatingActionLinearLayout fall1;
    protected ImageView fab1;
    protected ImageView fab2;

    protected String fid;
    protected HttpUtils httpUtil;
    /**
     * Null until the first successful response. The floating buttons and the header image check it
     * before use.
     */
    protected FcirlceHomeBean fcirlceHome;

    /**
     * Built lazily by initPopuptWindow and set back to null when its view is touched, so a later
     * header click builds a new one.
     */
    protected PopupWindow popupWindow;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_detail_student);
        initHeader();
        initUI();
        loadData();
        initFloatingActionButton();
        setListener();
    }

    private void setListener() {
        detail_student_listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Positions include the list's own header row and the profile header added in
                // initUI. Only positions above 1 open a topic, passing the entry at position-2.
                if (position>1){
                    Intent intent = new Intent(DetailStudentActivity.this, DetailTopicActivity.class);
                    intent.putExtra("PICTURES",detailFcircleHome.get(position-2));
                    intent.putExtra("position",position);
                    startActivity(intent);
                }
                }
        });

        detail_student_listview.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {

            }
            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Example: the first response says 3 pages. The first pull-up leaves pages at 2
                // and asks for page 2. The second leaves 1 and asks for page 3. The third reaches
                // 0 and only shows the toast.
                pages--;
                if (pages>0){
                    pageIndex++;
                    loadMore();
                }else{
                    // With nothing left, the pull-up indicator is still ended, 500 ms later,
                    // together with a no-more-data toast.
                    detail_student_listview.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            detail_student_listview.onRefreshComplete();
                            Toast.makeText(DetailStudentActivity.this,"没有更多数据",Toast.LENGTH_SHORT).show();
                        }
                    },500);
                }
            }
        });
    }

    /**
     * Fetches page pageIndex and appends its posts to the list the adapter already holds. The
     * ERROR listener below undoes the counter changes made before this call.
     */
    private void loadMore() {
        APIManager detailStudentApiManager = getAPIManager("get_fcircle_home", new ICallBack<APIManagerEvent<APIResult<FcirlceHomeBean>>>() {
            @Override
            public void CallBackFunction(APIManagerEvent<APIResult<FcirlceHomeBean>> e) {
                if (e.data.getResult() == 1 && e.data.getData() != null) {
                    fcirlceHome = e.data.getData();
                    List<IndexFriend.DetailFriends> friends = fcirlceHome.getList();
                    if (friends!=null) {
                        detailFcircleHome.addAll(friends);
                        // type is cleared and rebuilt over the whole list, not just the new posts,
                        // so every code keeps its post's index. 0 or 1 photos give "1", 2 or 4
                        // give "24", and 3 or 5 and up give "356789".
                        type.clear();
                        for (int i = 0; i < detailFcircleHome.size(); i++) {
                            int photoCount = detailFcircleHome.get(i).photos.size();
                            if (photoCount > 1) {
                                if (photoCount == 2 || photoCount == 4) {
                                    type.add("24");
                                } else {
                                    type.add("356789");
                                }
                            } else {
                                type.add("1");
                            }
                        }
                        detailStudentAdapter.notifyDataSetChanged();
                        // Selects the index where the new posts start. With 10 posts held and 5
                        // arriving, size is 15 and the selection is 15 - 5 = 10.
                        detail_student_listview.getRefreshableView().setSelection(detailFcircleHome.size()-friends.size());
                        detail_student_listview.onRefreshComplete();
                    } else {
                        // A page with no list still ends the pull-up indicator. A response with a
                        // non-1 result or no data leaves it running.
                        detail_student_listview.onRefreshComplete();
                    }
                }
            }
        });
        // A failed page ends the pull-up and is asked for again on the next one.
        detailStudentApiManager.AddEventListener(APIManagerEvent.ERROR, new ICallBack<APIManagerEvent>() {
            @Override
            public void CallBackFunction(APIManagerEvent e) {
                pageIndex--;
                pages++;
                detail_student_listview.onRefreshComplete();
            }
        });
        // Sends the already raised pageIndex as text, so the first pull-up sends "2".
        detailStudentApiManager.getFcircleHome(fid, ""+pageIndex);

    }

    private void initFloatingActionButton() {
        ListView lv = this.detail_student_listview.getRefreshableView();
        fall1.attachToListView(lv);
    }

    /**
     * Requests the first page with a single space as the page argument. On success it replaces the
     * post list, keeps the page count and rebuilds the layout codes by the same photo rule as
     * loadMore, then calls initData. No error listener is attached here, so a failed first load
     * leaves the profile and list empty.
     */
    private void loadData() {
        APIManager detailStudentApiManager = getAPIManager("get_fcircle_home", new ICallBack<APIManagerEvent<APIResult<FcirlceHomeBean>>>() {
            @Override
            public void CallBackFunction(APIManagerEvent<APIResult<FcirlceHomeBean>> e) {
                if (e.data.getResult() == 1 && e.data.getData() != null) {
                    fcirlceHome = e.data.getData();
                    pages = fcirlceHome.getPages();
                    List<IndexFriend.DetailFriends> friends = fcirlceHome.getList();
                    detailFcircleHome.clear();
                    if (friends != null) {
                        detailFcircleHome.addAll(friends);
                    }
                    type.clear();
                    for (int i = 0; i < detailFcircleHome.size(); i++) {
                        int photoCount = detailFcircleHome.get(i).photos.size();
                        if (photoCount > 1) {
                            if (photoCount == 2 || photoCount == 4) {
                                type.add("24");
                            } else {
                                type.add("356789");
                            }
                        } else {
                            type.add("1");
                        }
                    }
                    initData();
                }

            }
        });
        detailStudentApiManager.getFcircleHome(fid, " ");
    }

    /**
     * Runs once per first-page response. It fills the profile row, then creates the adapter over
     * type and detailFcircleHome, the same list objects that loadMore later appends to before
     * calling notifyDataSetChanged.
     */
    private void initData() {
        detailstudent_name.setText(fcirlceHome.getTruename());
        Util.SetRoundCornerBitmap(Util.GetImageUrl(fcirlceHome.getHeaderpic()), detailstudent_head);
        // Only an exactly empty school hides the line. Any other value, even spaces, is shown.
        if ("".equals(fcirlceHome.getSchool())) {
            detailstudent_career.setVisibility(View.GONE);
        } else {
            detailstudent_career.setVisibility(View.VISIBLE);
            detailstudent_career.setText(fcirlceHome.getSchool());
        }
        // Same rule for the summary: an empty string hides the introduction line.
        if ("".equals(fcirlceHome.getSummary())) {
            detailstudent_introduction.setVisibility(View.GONE);
        } else {
            detailstudent_introduction.setVisibility(View.VISIBLE);
            detailstudent_introduction.setText(fcirlceHome.getSummary());
        }
        detailStudentAdapter = new IndexSquareAdapter(this, type, detailFcircleHome, httpUtil);
        detail_student_listview.setAdapter(detailStudentAdapter);
    }

    private void initUI() {
        fid = getIntent().getStringExtra("FID");
        httpUtil = new HttpUtils();
        detail_student_listview = (PullToRefreshListView) findViewById(R.id.detail_student_listview);
        // Pull-from-end means only pulling up starts a refresh, which is why onPullDownToRefresh
        // does nothing.
        detail_student_listview.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
        // Inflated against the list to get its parameters but not attached. It is then given
        // AbsListView parameters so it can sit in the list as a header row.
        LinearLayout studentLayout = (LinearLayout) getLayoutInflater().inflate(R.layout.head_detail_student, detail_student_listview, false);
        AbsListView.LayoutParams layoutParams = new AbsListView.LayoutParams(AbsListView.LayoutParams.FILL_PARENT, AbsListView.LayoutParams.WRAP_CONTENT);
        studentLayout.setLayoutParams(layoutParams);
        ListView lv = this.detail_student_listview.getRefreshableView();
        // Added here, before initData sets the adapter, so the profile row comes ahead of all
        // posts and shifts their click positions.
        lv.addHeaderView(studentLayout);
        detailstudent_head = (ImageView) studentLayout.findViewById(R.id.detailstudent_head);
        detailstudent_name = (TextView) studentLayout.findViewById(R.id.detailstudent_name);
        detailstudent_career = (TextView) studentLayout.findViewById(R.id.detailstudent_career);
        detailstudent_introduction = (TextView) studentLayout.findViewById(R.id.detailstudent_introduction);
        fall1= (FloatingActionLinearLayout) findViewById(R.id.fall1);
        fab1=(ImageView) findViewById(R.id.fab1);
        fab2=(ImageView) findViewById(R.id.fab2);
        fab1.setOnClickListener(this);
        fab2.setOnClickListener(this);

    }

    private void initHeader() {
        headerContainer = (RelativeLayout) findViewById(R.id.headerContainer);
        header = new Header(headerContainer);
        header.setViewMode(Header.DETAILTEACHER_MODE);
        header.AddEventListener("header_btn_back_click", new ICallBack() {
            @Override
            public void CallBackFunction(Object e) {
                finish();
            }
        });
        header.AddEventListener("header_image_right_click", new ICallBack() {
            @Override
            public void CallBackFunction(Object e) {
                // The first click builds the popup. Later clicks dismiss the existing one before
                // it is shown again. Its share needs the profile, so it opens once that is in.
                if (fcirlceHome == null) {
                    return;
                }
                getPopupWindow();
                popupWindow.showAtLocation(detail_student_listview, Gravity.BOTTOM, 0, 0);
            }
        });
    }

    /**
     * An existing popup is only dismissed here, and the caller shows it again right after.
     * Otherwise a new one is built.
     */
    private void getPopupWindow(){
        if(popupWindow != null)
        {
            popupWindow.dismiss();
        }else {
            initPopuptWindow();
        }
    }
    private void initPopuptWindow (){
        // 获取分享布局文件的视图
        View popupWindow_view = getLayoutInflater().inflate(R.layout.popwindow_share, null,
                false);
        // 创建全屏的PopupWindow实例
        popupWindow = new PopupWindow(popupWindow_view, ViewGroup.LayoutParams.FILL_PARENT,
                ViewGroup.LayoutParams.FILL_PARENT, true);
        // 设置动画效果
        popupWindow.setAnimationStyle(R.style.Animation_AppCompat_Dialog);
        // 自定义view添加触摸事件
        popupWindow_view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Any touch that reaches the full-screen popup's own view closes it and drops the
                // reference. Returning false leaves the touch unconsumed.
                if (popupWindow != null && popupWindow.isShowing()) {
                    popupWindow.dismiss();
                    popupWindow = null;
                }
                return false;
            }
        });
        Button btn_share = (Button) popupWindow_view.findViewById(R.id.btn_share);
        Button btn_collection = (Button) popupWindow_view.findViewById(R.id.btn_collection);
        Button btn_delete = (Button) popupWindow_view.findViewById(R.id.btn_delete);
        Button btn_cancle = (Button) popupWindow_view.findViewById(R.id.btn_cancle);
        //隐藏收藏和删除
        btn_collection.setVisibility(View.GONE);
        btn_delete.setVisibility(View.GONE);
        //设置点击事件
        btn_share.setOnClickListener(this);
        btn_cancle.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.fab1:
                if (fcirlceHome == null) {
                    break;
                }
                Intent addFriend = new Intent(DetailStudentActivity.this, BtnAddFriendActivity.class);
                // fcirlceHome is only set after the first response arrives. Before that, these
                // buttons have no profile to pass and do nothing.
                addFriend.putExtra("UNAME", fcirlceHome.getUname());
                addFriend.putExtra("FID",fcirlceHome.getMid());
                startActivity(addFriend);
                break;
            case R.id.fab2:
                //聊天
                if (fcirlceHome == null) {
                    break;
                }
                Intent sendMessages=new Intent(DetailStudentActivity.this,ChatDetailActivity.class);
                // The whole profile goes along serialized in the extras, with chatType set to 1.
                sendMessages.putExtra("chatType",1);
                Bundle bundle=new Bundle();
                bundle.putSerializable("fcirlceHome", fcirlceHome);
                sendMessages.putExtras(bundle);
                startActivity(sendMessages);
                break;
            case R.id.btn_share:
                // The share text joins name and summary with a space, so name "A" and summary "B"
                // give "A B". The header picture URL is passed as the image, and the choice popup
                // is then closed.
                UmPopwindow umPopwindow = new UmPopwindow(this,fcirlceHome.getTruename()+ " "+fcirlceHome.getSummary(),Util.GetImageUrl(fcirlceHome.getHeaderpic())," ",11);
                umPopwindow.showPopupWindow(detail_student_listview);
                popupWindow.dismiss();
                break;
            case R.id.btn_cancle:
                popupWindow.dismiss();
                break;
            default:
                break;
        }
    }
}
