/*
 * Shows a list of picture addresses full screen in a ViewPager, one ImageView per page, opening at
 * the given position.
 */
package com.welvodor.activity;

import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.welvodor.R;
import com.welvodor.base.BaseActivity;
import com.welvodor.utils.Util;

import java.util.ArrayList;

/**
 * A post's photos full screen: swipes through "imglist" (picture addresses), starting at
 * "imgposition".
 */
public class ImagePagerActivity extends BaseActivity {

    protected ViewPager image_pager;
    protected ArrayList<String> imglist;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_pager);
        // May be null, in which case getCount reports no pages.
        imglist = getIntent().getStringArrayListExtra("imglist");
        image_pager = (ViewPager) findViewById(R.id.image_pager);
        image_pager.setAdapter(new ImagePagerAdapter());
        // Set after the adapter so the pager has pages to move to. It defaults to the first page.
        image_pager.setCurrentItem(getIntent().getIntExtra("imgposition", 0));
    }

    private class ImagePagerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return imglist == null ? 0 : imglist.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // Each page's key object is its ImageView itself, as returned by instantiateItem.
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            ImageView imageView = new ImageView(ImagePagerActivity.this);
            imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
            // Util.SetImage loads the address into the view. The view is added to the container
            // before it is returned, and destroyItem removes it again.
            Util.SetImage(imglist.get(position), imageView);
            container.addView(imageView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            return imageView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    }
}
