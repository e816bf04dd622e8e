/*
 * Shows a list of friends, each row with a rounded avatar built from the friend's header picture
 * path and the friend's real name. Rows are inflated once and then reused through a ViewHolder
 * kept in the view's tag.
 */
package com.welvodor.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.welvodor.R;
import com.welvodor.bean.MyFriendBean;
import com.welvodor.utils.Util;

import java.util.List;

public class MyFriendsAdapter extends AppAdapter<MyFriendBean.ListEntity> {

    public MyFriendsAdapter(Context context, List<MyFriendBean.ListEntity> list) {
        super(list, context);
    }

    @Override
    protected View createView(int i, View convertView, ViewGroup viewGroup) {
        ViewHolder viewHolder = null;
        if (convertView == null) {
            viewHolder = new ViewHolder();
            // Inflating with a null parent means the layout params set on the row layout's root
            // are not applied.
            convertView = inflater.inflate(R.layout.item_group_friend, null);
            viewHolder.ivIcon = (ImageView) convertView.findViewById(R.id.iv_group_friend_icon);
            viewHolder.tvTitle = (TextView) convertView.findViewById(R.id.tv_group_friend_name);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        MyFriendBean.ListEntity person = list.get(i);
        // Util.GetImageUrl turns the stored picture path into the URL that the rounded-corner
        // loader fetches.
        Util.SetRoundCornerBitmap(Util.GetImageUrl(person.getHeaderpic()), viewHolder.ivIcon);
        viewHolder.tvTitle.setText(person.getTruename());
        return convertView;
    }

    class ViewHolder {
        public ImageView ivIcon;
        public TextView tvTitle;
    }
}
