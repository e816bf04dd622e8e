/*
 * Shows a list of plain strings, each row with the string as its name, a fixed green status label
 * and a progress strip of markers. The ViewHolder fields are filled by
 * GetViewUtils.CreateViewByHolder from the ids in R.id. The same status and the same strip, four
 * selected markers and one unselected, are drawn for every row whatever its string.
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

import java.util.List;

import org.firefox.utils.GetViewUtils;

public class MyStudy3Adapter extends AppAdapter<String> {

	public MyStudy3Adapter(List<String> list, Context context) {
		super(list, context);
	}

	@Override
	protected View createView(int position, View convertView, ViewGroup parent) {
		ViewHolder vh;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.item_mystudy3, parent, false);
			vh = (ViewHolder) GetViewUtils.CreateViewByHolder(convertView, ViewHolder.class, com.welvodor.R.id.class);
			convertView.setTag(vh);
		} else {
			vh = (ViewHolder) convertView.getTag();
		}
		vh.mystudy_third_name.setText(list.get(position));

		// 进度条
		String htmlstr = "<font color='#6ecf33'>已完成</font>";
		// Html.fromHtml turns the font tag into a coloured span, so the label shows in the given
		// green.
		vh.mystudy_third_tvstateshow.setText(Html.fromHtml(htmlstr));

		// A recycled row already holds the markers from its last bind; without clearing them, each
		// rebind would append five more.
		vh.mystudy_third_seekbar.removeAllViews();
		for (int i = 0; i < 4; i++) {

			ImageView img = new ImageView(context);
			img.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
			img.setScaleType(ImageView.ScaleType.FIT_START);
			// Padding values here are in pixels, so the spacing between markers varies with screen
			// density.
			img.setPadding(6, 0, 6, 0);
			img.setImageResource(R.mipmap.together_seekbar_select);
			vh.mystudy_third_seekbar.addView(img);
		}
		ImageView img = new ImageView(context);
		img.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
		img.setScaleType(ImageView.ScaleType.FIT_START);
		img.setPadding(6, 0, 6, 0);
		img.setImageResource(R.mipmap.together_seekbar_unselect);
		vh.mystudy_third_seekbar.addView(img);
		return convertView;
	}

	public class ViewHolder {
		protected ImageView mystudy_third_header;
		protected ImageView mystudy_third_career;
		protected TextView mystudy_third_name;
		protected TextView mystudy_third_price;
		protected TextView mystudy_third_tvstateshow;
		protected LinearLayout mystudy_third_seekbar;
	}
}
