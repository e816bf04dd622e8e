/*
 * Binds each Information entry of the list to one search-result row. createView inflates
 * item_search_friend only when no recycled row is passed in, caches its four child views in a
 * ViewHolder kept as the row's tag, and reads them back on reuse. It then fills the avatar, the
 * career badge, the name and the school from the entry at the given position.
 */
package com.welvodor.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.welvodor.R;
import com.welvodor.bean.Information;
import com.welvodor.utils.Util;

import java.util.List;

/**
 * 搜索到的好友的适配器
 */
public class SearchFriendAdapter extends AppAdapter<Information> {

	public SearchFriendAdapter(List<Information> list, Context context) {
		super(list, context);
	}

	@Override
	protected View createView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// A null convertView means there is no recycled row, so a new row is inflated and its
		// child views are looked up once.
		if (convertView == null) {
			convertView = View.inflate(context, R.layout.item_search_friend, null);
			holder = new ViewHolder();
			holder.ivFriendHead = (ImageView) convertView.findViewById(R.id.iv_friend_head);
			holder.ivFriendCarrer = (ImageView) convertView.findViewById(R.id.iv_friend_carrer);
			holder.tvFriendName = (TextView) convertView.findViewById(R.id.tv_friend_name);
			holder.tvFriendSchool = (TextView) convertView.findViewById(R.id.tv_friend_school);
			convertView.setTag(holder);
		} else {
			// A recycled row carries the ViewHolder set when it was first inflated, so no
			// findViewById calls are repeated.
			holder = (ViewHolder) convertView.getTag();
		}
		
		// Type values other than "2" or "3" hide the badge.
		Information friend = list.get(position);
		//设置头像,此处是为了获得圆角头像
		Util.SetRoundCornerBitmap(Util.GetImageUrl(friend.getHeaderpic()), holder.ivFriendHead);
		//设置职业角标
		if("1".equals(friend.getType())){
			// Visibility is set on every branch because a reused row may still show the badge from
			// an earlier type "2" or "3" entry.
			holder.ivFriendCarrer.setVisibility(View.GONE);
		}else if("2".equals(friend.getType())){
			holder.ivFriendCarrer.setVisibility(View.VISIBLE);
			holder.ivFriendCarrer.setImageResource(R.mipmap.icon1);
		}else if("3".equals(friend.getType())){
			holder.ivFriendCarrer.setVisibility(View.VISIBLE);
			holder.ivFriendCarrer.setImageResource(R.mipmap.icon2);
		}else{
			holder.ivFriendCarrer.setVisibility(View.GONE);
		}
		
		//如果没有设置用户名,就隐藏
		if("".equals(friend.getTruename())){
			holder.tvFriendName.setVisibility(View.GONE);
		}else{
			holder.tvFriendName.setVisibility(View.VISIBLE);
			holder.tvFriendName.setText(friend.getTruename());
		}
		
		//如果没有设置学校,就隐藏
		if("".equals(friend.getSchool())){
			holder.tvFriendSchool.setVisibility(View.GONE);
		}else{
			holder.tvFriendSchool.setVisibility(View.VISIBLE);
			holder.tvFriendSchool.setText(friend.getSchool());
		}
		
		return convertView;
	}

	/**
	 * Holds the child views of one row so that rebinding a reused row skips the view lookups.
	 */
	public class ViewHolder {
		public ImageView ivFriendHead;
		public ImageView ivFriendCarrer;
		public TextView tvFriendName;
		public TextView tvFriendSchool;
	}

}
