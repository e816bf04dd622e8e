/*
 * Study-application screen that fills two strips from resource id arrays: eight alumni tiles and
 * fifteen teacher tiles. Each tile is an inflated item with an image sized from the screen width
 * and an indexed caption. onCreate must create mInflater and run initUI before loadData. loadData
 * ends by calling initView, which inflates items with mInflater and adds them to the containers
 * initUI looks up. Alumni tiles open DetailTeacherActivity and teacher tiles show a toast with
 * their index. The four fixed images route through onClick to CountryActivity.
 */
package com.welvodor.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.welvodor.R;
import com.welvodor.adapter.HorizontalScrollViewAdapter;
import com.welvodor.base.BaseActivity;
import com.welvodor.component.Header;
import com.welvodor.helper.DensityUtils;

import org.firefox.event.ICallBack;

/**
 * 申请留学
 */
public class ApplyStudyActivity extends BaseActivity implements View.OnClickListener {
    protected Header header;
    protected HorizontalScrollViewAdapter horizontalScrollViewAdapter;
    protected int[] mImgIds1;
    protected int[] mImgIds2;
    protected LayoutInflater mInflater;
    private ImageView second_img1, second_img2, second_img3, second_img4;
    private LinearLayout llApplyStudy_Alumni, llApplyStudy_teachers;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_apply_study);
        // Set before loadData, since initView inflates every tile with it.
        mInflater = LayoutInflater.from(this);
        initHeader();
        initUI();
        loadData();


    }

    private void initUI() {
        llApplyStudy_Alumni = (LinearLayout) findViewById(R.id.llApplyStudy_Alumni);
        llApplyStudy_teachers = (LinearLayout) findViewById(R.id.llApplyStudy_teachers);
        second_img1 = (ImageView) findViewById(R.id.second_img1);
        second_img2 = (ImageView) findViewById(R.id.second_img2);
        second_img3 = (ImageView) findViewById(R.id.second_img3);
        second_img4 = (ImageView) findViewById(R.id.second_img4);

        // The activity itself is the listener for these four images, handled by onClick below.
        second_img1.setOnClickListener(this);
        second_img2.setOnClickListener(this);
        second_img3.setOnClickListener(this);
        second_img4.setOnClickListener(this);
    }

    private void initHeader() {
        header = new Header((RelativeLayout) findViewById(R.id.headerContainer));
        header.setViewMode(Header.APPLYSTUDY_MODE);
        header.AddEventListener("header_btn_back_click", new ICallBack() {
            @Override
            public void CallBackFunction(Object obj) {
                finish();
            }
        });
    }


    private void loadData() {
        // Fifteen entries, so the teacher strip gets tiles 0 to 14; the array length alone sets
        // the tile count.
        mImgIds2 = new int[]{R.mipmap.heart_selected, R.mipmap.heart_selected, R.mipmap.heart_selected, R.mipmap.heart_selected, R.mipmap.heart_selected,
                R.mipmap.heart_selected, R.mipmap.heart_selected, R.mipmap.heart_selected, R.mipmap.heart_selected, R.mipmap.heart_selected, R.mipmap.heart_selected,
                R.mipmap.heart_selected, R.mipmap.heart_selected, R.mipmap.heart_selected, R.mipmap.heart_selected};

        // Eight entries for the alumni strip.
        mImgIds1 = new int[]{R.mipmap.ic_launcher, R.mipmap.ic_launcher, R.mipmap.ic_launcher, R.mipmap.ic_launcher, R.mipmap.ic_launcher,
                R.mipmap.ic_launcher, R.mipmap.ic_launcher, R.mipmap.ic_launcher};

        // initView reads both arrays, so it is only called once they are filled.
        initView();
    }

    private void initView() {
        //屏幕宽度
        int width =  DensityUtils.getPxWidth(getApplicationContext());

        for (int i = 0; i < mImgIds1.length; i++) {

            // Inflating against the container with attachToRoot false lets the item get layout
            // parameters from that parent without being added; addView attaches it once its views
            // are set up.
            View view = mInflater.inflate(R.layout.item_apply_study_alumni, llApplyStudy_Alumni, false);

            ImageView img = (ImageView) view.findViewById(R.id.img_alumni);
            // Fixed tile size from the width: e.g. a width of 1080 gives 270 by 216 pixels. The
            // 10dp padding on each side is converted to pixels by dip2px.
            img.setLayoutParams(new LinearLayout.LayoutParams(width / 4, width / 5));
            img.setScaleType(ImageView.ScaleType.FIT_CENTER);
            img.setPadding(DensityUtils.dip2px(getApplicationContext(), 10), DensityUtils.dip2px(getApplicationContext(), 10), DensityUtils.dip2px(getApplicationContext(), 10), DensityUtils.dip2px(getApplicationContext(), 10));
            img.setImageResource(mImgIds1[i]);


            TextView txt = (TextView) view.findViewById(R.id.name_aumni);
            // Captions are zero-based: "海外校友0" to "海外校友7".
            txt.setText("海外校友" + i);
            txt.setPadding(DensityUtils.dip2px(getApplicationContext(), 10), 0, DensityUtils.dip2px(getApplicationContext(), 10), 0);
            txt.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            txt.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER);


            llApplyStudy_Alumni.addView(view);
            img.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                        // Every alumni tile opens the same activity; no index is passed.
                        Intent intent = new Intent(getApplicationContext(), DetailTeacherActivity.class);
                        startActivity(intent);

                }
            });
        }


        for (int i = 0; i < mImgIds2.length; i++) {

            View view = mInflater.inflate(R.layout.item_apply_study_alumni, llApplyStudy_teachers, false);

            ImageView img = (ImageView) view.findViewById(R.id.img_alumni);
            img.setLayoutParams(new LinearLayout.LayoutParams(width / 4, width / 5));
            img.setScaleType(ImageView.ScaleType.FIT_CENTER);
            img.setPadding(DensityUtils.dip2px(getApplicationContext(), 10), DensityUtils.dip2px(getApplicationContext(), 10), DensityUtils.dip2px(getApplicationContext(), 10), DensityUtils.dip2px(getApplicationContext(), 10));
            img.setImageResource(mImgIds2[i]);

            TextView txt = (TextView) view.findViewById(R.id.name_aumni);
            // Teacher captions run "国内导师0" to "国内导师14", matching the index shown in the toast.
            txt.setText("国内导师" + i);
            txt.setPadding(DensityUtils.dip2px(getApplicationContext(), 10), 0, DensityUtils.dip2px(getApplicationContext(), 10), 0);
            txt.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            txt.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER);

            llApplyStudy_teachers.addView(view);

            // The anonymous listener can only capture a final local, so the loop index is copied
            // to give each tile its own number.
            final int finalI = i;
            img.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    //点击一个显示一个
                    showToast("当前点击图片" + finalI);

                }
            });

        }


    }

    @Override
    public void onClick(View view) {
        // With only a default branch, every view registered here, the four second_img images,
        // opens CountryActivity regardless of id.
        switch (view.getId()){
            default:
                //国家
                Intent intent = new Intent(this,CountryActivity.class);
                startActivity(intent);
                break;
        }
    }
}
