/*
 * Runs a full-screen four-page introduction. Each page is inflated once into list_view and shown
 * by a ViewPager through GuidePagerAdapter. A row of dot images in navLayout tracks the pages, one
 * dot per page in the same order. The button on the last page opens MainTabActivity and finishes
 * the guide, so the guide does not stay on the back stack.
 */
package com.welvodor.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.ActionBarActivity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welvodor.R;

import java.util.ArrayList;

public class GuideActivity extends ActionBarActivity {

    protected ViewPager guide_viewpager;
    protected ArrayList<View> list_view;
    protected LinearLayout navLayout;
    protected LinearLayout.LayoutParams params;
    protected TextView textView;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_guide);

        initView();
        setViewPager();
    }

    private void initView() {
        navLayout = (LinearLayout) findViewById(R.id.navLayout);
        guide_viewpager = (ViewPager) findViewById(R.id.guide_viewpager);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // Margins are given in dp and converted with the screen density: at density 2.0 each dot
        // gets 20 px on its left and right.
        float density = getResources().getDisplayMetrics().density;
        params = new LinearLayout.LayoutParams(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT);
        params.setMargins((int) (density * 10), 0, (int) (density * 10), 0);
        list_view = new ArrayList<>();
        list_view.add(getLayoutInflater().inflate(R.layout.guide01, null));
        list_view.add(getLayoutInflater().inflate(R.layout.guide02, null));
        list_view.add(getLayoutInflater().inflate(R.layout.guide03, null));
        list_view.add(getLayoutInflater().inflate(R.layout.guide04, null));
        // Only the last page carries guide_btn, so the lookup is done on the final view in the
        // list.
        textView = (TextView) list_view.get(list_view.size() - 1).findViewById(R.id.guide_btn);
        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(GuideActivity.this, MainTabActivity.class);
                startActivity(intent);
                finish();
            }
        });
    }

    private void setViewPager() {
        guide_viewpager.setAdapter(new GuidePagerAdapter());
        guide_viewpager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // Repaints every dot on each scroll callback and marks the one at position, the
                // page at the left edge of the visible area. So while dragging from page 0 to 1,
                // dot 0 stays selected until the page settles. This relies on navLayout holding
                // exactly the dot images, in page order.
                for (int i = 0; i < list_view.size(); i++) {
                    ImageView dotImageView = (ImageView) navLayout.getChildAt(i);
                    if (i == position) {
                        dotImageView.setImageResource(R.mipmap.news_dot_select);
                    } else {
                        dotImageView.setImageResource(R.mipmap.news_dot_unselect);
                    }
                }
            }

            @Override
            public void onPageSelected(int position) {
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        addNavDot(); // 添加底部dot
    }

    /**
     * Pages stay alive in list_view and are reused. Each view is its own key, so isViewFromObject
     * compares identity. destroyItem must detach the view before instantiateItem can add that same
     * view again.
     */
    class GuidePagerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return list_view.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            container.addView(list_view.get(position));
            return list_view.get(position);
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView(list_view.get(position));
        }

    }

    private void addNavDot() {
        for (int i = 0; i < list_view.size(); i++) {
            ImageView dotImageView = new ImageView(getApplicationContext());
            // The tag holds the page index, read back in the click handler to jump the pager to
            // that page.
            dotImageView.setTag(i);
            dotImageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int currentPage = (Integer) v.getTag();
                    guide_viewpager.setCurrentItem(currentPage);
                }
            });

            // The pager opens on page 0, so dot 0 starts selected before any scroll callback
            // fires.
            if (i == 0) {
                dotImageView.setImageResource(R.mipmap.news_dot_select);
            } else {
                dotImageView.setImageResource(R.mipmap.news_dot_unselect);
            }

            navLayout.addView(dotImageView, params);
        }
    }
}
