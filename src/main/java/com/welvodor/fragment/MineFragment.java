/*
 * Shows the profile tab: name, sex, location, user type badge, a round avatar, and a blurred copy
 * of the header picture as background, plus entries that open friends, posts and collection
 * screens, or the login screen when logged out. resetInfo refreshes the fields from UserHelper on
 * every onResume and also calls loadData, so loadData runs both from onCreateView and on resume.
 * loadData uses a bundled image when headerpic is null or empty, and otherwise downloads
 * Cfg.server plus headerpic with MyDownloadTask. Both paths end in dealImage, which blurs the
 * bitmap with RenderScript on newer API levels.
 */
package com.welvodor.fragment;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.renderscript.Allocation;
import android.renderscript.Element;
import android.renderscript.RenderScript;
import android.renderscript.ScriptIntrinsicBlur;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.welvodor.R;
import com.welvodor.activity.InfomationActivity;
import com.welvodor.activity.LoginActivity;
import com.welvodor.activity.MyCollectActivity;
import com.welvodor.activity.MyFriendsActivity;
import com.welvodor.activity.MyPostActivity;
import com.welvodor.activity.SettingActivity;
import com.welvodor.base.BaseTabFragment;
import com.welvodor.bean.UserInfo;
import com.welvodor.component.Header;
import com.welvodor.helper.UserHelper;
import com.welvodor.utils.Cfg;
import com.welvodor.utils.Util;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;
import org.firefox.event.ICallBack;
import org.firefox.utils.GetViewUtils;

public class MineFragment extends BaseTabFragment implements View.OnClickListener{

