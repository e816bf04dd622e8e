/*
 * Supplies pages for a ViewPager banner that never reaches an end. getCount reports
 * Integer.MAX_VALUE whenever there is data, and each adapter position is folded back onto the
 * banner list by taking it modulo the list size. notifyDataSetChanged(List) appends banners,
 * rebuilds one dot per banner in the given LinearLayout and then refreshes the pager. As the
 * page-change listener, onPageSelected moves the selected dot image to match the page. Each page
 * shows a fixed image resource and stores its adapter position as the image's tag, which the click
 * handler reads.
 */
package com.welvodor.adapter;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.welvodor.R;
import com.welvodor.auto.RecyclingPagerAdapter;
import com.welvodor.bean.Banner;
import com.lidroid.xutils.BitmapUtils;

import java.util.List;

public class AutoImagePageAdapter extends RecyclingPagerAdapter implements ViewPager.OnPageChangeListener {
    private List<Banner> listData;
    private Context context;
    private LayoutInflater inflater;
    private BitmapUtils bitmapUtils;
    /**
     * Holds one ImageView per banner, made in addDot. onPageSelected casts its children by index,
     * so it must hold at least as many ImageView children as listData has items.
     */
    private LinearLayout dotLayout;

    public AutoImagePageAdapter(List<Banner> listData, Context context, LinearLayout dotLayout, BitmapUtils bitmapUtils) {
        this.listData = listData;
        this.context = context;
        inflater = LayoutInflater.from(context);
        this.bitmapUtils = bitmapUtils;
        this.dotLayout = dotLayout;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup container) {
        ViewHolder vh;

        if(convertView == null){
            convertView = inflater.inflate(R.layout.item_auto_layout, container, false);
            vh = new ViewHolder(convertView);
            vh.img.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The tag holds the raw adapter position, which can be very large. Folding it
                    // picks the banner: position 7 with 3 banners gives 7 % 3 = 1, the second
                    // banner. Only the url values 1, 2 and 3 show a toast; any other value does
                    // nothing.
                    String url = listData.get(getCurrentPosition((Integer) v.getTag())).getUrl();
                    if(!TextUtils.isEmpty(url)){
                        if("1".equals(url)){
                            Toast.makeText(context, "viewpager1", Toast.LENGTH_SHORT).show();
                        }else if("2".equals(url)){
                            Toast.makeText(context, "viewpager2", Toast.LENGTH_SHORT).show();
                        }else if("3".equals(url)){
                            Toast.makeText(context, "viewpager3", Toast.LENGTH_SHORT).show();
                        }
                    }
                }
            });
            convertView.setTag(vh);
        }else{
            vh = (ViewHolder) convertView.getTag();
        }
        // Set on both new and recycled views, so a reused page never keeps an earlier image, and
        // its click listener reads the position the page now shows.
        vh.img.setImageResource(R.mipmap.banner01);
        vh.img.setTag(position);
        return convertView;
    }

    private class ViewHolder{
        ImageView img;
        public ViewHolder(View itemView) {
            img = (ImageView) itemView.findViewById(R.id.item_auto_img);
        }
    }

    //获取当前索引
    private int getCurrentPosition(int position){
        // Only valid when listData is non-empty, since a modulo by zero throws. getCount returns 0
        // for an empty list, so the pager then has no positions to fold.
        return position % listData.size();
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    //圆点改变
    @Override
    public void onPageSelected(int position) {
        // Marks only the dot whose index equals the folded page position; for example, page 10
        // with 4 banners selects dot 2 and unselects the rest.
        for(int i = 0; i < listData.size(); i++){
            ImageView img = (ImageView) dotLayout.getChildAt(i);
            if(getCurrentPosition(position) == i){
                img.setImageResource(R.mipmap.news_dot_select);
            }else{
                img.setImageResource(R.mipmap.news_dot_unselect);
            }
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public int getCount() {
        // A null or empty list gives no pages. Otherwise the count is Integer.MAX_VALUE, so
        // swiping keeps going, and getCurrentPosition maps each position back into the list.
        return listData == null || listData.isEmpty() ? 0 : Integer.MAX_VALUE;
    }

    public void notifyDataSetChanged(List<Banner> list) {
        // Appends rather than replaces, so listData must not be null here. The dots are rebuilt
        // after the list grows so their count matches, and the pager is refreshed last.
        listData.addAll(list);//添加数值

        addDot();//添加圆点

        notifyDataSetChanged();
    }

    //动态添加圆点
    private void addDot() {
        // The dots are made again for the whole list, so none are left over from an earlier load.
        dotLayout.removeAllViews();
        for(int i = 0; i < listData.size(); i++){

            ImageView img = new ImageView(context);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            // The 10 is in raw pixels, so the gap between dots does not scale with screen density.
            params.rightMargin = 10;

            // The first dot starts selected, matching page 0 before any onPageSelected call.
            if(i == 0){
                img.setImageResource(R.mipmap.news_dot_select);
            }else{
                img.setImageResource(R.mipmap.news_dot_unselect);
            }

            img.setLayoutParams(params);

            dotLayout.addView(img);
        }
    }
}
