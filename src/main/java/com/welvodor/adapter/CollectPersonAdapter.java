/*
 * Binds two parallel lists to item_collect_person rows. The list given to the superclass supplies
 * image resource ids, and the separate name list supplies the label at the same position. Rows are
 * reused through a holder kept in the view's tag.
 */
package com.welvodor.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.welvodor.R;

import java.util.List;

public class CollectPersonAdapter extends AppAdapter {
	protected List name;

	public CollectPersonAdapter(List list, Context context,List name) {
		super(list, context);
		this.name = name;
	}

	@Override
	protected View createView(int position, View convertView, ViewGroup parent) {

		ViewHolder viewHolder;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.item_collect_person, parent, false);
			viewHolder = new ViewHolder();
			viewHolder.ivPerson = (ImageView) convertView.findViewById(R.id.iv_collect_person);
			viewHolder.tvPerson = (TextView) convertView.findViewById(R.id.tv_collect_person);
			
			convertView.setTag(viewHolder);
		}else{
			viewHolder = (ViewHolder) convertView.getTag();
		}
		// Elements of list must be Integer resource ids, and name must have at least as many
		// entries as list, or the cast or get throws.
		viewHolder.ivPerson.setImageResource((Integer)list.get(position));
		viewHolder.tvPerson.setText(name.get(position).toString());
		return convertView;
	}
	
	
	
	public static class ViewHolder {
		private ImageView ivPerson;
		private TextView tvPerson;
		
	}

}
