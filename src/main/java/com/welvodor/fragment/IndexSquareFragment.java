/*
 * Shows a pull-to-refresh list of friend posts fetched page by page through getAPIManager and
 * getIndexFriends, and starts the photo-post flow. Each successful response refills two parallel
 * lists: detailFriendses holds the posts, and type holds a layout tag for each post derived from
 * its photo count. The one adapter is handed both lists. loadData runs when the view is created,
 * loadDataAgain runs on pull-down or on resume after publishing, and loadMore runs on pull-up,
 * with p and pages tracking the paging. The post button opens a popup offering camera or album,
 * and a camera shot reaches PublishActivity through the static mDataList.
 */
package com.welvodor.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.welvodor.R;
import com.welvodor.activity.DetailTopicActivity;
import com.welvodor.activity.ImageBucketChooseActivity;
import com.welvodor.activity.LoginActivity;
import com.welvodor.activity.PublishActivity;
import com.welvodor.adapter.IndexSquareAdapter;
import com.welvodor.api.APIManager;
import com.welvodor.api.APIManagerEvent;
import com.welvodor.base.BaseTabFragment;
import com.welvodor.base.ImageItem;
import com.welvodor.bean.APIResult;
import com.welvodor.bean.IndexFriend;
import com.welvodor.helper.UserHelper;
import com.welvodor.utils.Cfg;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lidroid.xutils.HttpUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.firefox.event.ICallBack;

