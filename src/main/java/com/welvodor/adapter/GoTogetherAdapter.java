/*
 * Fills item_gotogether grid cells for a list of destination strings. Each string sets the "to"
 * text, while the image, title, origin and team texts are fixed. Every bind resizes the image from
 * the parent's current width, so cells keep a fixed shape across the grid. Cells are reused
 * through a holder kept in the view's tag.
 */
package com.welvodor.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welvodor.R;
import com.welvodor.component.HeightBasedOnChildrenGridView;

import java.util.List;

public class GoTogetherAdapter extends AppAdapter<String> {

    protected HeightBasedOnChildrenGridView gridView;

    public GoTogetherAdapter(List<String> list, Context context) {
        super(list, context);
    }


    @Override
    protected View createView(int i, View view, ViewGroup viewGroup) {

        ViewHolder viewHolder;
        if (view == null) {
            view = inflater.inflate(R.layout.item_gotogether, viewGroup, false);
            viewHolder = new ViewHolder(view);
            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }
        viewHolder.item_together_img.setImageResource(R.mipmap.a);
        // Half of the parent width after taking off 10 px. For example, a 730 px parent gives (730
        // - 10) / 2 = 360 px wide and 360 * 7 / 10 = 252 px tall.
        int imgwidth = (viewGroup.getWidth() - 10) / 2;
        // The cast requires the image's parent in item_gotogether to be a FrameLayout; any other
        // parent type throws a ClassCastException.
        FrameLayout.LayoutParams para = (FrameLayout.LayoutParams) viewHolder.item_together_img.getLayoutParams();
        para.height = (imgwidth * 7 / 10);
        para.width = imgwidth;
        // Setting the params again makes the view request a new layout at the changed size.
        viewHolder.item_together_img.setLayoutParams(para);

        viewHolder.item_together_title.setText("官方福利，境外接机！");
        viewHolder.item_together_from.setText("中国 北京");
        viewHolder.item_together_to.setText(list.get(i));
        viewHolder.item_together_team.setText("8月 35人报名");

        return view;
    }

    /**
     * Looks up every cell view once, in the constructor, when the cell is inflated.
     */
    public class ViewHolder {
        protected ImageView item_together_img;
        protected ImageView item_together_tip;
        protected TextView item_together_title;
        protected TextView item_together_from;
        protected TextView item_together_to;
        protected TextView item_together_team;
        protected LinearLayout item_together_seekbar;

        public ViewHolder(View view) {
            item_together_img = (ImageView) view.findViewById(R.id.item_together_img);
            item_together_tip = (ImageView) view.findViewById(R.id.item_together_tip);
            item_together_title = (TextView) view.findViewById(R.id.item_together_title);
            item_together_from = (TextView) view.findViewById(R.id.item_together_from);
            item_together_to = (TextView) view.findViewById(R.id.item_together_to);
            item_together_team = (TextView) view.findViewById(R.id.item_together_team);
            item_together_seekbar = (LinearLayout) view.findViewById(R.id.item_together_seekbar);
        }
    }
}
