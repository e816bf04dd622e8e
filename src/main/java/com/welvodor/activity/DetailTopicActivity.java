/*
 * Shows one friend-circle post with its photos, counts and comment list, and lets the user
 * comment, like, share, collect or delete it. onCreate builds the header and views, starts the
 * detail request and draws the post once from the serialized item passed in the intent. When the
 * request succeeds, loadData stores the reply in detailFcircle and calls initView again, which
 * then takes photos and counts from the reply. The popup menu, the like toggle and the comment box
 * all read and update the same detailFriends, detailFcircle and commentData fields.
 */
package com.welvodor.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.welvodor.R;
import com.welvodor.adapter.DetailTopicGridViewAdapter;
import com.welvodor.adapter.DetailTopicListViewAdapter;
import com.welvodor.api.APIManager;
import com.welvodor.api.APIManagerEvent;
import com.welvodor.base.BaseActivity;
import com.welvodor.base.DetailFcircle;
import com.welvodor.bean.APIResult;
import com.welvodor.bean.IndexFriend;
import com.welvodor.component.Header;
import com.welvodor.component.HeightBasedOnChildrenGridView;
import com.welvodor.helper.UmPopwindow;
import com.welvodor.helper.UserHelper;
import com.welvodor.utils.Cfg;
import com.welvodor.utils.Util;
import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import java.util.ArrayList;
import java.util.List;

import org.firefox.event.ICallBack;
import org.firefox.utils.GetViewUtils;
import org.firefox.utils.TimeUtils;