public class IndexSquareFragment extends BaseTabFragment implements View.OnClickListener {
    /**
     * Request code 0 for the camera intent, matched again in onActivityResult.
     */
    private static final int TAKE_PICTURE = 0x000000;
    /**
     * Static list that holds the captured image only between its add and its clear in
     * onActivityResult; getAvailableSize subtracts its size from 9.
     */
    public static ArrayList<ImageItem> mDataList = new ArrayList<ImageItem>();
    protected PullToRefreshListView pullToRefreshListView;
    protected IndexSquareAdapter indexSquareAdapter;
    /**
     * One tag per post, at the same index as in detailFriendses: "1" for zero or one photo, "24"
     * for two or four, and "356789" for any other count.
     */
    protected List<String> type = new ArrayList<>();
    /**
     * Posts in display order. The click handler reads index position - 1, so list position 1 maps
     * to the first post.
     */
    protected List<IndexFriend.DetailFriends> detailFriendses = new ArrayList<>();
    protected RelativeLayout ll_share;
    protected ImageView index_post;
    /**
     * Page number of the last page requested. It starts at 1, is bumped before each loadMore and
     * taken back when that load fails.
     */
    protected int p = 1;
    /**
     * Created in initUI and passed to each adapter that initView builds.
     */
    protected HttpUtils httpUtils;
    /**
     * Set on each load of page 1, decremented on every pull-up. With pages = 3, the first pull-up
     * leaves 2 and loads page 2, the second leaves 1 and loads page 3, and the third leaves 0 and
     * shows the no-more toast. A pull-up whose page fails to load gives its count back.
     */
    protected int pages; //获取总页数
    /**
     * File path the camera is told to write to. takePhoto sets it and onActivityResult reads it,
     * so it must survive until the camera returns.
     */
    private String path = "";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_square, container, false);
        // Views must be found before initView builds the adapter on them; the request started by
        // loadData later rebuilds the adapter from its callback.
        initUI(view);
        initView();
        loadData(); //加载数据
        setListener();
        return view;
    }

    private void setListener() {
        index_post.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (UserHelper.isLogin()) {
                    // The constructor shows the popup itself, so the reference is not used
                    // afterwards.
                    PopupWindows popupWindows = new PopupWindows(getActivity(), index_post);
                } else {
                //未登录跳转到登录页面
                    Intent intentlogin = new Intent(getActivity(),LoginActivity.class);
                    startActivity(intentlogin);
                }
            }
        });
        pullToRefreshListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(getActivity(), DetailTopicActivity.class);
                // Offset by one: tapping list position 3 opens detailFriendses.get(2).
                intent.putExtra("PICTURES", detailFriendses.get(position - 1));
                // The raw list position is passed, still including the offset of one.
                intent.putExtra("position", position);
                startActivity(intent);
            }
        });
        /**下拉刷新，上拉加载更多**/
        pullToRefreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {

            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                loadDataAgain(); //从服务器中获取当前最新的数据
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                pages--;
                if(pages>0) {
                    ++p;
                    loadMore(); //从服务器中获取下一页
                } else {
                    pullToRefreshListView.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            pullToRefreshListView.onRefreshComplete();
                            Toast.makeText(getActivity(),"没有更多数据", Toast.LENGTH_SHORT).show();
                        }
                    },500);

                }
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        //发表后刷新
        if (Cfg.isPublish){  /**如果是发表页面跳转过来的，重新刷新数据*/
            // Cfg.isPublish is a static flag, reset after the reload so that the next resume does
            // not load page 1 again.
            loadDataAgain();
            Cfg.isPublish = false;
        }
    }

    /**
     * Replaces the list with page 1, and paging starts again after it.
     */
    private void loadDataAgain() {
        APIManager apiManager = getAPIManager("get_index_friends", new ICallBack<APIManagerEvent<APIResult<IndexFriend>>>() {
            @Override
            public void CallBackFunction(APIManagerEvent<APIResult<IndexFriend>> e) {
                // Unless the result is 1 with data, both lists and the paging counters stay as
                // they were.
                if(e.data.getResult()==1&&e.data.getData()!=null){
                    IndexFriend indexFriend = e.data.getData();
                    // Paging restarts, so the next pull-up bumps p to 2 and asks for page 2.
                    p = 1;
                    pages = indexFriend.pages;
                    List<IndexFriend.DetailFriends> pageFriends = indexFriend.list;
                    // Both lists are emptied before refilling so that type stays the same length
                    // as detailFriendses.
                    detailFriendses.clear(); //清空数据重新加载
                    type.clear();
                    if(pageFriends!=null){
                        detailFriendses.addAll(pageFriends);
                        int photoCount;
                        for (int i = 0; i < detailFriendses.size(); i++) {
                            photoCount = detailFriendses.get(i).photos.size();
                            if(photoCount <= 1) { //图片类型为1
                                type.add("1");
                            }else{
                                // The single | evaluates both comparisons but gives the same
                                // result as ||. For example, 4 photos give "24", 3 give "356789"
                                // and 0 give "1".
                                if(photoCount == 2|photoCount ==4){ //图片类型为24
                                    type.add("24");
                                } else { //图片数类型为356789
                                    type.add("356789");
                                }
                            }
                        }
                        indexSquareAdapter.notifyDataSetChanged();
                        pullToRefreshListView.onRefreshComplete();
                    }else{
                        pullToRefreshListView.onRefreshComplete();
                    }
                }
            }
        });
        // A failed reply comes as an error event and never reaches the callback above.
        apiManager.AddEventListener(APIManagerEvent.ERROR, new ICallBack() {
            @Override
            public void CallBackFunction(Object e) {
                pullToRefreshListView.onRefreshComplete();
            }
        });
        // The last argument is the page number, the same slot where loadMore passes p.
        apiManager.getIndexFriends(" ", " ", "1", "1");
    }

    private void initView() {
        // Built with the views and again when the first response arrives. It gets the shared list
        // objects, so later in-place edits are visible to it.
        indexSquareAdapter = new IndexSquareAdapter(getActivity(), type, detailFriendses, httpUtils);
        pullToRefreshListView.setAdapter(indexSquareAdapter);
    }

    /**上拉加载更多数据**/
    private void loadMore() {
        APIManager apiManager = getAPIManager("get_index_friends", new ICallBack<APIManagerEvent<APIResult<IndexFriend>>>() {

            @Override
            public void CallBackFunction(APIManagerEvent<APIResult<IndexFriend>> e) {
                if(e.data.getResult()==1&&e.data.getData()!=null){
                    IndexFriend indexFriend = e.data.getData();
                    List<IndexFriend.DetailFriends> pageFriends = indexFriend.list;
                    if(pageFriends!=null){
                        // New posts are appended, then every tag is rebuilt so the indices still
                        // match; with 10 posts shown and 10 arriving, type ends with 20 entries.
                        detailFriendses.addAll(pageFriends);
                        type.clear();
                        int photoCount;
                        for (int i = 0; i < detailFriendses.size(); i++) {
                            photoCount = detailFriendses.get(i).photos.size();
                            if(photoCount <= 1) { //图片类型为1
                                type.add("1");
                            }else{
                                if(photoCount == 2|photoCount ==4){ //图片类型为24
                                    type.add("24");
                                } else { //图片数类型为356789
                                    type.add("356789");
                                }
                            }
                        }
                        indexSquareAdapter.notifyDataSetChanged();
                        //更新数据后定位到插入数据后的第一条
                        pullToRefreshListView.getRefreshableView().setSelection(detailFriendses.size()-pageFriends.size());
                        pullToRefreshListView.onRefreshComplete();
                    }else{
                        pullToRefreshListView.onRefreshComplete();
                    }
                }
            }
        });
        // On a failed reply the same page is asked for on the next pull.
        apiManager.AddEventListener(APIManagerEvent.ERROR, new ICallBack() {
            @Override
            public void CallBackFunction(Object e) {
                p--;
                pages++;
                pullToRefreshListView.onRefreshComplete();
            }
        });
        // p was already bumped by onPullUpToRefresh, so this requests the next page.
        apiManager.getIndexFriends(" ", " ", "1", p+"");
    }

    private void loadData() {
        APIManager apiManager = getAPIManager("get_index_friends", new ICallBack<APIManagerEvent<APIResult<IndexFriend>>>() {

            @Override
            public void CallBackFunction(APIManagerEvent<APIResult<IndexFriend>> e) {
                if (e.data.getResult()==1&&e.data.getData()!=null) {
                    // Both lists are cleared and paging starts again, as the view may be made
                    // again after pages were loaded.
                    type.clear();
                    detailFriendses.clear();
                    IndexFriend indexFriend = e.data.getData();
                    // The total page count is recorded here and on each reload.
                    p = 1;
                    pages = indexFriend.pages;
                    List<IndexFriend.DetailFriends> pageFriends = indexFriend.list;
                    if(pageFriends!=null){
                        detailFriendses.addAll(pageFriends);
                        int photoCount;
                        for (int i = 0; i < detailFriendses.size(); i++) {
                            photoCount = detailFriendses.get(i).photos.size();
                            if(photoCount <= 1) { //图片类型为1
                                type.add("1");
                            }else{
                                if(photoCount == 2|photoCount ==4){ //图片类型为24
                                    type.add("24");
                                } else { //图片数类型为356789
                                    type.add("356789");
                                }
                            }
                        }
                        initView();
                    }
                }
            }
        });
        // Requests page 1, the same request that loadDataAgain makes.
        apiManager.getIndexFriends(" ", " ", "1", "1");
    }


    private void initUI(View view) {
        pullToRefreshListView = (PullToRefreshListView) view.findViewById(R.id.rlistview);
        // BOTH enables pull-down and pull-up, which the listener routes to onPullDownToRefresh and
        // onPullUpToRefresh.
        pullToRefreshListView.setMode(PullToRefreshBase.Mode.BOTH);
        index_post = (ImageView) view.findViewById(R.id.index_post);
        ll_share = (RelativeLayout) view.findViewById(R.id.ll_share);
        httpUtils = new HttpUtils();
    }

    @Override
    public void onClick(View v) {
    }

    /**
     * 最多选择图片的个数
     */
    private int getAvailableSize() {
        // Nine picks at most: an empty mDataList gives 9, three items give 6, and nine or more are
        // clamped to 0.
        int availSize = 9 - mDataList.size();
        if (availSize >= 0) {
            return availSize;
        }
        return 0;
    }

    public void takePhoto() {
        Intent openCameraIntent = new Intent(
                MediaStore.ACTION_IMAGE_CAPTURE);
        // The file name is the current time in milliseconds, placed in a myimage folder on
        // external storage.
        File file = new File(Environment.getExternalStorageDirectory() + "/myimage/",
                String.valueOf(System.currentTimeMillis()) + ".jpg");
        // A new name gets its parent folders created; a file already at that name is deleted
        // first.
        if (!file.exists()) {
            File parentFile = file.getParentFile();//得到父文件夹
            parentFile.mkdirs();//创建父文件夹
        } else if (file.exists()) {
            file.delete();
        }
        // The image is later read from this path, not from the result intent, because EXTRA_OUTPUT
        // points the camera at this file.
        path = file.getPath();
        Uri imageUri = Uri.fromFile(file);
        openCameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
        startActivityForResult(openCameraIntent, TAKE_PICTURE);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case TAKE_PICTURE:
                //拍照
                if (resultCode == Activity.RESULT_OK) {
                    Intent intent = new Intent(getActivity(), PublishActivity.class);
                    ImageItem imageItem = new ImageItem();
                    imageItem.sourcePath = path;
                    // One item is added, sent as the image_list extra, and the list is then
                    // cleared after startActivity so it is empty for the next shot.
                    mDataList.add(imageItem);
                    intent.putExtra("image_list", mDataList);
                    startActivity(intent);
                    mDataList.clear();
                }
                break;
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        getView().setFocusable(false);
    }

    /**
     * Bottom popup with three buttons: camera calls takePhoto, album opens
     * ImageBucketChooseActivity with the remaining slots, and cancel only closes it. Each button
     * dismisses the popup.
     */
    public class PopupWindows extends PopupWindow {
        public PopupWindows(Context mContext, View parent) {
            View view = View.inflate(mContext, R.layout.item_popupwindow, null);
            view.startAnimation(AnimationUtils.loadAnimation(mContext, R.anim.fade_ins));
            LinearLayout ll_popup = (LinearLayout) view.findViewById(R.id.ll_popup);
            ll_popup.startAnimation(AnimationUtils.loadAnimation(mContext, R.anim.push_bottom_in_2));
            setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
            setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
            setFocusable(true);
            // A transparent background drawable, together with focusable and outside-touchable,
            // lets a touch outside the popup close it.
            setBackgroundDrawable(new ColorDrawable(0));
            setOutsideTouchable(true);
            setContentView(view);
            setOutsideTouchable(true);
            // Shown before the button listeners are set; they are attached within the same
            // constructor call on the UI thread.
            showAtLocation(parent, Gravity.BOTTOM, 0, 0);
            update();
            Button bt1 = (Button) view.findViewById(R.id.item_popupwindows_camera);
            Button bt2 = (Button) view.findViewById(R.id.item_popupwindows_Photo);
            Button bt3 = (Button) view.findViewById(R.id.item_popupwindows_cancel);
            bt1.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    //相机拍照
                    takePhoto();
                    dismiss();
                }
            });
            bt2.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    //相册选择图片
                    Intent intent = new Intent(getActivity(), ImageBucketChooseActivity.class);
                    // Passes how many more images may be picked, from getAvailableSize.
                    intent.putExtra("can_add_image_size", getAvailableSize());
                    startActivity(intent);
                    dismiss();
                }
            });
            bt3.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    dismiss();
                }
            });
        }
    }
}
