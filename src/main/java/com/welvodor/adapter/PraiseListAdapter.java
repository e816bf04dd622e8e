/*
 * Lists the users who liked a post, each row with an avatar, a role icon, a sex icon, the real
 * name and the school. Rows are bound once by GetViewUtils.CreateViewByHolder against R.id and
 * then reused from the view's tag. The two private helpers turn string codes from each entry into
 * icons.
 */
package com.welvodor.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.welvodor.R;
import com.welvodor.base.FcircleLike;
import com.welvodor.utils.Util;

import java.util.List;

import org.firefox.utils.GetViewUtils;

/**
 * 点赞人列表
 */
public class PraiseListAdapter extends AppAdapter<FcircleLike.ListEntity> {


    public PraiseListAdapter(List<FcircleLike.ListEntity> list, Context context) {
        super(list, context);
    }

    @Override
    protected View createView(int i, View view, ViewGroup viewGroup) {
        ViewHolder vh;
        if (view == null) {
            view = inflater.inflate(R.layout.item_praise_person, viewGroup, false);
            vh = (ViewHolder) GetViewUtils.CreateViewByHolder(view, ViewHolder.class, R.id.class);
            view.setTag(vh);
        } else {
            vh = (ViewHolder) view.getTag();
        }
        FcircleLike.ListEntity likePerson = list.get(i);
        // The avatar URL is built from the stored picture path and loaded with rounded corners.
        Util.SetRoundCornerBitmap(Util.GetImageUrl(likePerson.getHeaderpic()), vh.paraise_head);
        setCareerImage(likePerson.getType(), vh.paraise_career_icon);
        setSexIcon(vh.paraise_sex, likePerson.getSex());
        vh.paraise_name.setText(likePerson.getTruename());
        vh.paraise_career.setText(likePerson.getSchool());

        return view;
    }

    /**
     * Uses the same mapping as the feed adapter: "3" and "2" show their role icons, and any other
     * type hides the icon while keeping its space. type must be non-null.
     */
    private void setCareerImage(String type, ImageView index_career_icon) {
        if (type.equals("3")) {
            index_career_icon.setVisibility(View.VISIBLE);
            index_career_icon.setImageResource(R.mipmap.icon2);
        } else if (type.equals("2")) {
            index_career_icon.setVisibility(View.VISIBLE);
            index_career_icon.setImageResource(R.mipmap.icon1);
        } else {
            index_career_icon.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Only the exact string "1" selects sex2; any other value, null included, falls to sex1, so
     * every row gets an icon.
     */
    private void setSexIcon(ImageView paraise_sex, String sex) {
        if ("1".equals(sex)) {
            paraise_sex.setImageResource(R.mipmap.sex2);
        } else {
            paraise_sex.setImageResource(R.mipmap.sex1);
        }
    }

    public class ViewHolder {
        private ImageView paraise_head;
        private ImageView paraise_sex;
        private TextView paraise_name;
        private TextView paraise_career;
        private ImageView paraise_career_icon;
    }
}
