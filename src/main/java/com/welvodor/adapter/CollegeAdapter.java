/*
 * Shows school names in item_college rows, reusing each row through a holder kept in its tag. It
 * highlights the row whose one-based index equals the shared Constant.SELECTED value. Every other
 * row is drawn white.
 */
package com.welvodor.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welvodor.R;
import com.welvodor.base.SchoolBean;
import com.welvodor.utils.Constant;

import java.util.List;

/**
 * 描述：学校适配器
 */
public class CollegeAdapter extends AppAdapter<SchoolBean.ListEntity> {

    public CollegeAdapter(List<SchoolBean.ListEntity> list, Context context) {
        super(list, context);
    }

    @Override
    protected View createView(int i, View view, ViewGroup viewGroup) {

        LinearLayout layout;
        ViewHolder holder;

        if (view == null) {
            layout = (LinearLayout) View.inflate(context, R.layout.item_college, null);
            holder = new ViewHolder();
            holder.tvCollege = (TextView) layout.findViewById(R.id.tv_college);
            layout.setTag(holder);
            view = layout;
        } else {
            // A recycled row gets its background set again below, so a row that was highlighted
            // for an earlier position goes back to white.
            layout = (LinearLayout) view;
            holder = (ViewHolder) view.getTag();
        }

        // Index i is zero-based while Constant.SELECTED is compared with i + 1. So SELECTED = 1
        // highlights the first row.
        String collegeName = list.get(i).getC_name();
        holder.tvCollege.setText(collegeName);
        //选中学校
        if (Constant.SELECTED == i + 1)
            layout.setBackgroundResource(R.color.line_edge);
        else
            layout.setBackgroundResource(R.color.white);

        return view;
    }

    public class ViewHolder {
        public TextView tvCollege;

    }

}