    /**
     * Widget holder filled in initUI. Inside onClick the parameter named v hides this field.
     */
    protected Views v;
    protected RelativeLayout headerContainer;
    protected Header header;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_mine,container,false);
       // initUI must run before loadData, since loadData reads the widgets held in v.
       initHeader(view);
        initUI(view);
        /**数据加载*/
        loadData();
        return view;
    }

    private void initUI(View view) {
        v = (Views) GetViewUtils.CreateViewByHolder(view, Views.class, R.id.class);
        v.ivHead.setOnClickListener(this);
        v.rlmine_friends.setOnClickListener(this);
        v.rlmine_haiwaiquan.setOnClickListener(this);
        v.rlmine_collect.setOnClickListener(this);
    }

    private void loadData() {
        // "".equals(null) is false, so a null headerpic is caught by the first operand of the test
        // below.
        boolean emptyHeaderpic = "".equals(UserHelper.getUserInfo().getHeaderpic());
        // The single | evaluates both sides; a null or empty headerpic selects the bundled image.
        if(UserHelper.getUserInfo().getHeaderpic() == null|emptyHeaderpic) {
            v.headerImg.setImageResource(R.mipmap.p2);
            // The cast relies on the mipmap resource producing a BitmapDrawable.
            Bitmap image =  ((BitmapDrawable)v.headerImg.getDrawable()).getBitmap();
            initView(image); //处理图片
        } else {
            // The download URL is Cfg.server followed by the stored headerpic path.
            String headurl = Cfg.server + UserHelper.getUserInfo().getHeaderpic();
            new MyDownloadTask().execute(headurl);
        }
    }

    private void initView(Bitmap bitmap) {
        v.headerImg.setImageBitmap(dealImage(bitmap)); //图片处理
    }

    private Bitmap dealImage(Bitmap sentBitmap){
        Bitmap bitmap = null;
        // Above JELLY_BEAN means API 17 and up, where ScriptIntrinsicBlur exists; older devices
        // get the bitmap back unblurred.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.JELLY_BEAN) {
            // A mutable copy receives the blurred pixels, so the passed bitmap is left unchanged.
            bitmap = sentBitmap.copy(sentBitmap.getConfig(), true);
            // The view's context stays when the fragment leaves while the header still downloads.
            final RenderScript rs = RenderScript.create(v.headerImg.getContext());
            final Allocation input = Allocation.createFromBitmap(rs, sentBitmap, Allocation.MipmapControl.MIPMAP_NONE, Allocation.USAGE_SCRIPT);
            final Allocation output = Allocation.createTyped(rs, input.getType());
            // U8_4 is four unsigned bytes per pixel, matching an ARGB_8888 bitmap.
            final ScriptIntrinsicBlur script = ScriptIntrinsicBlur.create(rs, Element.U8_4(rs));
            // 20 sits under the intrinsic's maximum radius of 25.
            script.setRadius(20f);
            script.setInput(input);
            script.forEach(output);
            output.copyTo(bitmap);
            // Each blur makes its own context, so all it made is released here.
            input.destroy();
            output.destroy();
            script.destroy();
            rs.destroy();
        } else {
            bitmap = sentBitmap;
        }
        return bitmap;
    }

    /**
     * 初始化标题栏.
     */
    private void initHeader(View view) {
        headerContainer = (RelativeLayout)view.findViewById(R.id.headerContainer);
        header = new Header(headerContainer);
        header.setViewMode(Header.MINEFRAGMNET_MODE);
        // The Header's right image click opens SettingActivity.
        header.AddEventListener("header_image_right_click",new ICallBack(){
            @Override
            public void CallBackFunction(Object e) {
                Intent intentSetting = new Intent(getActivity(), SettingActivity.class);
                startActivity(intentSetting);
            }
        });

    }

    @Override
    public void onClick(View v) {
        // Here v is the clicked view, not the Views field.
        switch(v.getId()) {
            case R.id.ivHead: /**从首页登录***/
                // Each entry first checks login. When logged out it opens LoginActivity, and the
                // three list entries also show a toast.
                if(UserHelper.isLogin()){
                    Intent intentInfo = new Intent(getActivity(), InfomationActivity.class);
                    startActivity(intentInfo);
                } else {
                    Intent intent = new Intent(getActivity(), LoginActivity.class);
                    startActivity(intent);
                }
                break;
            case R.id.rlmine_friends:
                /***跳转到我的朋友圈页面*/
                if(UserHelper.isLogin()){
                    Intent intentFriends = new Intent(getActivity(), MyFriendsActivity.class);
                    startActivity(intentFriends);
                } else {
                    Intent intent = new Intent(getActivity(), LoginActivity.class);
                    startActivity(intent);
                    Toast.makeText(getActivity(), "请先登录", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.rlmine_haiwaiquan:
                /***跳转到我的海外圈页面***/
                if(UserHelper.isLogin()){
                    Intent intenthwq = new Intent(getActivity(), MyPostActivity.class);
                    startActivity(intenthwq);
                } else {
                    Intent intent = new Intent(getActivity(), LoginActivity.class);
                    startActivity(intent);
                    Toast.makeText(getActivity(), "请先登录", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.rlmine_collect:
                /**跳转到我的收藏页面*/
                if(UserHelper.isLogin()){
                    Intent intentCollect = new Intent(getActivity(), MyCollectActivity.class);
                    startActivity(intentCollect);
                } else {
                    Intent intent = new Intent(getActivity(), LoginActivity.class);
                    startActivity(intent);
                    Toast.makeText(getActivity(), "请先登录", Toast.LENGTH_SHORT).show();
                }
                break;
            default:
                break;
        }
    }

    @Override
        public void onResume() {
            super.onResume();
            // Runs on every resume, so profile edits made on other screens appear on return.
            resetInfo();
        }

        private void resetInfo() {
        UserInfo userInfo = UserHelper.getUserInfo();
            if(UserHelper.isLogin()){ /***已登录*/
                v.ivSex.setVisibility(View.VISIBLE);
            // Sex "1" shows sex22 and "2" shows sex11; any other value leaves the previous image.
            if("1".equals(userInfo.getSex())) {
                v.ivSex.setImageResource(R.mipmap.sex22);
            } else if("2".equals(userInfo.getSex())){
                v.ivSex.setImageResource(R.mipmap.sex11);
            }
            v.tvMineName.setText(userInfo.getTruename());
            // The location is hidden only when all three parts are empty; otherwise they are
            // joined with single spaces, so an empty province leaves two spaces between country
            // and city.
            if("".equals(userInfo.getCountry())&&"".equals(userInfo.getProvince())&&"".equals(userInfo.getCity())){
                v.tvMineAddressImg.setVisibility(View.GONE);
                v.tvMineAddress.setVisibility(View.GONE);
            } else {
                v.tvMineAddressImg.setVisibility(View.VISIBLE);
                v.tvMineAddress.setVisibility(View.VISIBLE);
                v.tvMineAddress.setText(userInfo.getCountry()+" "+userInfo.getProvince()+" "+userInfo.getCity());
            }
            // Type "1" hides career and badge, while "2" and "3" set their own text and icon;
            // other values leave both as they were.
            if("1".equals(userInfo.getType())) {
                v.tvMineCareer.setVisibility(View.GONE);
                v.ivAuthentication.setVisibility(View.GONE);
            } else if("2".equals(userInfo.getType())){
                v.tvMineCareer.setVisibility(View.VISIBLE);
                v.ivAuthentication.setVisibility(View.VISIBLE);
                v.tvMineCareer.setText("海外校友");
                v.ivAuthentication.setImageResource(R.mipmap.icon1);
            } else if("3".equals(userInfo.getType())){
                v.tvMineCareer.setVisibility(View.VISIBLE);
                v.ivAuthentication.setVisibility(View.VISIBLE);
                v.tvMineCareer.setText("国内导师");
                v.ivAuthentication.setImageResource(R.mipmap.icon2);
            }
            Util.SetRoundCornerBitmap(Util.GetImageUrl(UserHelper.getUserInfo().getHeaderpic()), v.ivHead);
            loadData();/**数据加载*/
            } else { //未登录
                // Logged out, all profile widgets are hidden or reset, and the header background
                // is still loaded from the bundled image.
                v.tvMineName.setText("请登录");
                v.ivSex.setVisibility(View.GONE);
                v.tvMineCareer.setVisibility(View.GONE);
                v.tvMineAddress.setVisibility(View.GONE);
                v.ivAuthentication.setVisibility(View.GONE);
                v.tvMineAddressImg.setVisibility(View.GONE);
                v.ivHead.setImageResource(R.mipmap.defaul_item);
                loadData();
            }
        }

    //定义Views类
    public class Views {
        protected ImageView ivHead,headerImg; //我的头像
        protected TextView tvMineName; //姓名
        protected ImageView ivSex; // 性别
        protected ImageView ivAuthentication;//认证模式
        protected TextView tvMineCareer; // 职业
        protected ImageView tvMineAddressImg;
        protected TextView tvMineAddress; //地址

        protected RelativeLayout rlmine_friends, //我的朋友圈
                rlmine_haiwaiquan, //我的海外圈
                rlmine_collect; //我的收藏

        protected LinearLayout llProfiles, //个人资料
                llheader_Bg; //模糊背景头像
    }

    /**
     * 从网络上获取图片, 并将其呈现在ImageView上
     */
    public class MyDownloadTask extends AsyncTask<String, Void, Bitmap> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        /**
         * 在doBackground中, 完成一个功能 - 连网并下载图片
         */
        @Override
        protected Bitmap doInBackground(String... params) {
            // A fresh client is made for each download and shut down after, whether or not the
            // request succeeded.
            HttpClient client = new DefaultHttpClient();
            HttpGet get = new HttpGet(params[0]);
            Bitmap b = null;
            try {
                /**--执行网络连接操作--*/
                HttpResponse response = client.execute(get);
                // Only status 200 is decoded; any other status returns null. decodeByteArray also
                // returns null for bytes it cannot decode.
                if (response.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
                    /**--状态码为200时读取图片数据--*/
                    HttpEntity entity = response.getEntity();
                    byte[] data = EntityUtils.toByteArray(entity);
                    b = BitmapFactory.decodeByteArray(data, 0, data.length);
                }
            } catch (Exception e) {
                // Any failure in the request or read yields null, which onPostExecute skips.
                b = null;
            }
            client.getConnectionManager().shutdown();
            return b;
        }

        /**
         * 将下载的图片模糊处理后显示在ImageView上
         */
        @Override
        protected void onPostExecute(Bitmap result) {
            super.onPostExecute(result);
            // 下载失败时没有图片可处理
            if (result != null) {
                // The blur runs on the UI thread here, after the download finishes in the
                // background.
                v.headerImg.setImageBitmap(dealImage(result));
            }
        }
    }
}