public class DetailTopicActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Like state for a user who is not logged in; each tap of the like icon flips it, so presses
     * alternate between adding and removing one like.
     */
    private boolean isFirstLike = true;
    /**
     * Background colours for even list positions; initView picks one of the four with an index
     * derived from position.
     */
    protected int[] color_bg = new int[]{R.color.index_color1, R.color.index_color2, R.color.index_color3, R.color.index_color4};
    /**
     * Backing list for the comment adapter; the detail callback clears and refills it in place, so
     * the adapter keeps the same list object.
     */
    protected List<DetailFcircle.ListEntity> commentData = new ArrayList<>();

    protected DetailTopicGridViewAdapter dtgAdapter;
    protected DetailTopicListViewAdapter dtlAdapter;
    protected PullToRefreshListView detailTopic_list;

    protected IndexFriend.DetailFriends detailFriends;
    /**
     * List position of the tapped item, read from the intent; its parity picks the header mode and
     * the colour scheme.
     */
    protected int position;
    protected Views v;
    protected Header header;
    protected RelativeLayout headerContainer;
    protected HttpUtils httpUtils;
    /**
     * Member id sent with the detail request: the logged-in user's id, or a single space when
     * nobody is logged in.
     */
    protected String mid;
    /**
     * Server detail of the post; it stays null until the first successful detail response, and
     * several branches test it to tell whether that data has arrived.
     */
    protected DetailFcircle detailFcircle;
    /**
     * Share menu; the touch handler sets it back to null after dismissing, so the next open builds
     * it again and rereads the collect state.
     */
    protected PopupWindow popupWindow;
    protected Button btn_collection;
    protected Button btn_delete;
    protected boolean isCollect;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_detail_topic);
        // Defaults to 0 when the caller passes no position, which falls into the even, coloured
        // branch of initView.
        position = getIntent().getIntExtra("position", 0);
        initHeader(position);
        initUI();
        loadData();
        // loadData only sends a request, so detailFcircle is normally still null here and the post
        // is first drawn from the intent data alone.
        if (detailFcircle == null) {
            initView();
        }
        setListener();
    }

    private void setListener() {
        // Opens the image pager at the tapped photo, with every photo path prefixed by the server
        // address.
        v.detailTopic_gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                Intent intent = new Intent(DetailTopicActivity.this, ImagePagerActivity.class);
                intent.putExtra("imgposition", position);
                ArrayList<String> pictures = new ArrayList<String>();
                pictures.clear();
                for (int i = 0; i < detailFriends.photos.size();
                     i++) {
                    pictures.add(Cfg.server + detailFriends.photos.get(i));
                }

                intent.putStringArrayListExtra("imglist", pictures);
                startActivity(intent);

            }
        });
        v.detailTopic_praise_up.setOnClickListener(this);
        v.detailTopic_post.setOnClickListener(this);

    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Can run twice: once from onCreate with intent data only, and again from the detail callback
     * with detailFcircle set, so every setter here has to be safe to repeat.
     */
    private void initView() {


        // Even positions get a coloured background with white text and light icons; odd positions
        // get white with dark text.
        if (position % 2 == 0) {

            int colorIndex;
            // Both branches give the same result for even positions 2 to 8, and the second repeats
            // it every eight positions: 2 gives 0, 4 gives 1, 8 gives 3, 10 gives (9 % 8) / 2 = 0
            // and 16 gives (15 % 8) / 2 = 3. Position 0 gives -1 / 2, which truncates to 0 in
            // Java.
            if (position <= 8) {
                colorIndex = (position - 1) / 2;
            } else {
                colorIndex = ((position - 1) % 8) / 2;
            }
            v.detailtopic_headview_all.setBackgroundResource(color_bg[colorIndex]);
            headerContainer.setBackgroundResource(color_bg[colorIndex]);
            v.detailTopic_name.setTextColor(this.getApplicationContext().getResources().getColor(R.color.white));
            v.detailTopic_time.setTextColor(this.getApplicationContext().getResources().getColor(R.color.white));
            v.detailTopic_title.setTextColor(this.getApplicationContext().getResources().getColor(R.color.white));
            v.detailTopic_address.setTextColor(this.getApplicationContext().getResources().getColor(R.color.white));
            v.detailTopic_shareNum.setTextColor(this.getApplicationContext().getResources().getColor(R.color.white));
            v.detailTopic_commentNum.setTextColor(this.getApplicationContext().getResources().getColor(R.color.white));
            v.detailTopic_praiseNum.setTextColor(this.getApplicationContext().getResources().getColor(R.color.white));
            v.detailTopic_commentImg.setImageResource(R.mipmap.icon011);
            v.detailTopic_shareImg.setImageResource(R.mipmap.icon022);
            v.detailTopic_addressImg.setImageResource(R.mipmap.pos1);
        } else {

            v.detailtopic_headview_all.setBackgroundResource(R.color.white);
            headerContainer.setBackgroundResource(R.color.white);
            v.detailTopic_name.setTextColor(this.getApplicationContext().getResources().getColor(R.color.theme_black));
            v.detailTopic_time.setTextColor(this.getApplicationContext().getResources().getColor(R.color.theme_grey));
            v.detailTopic_title.setTextColor(this.getApplicationContext().getResources().getColor(R.color.theme_black));
            v.detailTopic_address.setTextColor(this.getApplicationContext().getResources().getColor(R.color.theme_middle_black));
            v.detailTopic_shareNum.setTextColor(this.getApplicationContext().getResources().getColor(R.color.theme_middle_black));
            v.detailTopic_commentNum.setTextColor(this.getApplicationContext().getResources().getColor(R.color.theme_middle_black));
            v.detailTopic_praiseNum.setTextColor(this.getApplicationContext().getResources().getColor(R.color.theme_middle_black));
            v.detailTopic_commentImg.setImageResource(R.mipmap.icon01);
            v.detailTopic_shareImg.setImageResource(R.mipmap.icon02);
            v.detailTopic_addressImg.setImageResource(R.mipmap.pos);
        }
        // Photos come from the server reply once it has arrived; until then the intent's photo
        // list is used.
        if (detailFcircle == null) {
            dtgAdapter = new DetailTopicGridViewAdapter(detailFriends.photos, this.getApplicationContext(), "1");
        } else {
            dtgAdapter = new DetailTopicGridViewAdapter(detailFcircle.getPhotos(), this.getApplicationContext(), "1");

        }
        v.detailTopic_gridview.setAdapter(dtgAdapter);
        Util.SetRoundCornerBitmap(Util.GetImageUrl(detailFriends.headerpic), v.detailTopic_head);
        setCareerImage(detailFriends.type, v.detailTopic_career_icon);
        // Type "1" always shows the nickname; other types show the real name only when is_name is
        // "1".
        if (detailFriends.type.equals("1")) {
            v.detailTopic_name.setText(detailFriends.nickname);
        } else if ("1".equals(detailFriends.is_name)) {
            v.detailTopic_name.setText(detailFriends.truename);
        } else {
            v.detailTopic_name.setText(detailFriends.nickname);
        }
        // An empty school hides the career text with GONE, so it also gives up its space.
        if ("".equals(detailFriends.school)) {
            v.detailTopic_career.setVisibility(View.GONE);
        } else {
            v.detailTopic_career.setVisibility(View.VISIBLE);
            v.detailTopic_career.setText(detailFriends.school);
        }

        v.detailTopic_time.setText(TimeUtils.setTime(detailFriends.createtime));
        v.detailTopic_title.setText(detailFriends.content);
        // An empty address only hides the pin icon; the address text is not set in that case.
        if ("".equals(detailFriends.address)) {
            v.detailTopic_addressImg.setVisibility(View.INVISIBLE);
        } else {
            v.detailTopic_addressImg.setVisibility(View.VISIBLE);
            v.detailTopic_address.setText(detailFriends.address);
        }

        if (detailFcircle == null) {
            v.detailTopic_shareNum.setText(detailFriends.share_num);
            v.detailTopic_commentNum.setText(detailFriends.review_num);
            v.detailTopic_praiseNum.setText(setLikeNum(detailFriends.like_num));

        } else {
            v.detailTopic_shareNum.setText(detailFcircle.getShare_num());
            v.detailTopic_commentNum.setText(detailFcircle.getReview_num());
            detailFriends.like_num = detailFcircle.getLike_num();
            v.detailTopic_praiseNum.setText(setLikeNum(detailFriends.like_num));

        }
        if (UserHelper.isLogin()) {
            Util.SetRoundCornerBitmap(Cfg.server + UserHelper.getUserInfo().getHeaderpic(), v.iv_comment_icon);

        }

        // Shares the post text, the first photo or null when there are none, and the post id.
        v.detailTopic_shareImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UmPopwindow umPopwindow = new UmPopwindow(DetailTopicActivity.this, detailFriends.content, detailFriends.photos.isEmpty() ? null : Util.GetImageUrl(detailFriends.photos.get(0)), detailFriends.hid, 10);
                umPopwindow.showPopupWindow(detailTopic_list);
            }
        });

        v.detailTopic_head.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(DetailTopicActivity.this, DetailStudentActivity.class);
                intent.putExtra("FID", detailFriends.mid);
                startActivity(intent);
            }
        });

        // A new comment adapter is built on each pass over the same commentData list, and it gets
        // the shared HttpUtils and the post id.
        dtlAdapter = new DetailTopicListViewAdapter(this.getApplicationContext(), commentData, "3", httpUtils, detailFriends.hid);

        detailTopic_list.setAdapter(dtlAdapter);
        // 设置上拉下拉
        detailTopic_list.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {

            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                loadData();
            }
        });
        // 下面方法在刷新完成调用
        detailTopic_list.onRefreshComplete();
    }

    /**
     * Type "3" and type "2" each get their own badge; any other type hides the badge but keeps its
     * space.
     */
    private void setCareerImage(String type, ImageView detailTopic_career_icon) {
        if (type.equals("3")) {
            detailTopic_career_icon.setVisibility(View.VISIBLE);
            detailTopic_career_icon.setImageResource(R.mipmap.icon2);
        } else if (type.equals("2")) {
            detailTopic_career_icon.setVisibility(View.VISIBLE);
            detailTopic_career_icon.setImageResource(R.mipmap.icon1);
        } else {
            detailTopic_career_icon.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Rereads detailFriends from the intent and clears the comments before each request, so a pull
     * to refresh or a posted comment starts from the intent data again.
     */
    private void loadData() {
        Intent intent = getIntent();
        detailFriends = (IndexFriend.DetailFriends) intent.getSerializableExtra("PICTURES");
        commentData.clear();
        final APIManager apiManager = getAPIManager("get_fcircle_detail", new ICallBack<APIManagerEvent<APIResult<DetailFcircle>>>() {

            @Override
            public void CallBackFunction(APIManagerEvent<APIResult<DetailFcircle>> e) {
                List<DetailFcircle.ListEntity> comments = e.data.getData().getList();
                // The view is redrawn only when the result code is 1 and the reply holds a comment
                // list; any other reply leaves detailFcircle and the view unchanged.
                if (e.data.getResult() == 1) {
                    if (comments != null) {
                        commentData.clear();
                        commentData.addAll(comments);
                        detailFcircle = e.data.getData();
                        initView();
                    }
                }
            }
        });
        // A failed request only stops the refresh spinner; the view keeps what it already shows.
        apiManager.AddEventListener(APIManagerEvent.ERROR, new ICallBack<APIManagerEvent>() {
            @Override
            public void CallBackFunction(APIManagerEvent e) {
                detailTopic_list.onRefreshComplete();
            }
        });
        apiManager.getFcircleDetail(detailFriends.hid, mid);
    }


    /**
     * View holder that GetViewUtils fills from the window using R.id, so initUI must run before
     * any code touches v.
     */
    public class Views {
        protected TextView detailTopic_name;
        protected TextView detailTopic_career;
        protected TextView detailTopic_time;
        protected TextView detailTopic_title;
        protected TextView detailTopic_address;
        protected TextView detailTopic_commentNum;
        protected TextView detailTopic_praiseNum;
        protected TextView detailTopic_shareNum;
        protected TextView detailTopic_post;

        protected HeightBasedOnChildrenGridView detailTopic_gridview;

        protected ImageView detailTopic_praise_up;
        protected ImageView detailTopic_head;
        protected ImageView detailTopic_career_icon;
        protected ImageView detailTopic_shareImg;
        protected ImageView detailTopic_commentImg;
        protected ImageView detailTopic_addressImg;

        protected EditText et_comment_content;
        protected ImageView iv_comment_icon;

        protected LinearLayout detailtopic_headview_all;



    }

    private void initUI() {
        detailTopic_list = (PullToRefreshListView) findViewById(R.id.detailTopic_list);
        // BOTH lets pulls from the top or the bottom of the list reload the detail.
        detailTopic_list.setMode(PullToRefreshBase.Mode.BOTH);

        // The post itself is a header row of the list, so it scrolls together with the comments.
        View headerView = LayoutInflater.from(this.getApplicationContext()).inflate(R.layout.detailtopic_headview, null);
        ListView listView = detailTopic_list.getRefreshableView();
        listView.addHeaderView(headerView);
        v = (Views) GetViewUtils.CreateViewByHolder(getWindow(), Views.class, R.id.class);
        httpUtils = new HttpUtils();
        if (UserHelper.isLogin()) {
            mid = UserHelper.getUserInfo().getMid();
        } else {
            mid = " ";
        }
    }


    private void initHeader(int position) {
        headerContainer = (RelativeLayout) findViewById(R.id.headerContainer);
        header = new Header(headerContainer);
        // Odd positions use DETAILTOPIC_MODE and even ones DETAILTOPIC_MODE2, matching the white
        // and coloured schemes in initView.
        if (position % 2 != 0) {
            header.setViewMode(Header.DETAILTOPIC_MODE);
        } else {
            header.setViewMode(Header.DETAILTOPIC_MODE2);
        }

        header.AddEventListener("header_btn_back_click", new ICallBack<Object>() {

            @Override
            public void CallBackFunction(Object e) {
                finish();
            }
        });

        header.AddEventListener("header_image_right_click", new ICallBack<Object>() {
            @Override
            public void CallBackFunction(Object e) {
                // The menu's collect button needs the detail, so it opens once the detail is in.
                if (detailFcircle == null) {
                    return;
                }
                getPopupWindow();
                popupWindow.showAtLocation(detailTopic_list, Gravity.BOTTOM, 0, 0);
            }
        });
    }

    /**
     * Reuses an existing menu after dismissing it; a menu is built only when none exists, which
     * happens at first use and after the touch handler has cleared it.
     */
    private void getPopupWindow() {
        if (popupWindow != null) {
            popupWindow.dismiss();
        } else {
            initPopuptWindow();
        }
    }

    private void initPopuptWindow() {
        View popupWindow_view = getLayoutInflater().inflate(R.layout.popwindow_share, null, false);
        // Fills the screen and is focusable, so a touch anywhere on its root view reaches the
        // dismiss handler below.
        popupWindow = new PopupWindow(popupWindow_view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        popupWindow.setAnimationStyle(R.style.Animation_AppCompat_Dialog);
        popupWindow_view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Returning false lets the touch go on to the menu's buttons after the menu has
                // been dismissed and cleared.
                if (popupWindow != null && popupWindow.isShowing()) {
                    popupWindow.dismiss();
                    popupWindow = null;
                }
                return false;
            }
        });
        Button btn_share = (Button) popupWindow_view.findViewById(R.id.btn_share);
        btn_collection = (Button) popupWindow_view.findViewById(R.id.btn_collection);
        btn_delete = (Button) popupWindow_view.findViewById(R.id.btn_delete);
        Button btn_cancle = (Button) popupWindow_view.findViewById(R.id.btn_cancle);
        isCollect = getIntent().getBooleanExtra("ISCOLLECTION", false);
        // The label comes from the server's collect flag; the collect callbacks change both the
        // flag and this label, so a reused menu stays in step.
        if (1 == detailFcircle.getIs_collect()) {
            btn_collection.setText("取消收藏");
        } else {
            btn_collection.setText("收藏");
        }
        // Delete is offered only to a logged-in user whose member id matches the poster's.
        if (UserHelper.isLogin()) {
            if (detailFriends.mid.equals(UserHelper.getUserInfo().getMid())) {
                btn_delete.setVisibility(View.VISIBLE);
            } else {
                btn_delete.setVisibility(View.GONE);
            }
        } else {
            btn_delete.setVisibility(View.GONE);
        }
        // All four buttons go to this activity's onClick, which picks the action by view id.
        btn_share.setOnClickListener(this);
        btn_collection.setOnClickListener(this);
        btn_delete.setOnClickListener(this);
        btn_cancle.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_share:
                UmPopwindow umPopwindow = new UmPopwindow(this, detailFriends.content, detailFriends.photos.isEmpty() ? null : Util.GetImageUrl(detailFriends.photos.get(0)), detailFriends.hid, 10);
                umPopwindow.showPopupWindow(detailTopic_list);
                popupWindow.dismiss();
                break;
            case R.id.btn_collection:
                if (UserHelper.isLogin()) {
                    // The current flag picks the action, so repeated taps alternate between
                    // collecting and uncollecting as each success updates the flag.
                    if (1 == detailFcircle.getIs_collect()) {
                        cancleCollection();
                    } else {
                        collection();
                    }
                } else {
                    Intent intent = new Intent(this, LoginActivity.class);
                    startActivity(intent);
                    Toast.makeText(this, "请先登录", Toast.LENGTH_SHORT).show();
                }
                popupWindow.dismiss();
                break;
            case R.id.btn_delete:
                deleteFcircle();
                popupWindow.dismiss();
                break;
            case R.id.btn_cancle:
                popupWindow.dismiss();
                break;
            case R.id.detailTopic_post:
                if (UserHelper.isLogin()) {
                    // Only a fully empty box is rejected; text made only of spaces is still sent.
                    if ("".equals(v.et_comment_content.getText().toString())) {
                        Toast.makeText(this, "请输入要评论的内容", Toast.LENGTH_SHORT).show();
                        break;
                    }
                    APIManager apiManager = getAPIManager("create_fcircle_review", new ICallBack<APIManagerEvent<APIResult<List>>>() {

                        @Override
                        public void CallBackFunction(APIManagerEvent<APIResult<List>> e) {
                            // On success the detail is reloaded to show the new comment, the box
                            // is cleared and the soft keyboard is toggled closed if it is active.
                            if (e.data.getResult() == 1) {
                                loadData();
                                Toast.makeText(DetailTopicActivity.this, "评论成功", Toast.LENGTH_SHORT).show();
                                v.et_comment_content.setText("");
                                InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                                if (imm.isActive()) {
                                    imm.toggleSoftInput(InputMethodManager.SHOW_IMPLICIT, InputMethodManager.HIDE_NOT_ALWAYS);
                                }
                            }
                        }
                    });
                    String comment = v.et_comment_content.getText().toString();
                    apiManager.createFcircleReview(UserHelper.getUserInfo().getToken(), UserHelper.getUserInfo().getMid(), comment, detailFriends.hid);
                } else {
                    Intent intent = new Intent(this, LoginActivity.class);
                    startActivity(intent);
                }
                break;
            case R.id.detailTopic_praise_up:
                if (UserHelper.isLogin()) {
                    onPraiseUp();
                } else {
                    // Without login the like is counted only on screen. The first tap adds one;
                    // the next removes one and shows the unlike icon. For example 9 becomes 10 and
                    // then 9 again.
                    if (isFirstLike) {
                        // Same as negating the flag, so taps alternate between the two branches.
                        isFirstLike = isFirstLike ? false : true;
                        detailFriends.like_num = "" + (Integer.parseInt(detailFriends.like_num) + 1);
                        v.detailTopic_praiseNum.setText(setLikeNum(detailFriends.like_num));
                    } else {

                        v.detailTopic_praise_up.setImageResource(R.mipmap.unlike);
                        isFirstLike = isFirstLike ? false : true;
                        detailFriends.like_num = "" + (Integer.parseInt(detailFriends.like_num) - 1);
                        v.detailTopic_praiseNum.setText(setLikeNum(detailFriends.like_num));

                    }
                }
                break;

            default:
                break;
        }
    }

    /**
     * The post is deleted on the server and only a toast confirms it; the screen stays open and
     * still shows the post.
     */
    private void deleteFcircle() {
        APIManager apiManager = getAPIManager("delete_fcircle", new ICallBack<APIManagerEvent<APIResult<List>>>() {

            @Override
            public void CallBackFunction(APIManagerEvent<APIResult<List>> e) {

                if (e.data.getResult() == 1) {
                    Toast.makeText(DetailTopicActivity.this, "成功删除", Toast.LENGTH_SHORT).show();

                }

            }
        });
        apiManager.deleteFcircle(UserHelper.getUserInfo().getToken(), UserHelper.getUserInfo().getMid(), detailFriends.hid);

    }

    /**
     * "5" is the collection kind also sent by collection(); on success the local flag and the menu
     * label are reset so the next tap collects again.
     */
    private void cancleCollection() {
        APIManager apiManager = getAPIManager("delete_collect_list", new ICallBack<APIManagerEvent<APIResult<List>>>() {

            @Override
            public void CallBackFunction(APIManagerEvent<APIResult<List>> e) {

                if (e.data.getResult() == 1) {
                    Toast.makeText(DetailTopicActivity.this, "取消收藏成功", Toast.LENGTH_SHORT).show();
                    detailFcircle.setIs_collect(0);
                    btn_collection.setText("收藏");

                }

            }
        });
        apiManager.deleteCollectList(UserHelper.getUserInfo().getToken(), UserHelper.getUserInfo().getMid(), detailFriends.hid, "5");

    }

    private void collection() {
        APIManager apiManager = getAPIManager("set_member_collect", new ICallBack<APIManagerEvent<APIResult<List>>>() {

            @Override
            public void CallBackFunction(APIManagerEvent<APIResult<List>> e) {
                if (e.data.getResult() == 1) {
                    Toast.makeText(DetailTopicActivity.this, "收藏成功", Toast.LENGTH_SHORT).show();
                    detailFcircle.setIs_collect(1);
                    btn_collection.setText("取消收藏");

                }

            }
        });
        apiManager.setMemberCollect(UserHelper.getUserInfo().getToken(), UserHelper.getUserInfo().getMid(), detailFriends.hid, "5");

    }

    /**
     * Posts the like directly with HttpUtils instead of through APIManager, using the form built
     * by getRequestParams; network failure only shows a toast.
     */
    private void onPraiseUp() {
        httpUtils.send(HttpRequest.HttpMethod.POST, Cfg.server + "/index.php?m=Api&c=Haiwai&a=set_fcircle_like",
                getRequestParams(),
                new RequestCallBack<String>() {

                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        String result = responseInfo.result;
                        parse(result);
                    }

                    @Override
                    public void onFailure(HttpException e, String s) {
                        showToast("请检查网络");
                    }
                });
    }

    /**
     * Result 1 adds one to the shown like count; any other result opens the list of likers for
     * this post instead of changing the count. The logged-in path never subtracts a like.
     */
    private void parse(String result) {
        Gson gson = new Gson();
        APIResult apiResult = gson.fromJson(result, APIResult.class);

        if (apiResult.getResult() == 1) {
            detailFriends.like_num = "" + (Integer.parseInt(detailFriends.like_num) + 1);
            v.detailTopic_praiseNum.setText(setLikeNum(detailFriends.like_num));
        } else {
            Intent intent = new Intent(this, PraiseUpListActivity.class);
            intent.putExtra("HID", detailFriends.hid);
            startActivity(intent);
        }

    }

    private RequestParams getRequestParams() {
        RequestParams params = new RequestParams();
        params.addBodyParameter("token", UserHelper.getUserInfo().getToken());
        params.addBodyParameter("mid", UserHelper.getUserInfo().getMid());
        params.addBodyParameter("hid", detailFriends.hid);
        // act is always "1" here, so each call asks for the same like action.
        params.addBodyParameter("act", "1");

        return params;
    }

    /**
     * Counts above 1000 are shortened to thousands with one truncated decimal: 1234 gives 1 and 2,
     * so "1.2k"; 25999 gives "25.9k". Exactly 1000 is returned unchanged. A non-numeric string
     * makes parseInt throw NumberFormatException.
     */
    private String setLikeNum(String like_num) {
        int likeNum = Integer.parseInt(like_num);
        if (likeNum > 1000) {
            int thousands = likeNum / 1000;
            int hundreds = (likeNum % 1000) / 100;
            like_num = thousands + "." + hundreds + "k";
        }
        return like_num;
    }
}
