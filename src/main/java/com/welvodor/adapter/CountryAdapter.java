/*
 * Fills item_countryfragment rows for a list of strings. Each string becomes the teacher name,
 * while the price text, the rating row and the three service icons are the same fixed content on
 * every row. The holder is built by GetViewUtils.CreateViewByHolder from the inflated view,
 * ViewHolder.class and R.id.class, and is kept in the view's tag. The rating row and the service
 * row are cleared and refilled on every bind, so recycled rows never collect extra images.
 */
package com.welvodor.adapter;

import android.content.Context;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welvodor.R;
import com.welvodor.helper.DensityUtils;

import java.util.List;

import org.firefox.utils.GetViewUtils;

public class CountryAdapter extends AppAdapter<String> {

    public CountryAdapter(List<String> list, Context context) {
        super(list, context);
    }

    @Override
    protected View createView(int position, View convertView, ViewGroup parent) {

        ViewHolder viewHolder;

        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_countryfragment, parent, false);
            // The holder is built only for a new view. Recycled views reuse the holder stored in
            // their tag.
            viewHolder = (ViewHolder) GetViewUtils.CreateViewByHolder(convertView, ViewHolder.class, R.id.class);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        viewHolder.item_country_teacher_name.setText(list.get(position));

        // The HTML font tags give the label and the amount different colours. Html.fromHtml turns
        // them into styled text for the TextView.
        String price = "<font color='#333333'>参考价格 : </font><font color='#ea9365'>¥22222</font>";
        viewHolder.item_country_teacher_price.setText(Html.fromHtml(price));

        // A recycled row still holds the images from its previous bind. Without this clear, the
        // row would gain five more images each time it is reused.
        viewHolder.item_country_teacher_seekbar.removeAllViews();

        // Four selected marks followed by one unselected mark always give five images, four of
        // them selected.
        for (int i = 0; i < 4; i++) {
            ImageView img = new ImageView(context);
            img.setLayoutParams(
                    new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
            img.setScaleType(ImageView.ScaleType.FIT_START);
            // The padding here is 6 raw pixels, while the service icons below use padding
            // converted from dp.
            img.setPadding(6, 0, 6, 0);
            img.setImageResource(R.mipmap.together_seekbar_select);

            viewHolder.item_country_teacher_seekbar.addView(img);
        }

        ImageView imgbg = new ImageView(context);
        imgbg.setLayoutParams(
                new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        imgbg.setScaleType(ImageView.ScaleType.FIT_START);
        imgbg.setPadding(6, 0, 6, 0);
        imgbg.setImageResource(R.mipmap.together_seekbar_unselect);
        viewHolder.item_country_teacher_seekbar.addView(imgbg);

        ImageView item_country_teacher_applyService_img1 = new ImageView(context);
        item_country_teacher_applyService_img1.setLayoutParams(
                new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        item_country_teacher_applyService_img1.setScaleType(ImageView.ScaleType.FIT_START);
        // DensityUtils.dip2px converts 10 dp to pixels, so the spacing scales with screen density.
        // Only this first icon also gets left padding, so just the start of the row is indented.
        item_country_teacher_applyService_img1
                .setPadding(DensityUtils.dip2px(context, 10), DensityUtils.dip2px(context, 10), DensityUtils.dip2px(context, 10), DensityUtils.dip2px(context, 10));
        item_country_teacher_applyService_img1.setImageResource(R.mipmap.country_teacher_tip1);

        ImageView item_country_teacher_applyService_img2 = new ImageView(context);
        item_country_teacher_applyService_img2.setLayoutParams(
                new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        item_country_teacher_applyService_img2.setScaleType(ImageView.ScaleType.FIT_START);
        item_country_teacher_applyService_img2
                .setPadding(0, DensityUtils.dip2px(context, 10), DensityUtils.dip2px(context, 10), DensityUtils.dip2px(context, 10));
        item_country_teacher_applyService_img2.setImageResource(R.mipmap.country_teacher_tip2);

        ImageView item_country_teacher_applyService_img3 = new ImageView(context);
        item_country_teacher_applyService_img3.setLayoutParams(
                new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        item_country_teacher_applyService_img3.setScaleType(ImageView.ScaleType.FIT_START);
        item_country_teacher_applyService_img3
                .setPadding(0, DensityUtils.dip2px(context, 10), DensityUtils.dip2px(context, 10), DensityUtils.dip2px(context, 10));
        item_country_teacher_applyService_img3.setImageResource(R.mipmap.country_teacher_tip3);


        // Cleared and refilled with the three icons in order, for the same reason as the rating
        // row.
        viewHolder.item_country_teacher_applyService.removeAllViews();
        viewHolder.item_country_teacher_applyService.addView(item_country_teacher_applyService_img1);
        viewHolder.item_country_teacher_applyService.addView(item_country_teacher_applyService_img2);
        viewHolder.item_country_teacher_applyService.addView(item_country_teacher_applyService_img3);
        return convertView;
    }

    /**
     * Its fields are not assigned in this class. createView relies on GetViewUtils having filled
     * the name, price, seekbar and applyService fields.
     */
    public class ViewHolder {
        private ImageView item_country_teacher_header;//老师头像
        private TextView item_country_teacher_name;//老师名字
        private ImageView item_country_teacher_career;//老师职业
        private TextView item_country_teacher_applyUniversity;//申请大学
        private LinearLayout item_country_teacher_seekbar;//老师评分
        private TextView item_country_teacher_price;//老师价格

        private LinearLayout item_country_teacher_applyService;//老师申请服务
    }
}
