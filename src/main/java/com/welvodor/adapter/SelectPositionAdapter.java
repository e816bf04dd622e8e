/*
 * Shows each position string in a list row and marks every row whose text equals Cfg.position with
 * a visible icon. Rows are reused through a ViewHolder that finds its three child views once and
 * is stored as the row's tag.
 */
package com.welvodor.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welvodor.R;
import com.welvodor.utils.Cfg;

import java.util.List;

public class SelectPositionAdapter extends AppAdapter<String> {

	public SelectPositionAdapter(List list, Context context) {
		super(list, context);
	}



	public class ViewHolder {
		private ImageView iv_position;
		private LinearLayout ll_position;
		private TextView tv_position;

		public ViewHolder(View mall) {
			iv_position = (ImageView) mall.findViewById(R.id.iv_position);
			ll_position = (LinearLayout) mall.findViewById(R.id.ll_position);
			tv_position = (TextView) mall.findViewById(R.id.tv_position);
		}
	}

	@Override
	protected View createView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			// Passing parent with false gives the row layout params from parent without attaching
			// it, since the list attaches rows itself.
			convertView = inflater.inflate(R.layout.item_select_position, parent, false);
			holder = new ViewHolder(convertView);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
			holder.iv_position.setVisibility(View.INVISIBLE);
		}
		//只在当前选中的位置显示标记
		if (Cfg.position.equals(list.get(position))) {
			holder.iv_position.setVisibility(View.VISIBLE);
		} else {
			holder.iv_position.setVisibility(View.INVISIBLE);
		}
		holder.tv_position.setText(list.get(position));
		return convertView;
	}

}
