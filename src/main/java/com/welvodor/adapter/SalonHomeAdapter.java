/*
 * Shows salons as image tiles, each loaded from its image URL, and plays a scale-in animation each
 * time a row is bound. Data comes from listData and views from layoutInflater, both from
 * BaseListAdapter. getItem returns null and getItemId returns 0 for every position.
 */
package com.welvodor.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import com.welvodor.R;
import com.welvodor.base.BaseListAdapter;
import com.welvodor.bean.Salon;
import com.welvodor.utils.Util;

import org.firefox.utils.GetViewUtils;

public class SalonHomeAdapter extends BaseListAdapter<Salon> {
    private ScaleAnimation scaleAnimation;

    public SalonHomeAdapter(Context context) {
        super(context);
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    public static class ViewHolder {

        public ImageView ivTopic;

        public ViewHolder(View view) {
            this.ivTopic = (ImageView) view.findViewById(R.id.ivTopic);

        }
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // Font setting runs only at inflation; a recycled row keeps the fonts applied when it was
        // first created.
        if (convertView == null) {
            convertView = layoutInflater.inflate(R.layout.item_first, null);
            // The filter applies Util.SetFont to each TextView the utility visits. The holder it
            // returns is replaced on the next line by one from the ViewHolder constructor, which
            // looks up only ivTopic, and that is the one stored in the tag.
            ViewHolder holder = (ViewHolder) GetViewUtils.CreateViewByHolder(convertView, ViewHolder.class, com.welvodor.R.id.class,
                    new GetViewUtils.FilterView() {

                        @Override
                        public void dealView(View v) {
                            if (v instanceof TextView) {
                                Util.SetFont((TextView) v);
                            }

                        }
                    });
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        }
        final ViewHolder holder = (ViewHolder) convertView.getTag();

        Salon salon = listData.get(position);
        Util.SetImage(salon.getImageURL(), holder.ivTopic);
        // Grows the row from 70% to full size around a pivot at 70% of its width and height over
        // 500 ms, and fillAfter keeps the final scale. A new animation replaces the field on every
        // bind, so the field holds only the one started last.
        scaleAnimation = new ScaleAnimation(0.7f, 1.0f, 0.7f, 1.0f,
                Animation.RELATIVE_TO_SELF, 0.7f,
                Animation.RELATIVE_TO_SELF, 0.7f);
        scaleAnimation.setDuration(500);
        scaleAnimation.setFillAfter(true);
        convertView.startAnimation(scaleAnimation);

        return convertView;
    }
}
