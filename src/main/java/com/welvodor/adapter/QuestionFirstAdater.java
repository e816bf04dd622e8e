/*
 * Shows a list of topics, each row with an icon, a title and a content text. The icon is a bitmap
 * held in each BeanTopic rather than one loaded from a URL. Rows are inflated once and then reused
 * through a ViewHolder stored in the view's tag.
 */
package com.welvodor.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.welvodor.R;
import com.welvodor.bean.BeanTopic;

import java.util.List;

public class QuestionFirstAdater extends AppAdapter<BeanTopic> {

    public QuestionFirstAdater(List<BeanTopic> list, Context context) {
        super(list, context);
    }

    @Override
    protected View createView(int i, View convertView, ViewGroup viewGroup) {
        ViewHolder viewHolder = null;
        if (convertView == null) {
            viewHolder = new ViewHolder();
            // View.inflate with a null root leaves the row layout's own layout params unapplied.
            convertView = View.inflate(context, R.layout.item_question_new_listview, null);
            viewHolder.ivIcon = (ImageView) convertView.findViewById(R.id.iv_question_new_icon);
            viewHolder.tvTitle = (TextView) convertView.findViewById(R.id.tv_question_new_title);
            viewHolder.tvContent = (TextView) convertView.findViewById(R.id.tv_question_new_content);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        BeanTopic beanTopic = list.get(i);
        // The bitmap is set directly from the bean, so every topic's icon stays in memory for as
        // long as the list holds it.
        viewHolder.ivIcon.setImageBitmap(beanTopic.getTopicIcon());
        viewHolder.tvTitle.setText(beanTopic.getTopicTitle());
        viewHolder.tvContent.setText(beanTopic.getTopicContent());
        return convertView;
    }

    class ViewHolder {
        public ImageView ivIcon;
        public TextView tvTitle;
        public TextView tvContent;
    }

}
