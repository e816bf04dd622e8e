/*
 * Builds the rows of a friend-feed list of posts: each row shows the author's avatar, name, role
 * icon, school, time, text, address, share, comment and like counts, and either one large image or
 * a grid of photos. createView reuses each row through a ViewHolder, colours it by position and
 * lays out the images using the parallel `type` list. It also wires taps to the image viewer, the
 * like button and the share popup. With a logged-in user a like goes through onpraiseup, whose
 * response reaches parse. Without login the count is toggled locally using likedPosts.
 */
package com.welvodor.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.welvodor.R;
import com.welvodor.activity.ImagePagerActivity;
import com.welvodor.activity.PraiseUpListActivity;
import com.welvodor.base.BaseActivity;
import com.welvodor.bean.APIResult;
import com.welvodor.bean.IndexFriend;
import com.welvodor.component.HeightBasedOnChildrenGridView;
import com.welvodor.helper.UmPopwindow;
import com.welvodor.helper.UserHelper;
import com.welvodor.utils.Cfg;
import com.welvodor.utils.Util;
import com.google.gson.Gson;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.firefox.utils.TimeUtils;

/**
 * 朋友圈的适配器
 */
public class MyCollectAdapter extends AppAdapter<IndexFriend.DetailFriends> {
    /**
     * One layout code per row, read with the same index as the post list, so it needs at least as
     * many entries as there are posts; a code other than "1", "24" or "356789" leaves the image
     * and grid visibility as a reused row had it.
     */
    protected List<String> type;
    /**
     * Supplied by the caller and used only by onpraiseup to post likes.
     */
    protected HttpUtils httpUtils;
    /**
     * The four backgrounds cycled over odd rows; createView keeps its index in the range 0 to 3.
     */
    protected int[] color_bg = {R.color.index_color1, R.color.index_color2, R.color.index_color3, R.color.index_color4};
    protected BaseActivity baseActivity = new BaseActivity();
    /**
     * The posts whose count a tap has raised by one. It is only read while no user is logged in.
     */
    private Set<IndexFriend.DetailFriends> likedPosts = new HashSet<>();

    /**
     * The list and context go to AppAdapter, which provides the `list`, `context` and `inflater`
     * fields used below; the context must be an Activity, since the share handler casts it to one.
     */
    public MyCollectAdapter(Context context, List<String> type, List<IndexFriend.DetailFriends> list, HttpUtils httpUtils) {
        super(list, context);
        this.type = type;
        this.httpUtils = httpUtils;
    }

    /**
     * Binds post i into a new or recycled row. The holder is created only when the row is inflated
     * and is kept in the view's tag, so every colour, visibility and listener is set again on each
     * bind to overwrite what the row showed before.
     */
    @Override
    protected View createView(final int i, View view, ViewGroup viewGroup) {
        final ViewHolder holder;
        int color = 0;
        if (view == null) {
            view = inflater.inflate(R.layout.item_mycollect, viewGroup, false);
            holder = new ViewHolder(view);
            view.setTag(holder);
        } else {
            //这里代码是为了解决verticalrecylerview 划出屏幕后重新显示又会有颜色的问题
            view.setBackgroundResource(R.color.white);
            holder = (ViewHolder) view.getTag();
        }

        // Odd positions get a coloured background with white text and light icons, and even
        // positions get white with dark text. Positions 1, 3, 5 and 7 take colours 0 to 3, and 9,
        // 11, 13 and 15 take 0 to 3 again, e.g. i = 11 gives (11 % 8) / 2 = 1.
        if (i % 2 != 0) {
            // For i up to 7 both branches give the same index, since i % 8 equals i there; for
            // example, i = 5 gives 5 / 2 = 2.
            if (i + 1 <= 8) {
                color = i / 2;
            } else {
                color = (i % 8) / 2;
            }
            view.setBackgroundResource(color_bg[color]);
            holder.index_item_name.setTextColor(context.getResources().getColor(R.color.white));
            holder.index_item_time.setTextColor(context.getResources().getColor(R.color.white));
            holder.index_item_title.setTextColor(context.getResources().getColor(R.color.white));
            holder.index_item_address.setTextColor(context.getResources().getColor(R.color.white));
            holder.index_item_shareNum.setTextColor(context.getResources().getColor(R.color.white));
            holder.index_item_commentNum.setTextColor(context.getResources().getColor(R.color.white));
            holder.index_item_praise.setTextColor(context.getResources().getColor(R.color.white));
            holder.index_item_commentImg.setImageResource(R.mipmap.icon011);
            holder.index_item_shareImg.setImageResource(R.mipmap.icon022);
            holder.index_item_addressImg.setImageResource(R.mipmap.pos1);
        } else {
            // Even rows reset every text colour and icon too, because a recycled view may come
            // from an odd, coloured row.
            view.setBackgroundResource(R.color.white);
            holder.index_item_name.setTextColor(context.getResources().getColor(R.color.theme_black));
            holder.index_item_time.setTextColor(context.getResources().getColor(R.color.theme_grey));
            holder.index_item_title.setTextColor(context.getResources().getColor(R.color.theme_black));
            holder.index_item_address.setTextColor(context.getResources().getColor(R.color.theme_middle_black));
            holder.index_item_shareNum.setTextColor(context.getResources().getColor(R.color.theme_grey));
            holder.index_item_commentNum.setTextColor(context.getResources().getColor(R.color.theme_grey));
            holder.index_item_praise.setTextColor(context.getResources().getColor(R.color.theme_middle_black));
            holder.index_item_commentImg.setImageResource(R.mipmap.icon01);
            holder.index_item_shareImg.setImageResource(R.mipmap.icon02);
            holder.index_item_addressImg.setImageResource(R.mipmap.pos);
        }
        // Type "1" shows one large image, "24" a two-column grid and "356789" a three-column grid.
        // A post without photos is typed "1" too; it shows no image.
        switch (type.get(i)) {
            // The image is hidden when the post has no photos, and a GONE view takes no taps, so
            // the listener's read of photos.get(0) is only reached when a first photo exists. The
            // viewer gets a one-entry list with Cfg.server prefixed to the photo path, opened at
            // position 0.
            case "1":
                holder.index_team_img.setVisibility(list.get(i).photos.isEmpty() ? View.GONE : View.VISIBLE);
                holder.index_team_gridview.setVisibility(View.GONE);
                Util.SetImage(list.get(i).photos.isEmpty() ? null : list.get(i).photos.get(0), holder.index_team_img);
                holder.index_team_img.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(context, ImagePagerActivity.class);
                        intent.putExtra("imgposition", 0);
                        ArrayList<String> strlist = new ArrayList<String>();
                        strlist.clear();
                        strlist.add(Cfg.server + list.get(i).photos.get(0));
                        intent.putStringArrayListExtra("imglist", strlist);
                        context.startActivity(intent);
                    }
                });
                break;
            // Only the column count is set here; the grid's adapter is filled after the switch for
            // every row, including type "1", where the grid is hidden.
            case "24":
                holder.index_team_img.setVisibility(View.GONE);
                holder.index_team_gridview.setVisibility(View.VISIBLE);
                holder.index_team_gridview.setNumColumns(2);
                break;
            case "356789":
                holder.index_team_img.setVisibility(View.GONE);
                holder.index_team_gridview.setVisibility(View.VISIBLE);
                holder.index_team_gridview.setNumColumns(3);
                break;
        }
        // Kept final so the click listeners below act on this row's post even after the row is
        // later rebound.
        final IndexFriend.DetailFriends detail = list.get(i);
        Util.SetRoundCornerBitmap(Util.GetImageUrl(detail.headerpic), holder.index_item_head);
        setCareerImage(detail.type, holder.index_career_icon);

        // Type "1" always shows the nickname; other types show the real name only when is_name is
        // exactly "1", and the nickname otherwise.
        if (detail.type.equals("1")) {
            holder.index_item_name.setText(detail.nickname);
        } else {
            if ("1".equals(detail.is_name)) {
                holder.index_item_name.setText(detail.truename);
            } else {
                holder.index_item_name.setText(detail.nickname);
            }
        }

        // Only an exact empty string hides the school label; any other value, null included, keeps
        // it visible.
        if ("".equals(detail.school)) {
            holder.index_item_career.setVisibility(View.GONE);
        } else {
            holder.index_item_career.setVisibility(View.VISIBLE);
            holder.index_item_career.setText(detail.school);
        }
        holder.index_item_time.setText(TimeUtils.setTime(detail.createtime));
        holder.index_item_title.setText(detail.content);
        // INVISIBLE keeps the icon's space, so the address text keeps its position whether or not
        // an address is present.
        if ("".equals(detail.address)) {
            holder.index_item_addressImg.setVisibility(View.INVISIBLE);
        } else {
            holder.index_item_addressImg.setVisibility(View.VISIBLE);
        }
        holder.index_item_address.setText(detail.address);
        holder.index_item_shareNum.setText(detail.share_num);
        holder.index_item_commentNum.setText(detail.review_num);
        // The like count goes through setLikeNum, so large counts show abbreviated, e.g. "1234"
        // shows as "1.2k".
        holder.index_item_praise.setText(setLikeNum(detail.like_num));
        holder.index_team_gridview.setAdapter(new IndexSquareItemAdapter(list.get(i).photos, context));
        // Opens the viewer with every photo prefixed by Cfg.server, starting at the tapped one;
        // tapping the third photo sends imgposition 2.
        holder.index_team_gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(context, ImagePagerActivity.class);
                intent.putExtra("imgposition", position);
                ArrayList<String> strlist = new ArrayList<String>();
                strlist.clear();
                for (int j = 0; j < detail.photos.size(); j++) {
                    strlist.add(Cfg.server + detail.photos.get(j));
                }
                intent.putStringArrayListExtra("imglist", strlist);
                context.startActivity(intent);

            }
        });

        // Logged-in taps go to the server. Otherwise a tap toggles a local like: the first tap
        // adds one to like_num and records the post, and a second tap subtracts one and forgets
        // it. Tapping twice therefore gives back the original count.
        holder.index_item_praise_up.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (UserHelper.isLogin()) {
                    onpraiseup(detail, v, holder.index_item_praise);
                } else {
                    if (!likedPosts.contains(detail)) {
                        likedPosts.add(detail);
                        // The count is taken from the post, since the shown text may be
                        // abbreviated.
                        detail.like_num = "" + (Integer.parseInt(detail.like_num) + 1);
                    } else {
                        likedPosts.remove(detail);
                        detail.like_num = "" + (Integer.parseInt(detail.like_num) - 1);
                    }
                    holder.index_item_praise.setText(setLikeNum(detail.like_num));
                }
            }
        });
        holder.index_item_shareImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The popup gets the post text, the first photo path or null when there are none,
                // the post's hid and the code 10, and is anchored under the share icon.
                UmPopwindow umPopwindow = new UmPopwindow((Activity) context,detail.content,detail.photos.isEmpty() ? null : detail.photos.get(0),detail.hid,10);
                umPopwindow.showPopupWindow(holder.index_item_shareImg);
            }
        });
        return view;
    }

    /**
     * Sends a like for this post. A failed request shows a toast and leaves the shown count
     * unchanged.
     */
    private void onpraiseup(IndexFriend.DetailFriends detail, View view, TextView index_item_praise) {
        // The request runs asynchronously; the shown count changes only later, when parse handles
        // the response in onSuccess.
        httpUtils.send(HttpRequest.HttpMethod.POST, Cfg.server + "/index.php?m=Api&c=Haiwai&a=set_fcircle_like", getRequestParams(detail), new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                String result = responseInfo.result;
                parse(result, view, detail, index_item_praise);
            }

            @Override
            public void onFailure(HttpException e, String s) {
                Toast.makeText(context, "请检查网络", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * A result of 1 adds one to the post's like_num and refreshes the label; any other result
     * opens PraiseUpListActivity for this post's hid instead of changing the count. This path
     * makes no entry in likedPosts, so each successful tap adds one more.
     */
    private void parse(String result, View view, IndexFriend.DetailFriends detail, TextView index_item_praise) {
        Gson gson = new Gson();
        APIResult apiResult = gson.fromJson(result, APIResult.class);
        if (apiResult.getResult() == 1) {
            detail.like_num = "" + (Integer.parseInt(detail.like_num) + 1);
            index_item_praise.setText(setLikeNum(detail.like_num));
        } else {
            Intent intent = new Intent(context, PraiseUpListActivity.class);
            intent.putExtra("HID", detail.hid);
            context.startActivity(intent);
        }

    }

    /**
     * Posts the user's token and mid with the post's hid and act "1". It is reached only from the
     * logged-in branch of the like handler, where the user info is expected to be present.
     */
    private RequestParams getRequestParams(IndexFriend.DetailFriends detail) {
        RequestParams requestParams = new RequestParams();
        requestParams.addBodyParameter("token", UserHelper.getUserInfo().getToken());
        requestParams.addBodyParameter("mid", UserHelper.getUserInfo().getMid());
        requestParams.addBodyParameter("hid", detail.hid);
        requestParams.addBodyParameter("act", "1");
        return requestParams;
    }

    /**
     * Type "3" and "2" each get their own role icon. Any other type hides the icon but keeps its
     * space, and since this runs on every bind, a reused row never keeps a stale icon. type must
     * be non-null.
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
     * Counts above 1000 become thousands with one truncated decimal: 1234 gives 1 and 234 / 100 =
     * 2, so "1.2k"; 1999 gives "1.9k"; 12345 gives "12.3k". A count of exactly 1000 is returned
     * unchanged, because the test is strictly greater. The input must be a decimal integer string,
     * since parseInt throws otherwise.
     */
    private String setLikeNum(String like_num) {
        int likeNum = Integer.parseInt(like_num);
        if (likeNum > 1000) {
            int i = likeNum / 1000;
            int j = likeNum % 1000 / 100;
            like_num = i + "." + j + "k";
        }
        return like_num;
    }

    /**
     * Looks up each child view once, when a row is inflated, so later binds of the same row skip
     * findViewById.
     */
    public static class ViewHolder {
        private ImageView index_item_head;
        private ImageView index_career_icon;
        private TextView index_item_name;
        private TextView index_item_career;
        private TextView index_item_time;
        private TextView index_item_title;
        private ImageView index_team_img;
        private HeightBasedOnChildrenGridView index_team_gridview;
        private TextView index_item_address;
        private TextView index_item_shareNum;
        private ImageView index_item_shareImg;
        private TextView index_item_commentNum;
        private ImageView index_item_commentImg;
        private TextView index_item_praise;
        private ImageButton index_item_praise_up;
        private ImageView index_item_addressImg;
        private LinearLayout index_item_all;

        public ViewHolder(View view) {
            index_item_head = (ImageView) view.findViewById(R.id.index_item_head);
            index_item_shareImg = (ImageView) view.findViewById(R.id.index_item_shareImg);
            index_item_commentImg = (ImageView) view.findViewById(R.id.index_item_commentImg);
            index_item_addressImg = (ImageView) view.findViewById(R.id.index_item_addressImg);
            index_career_icon = (ImageView) view.findViewById(R.id.index_career_icon);
            index_team_img = (ImageView) view.findViewById(R.id.index_team_img);
            index_item_praise_up = (ImageButton) view.findViewById(R.id.index_item_praise_up);
            index_item_name = (TextView) view.findViewById(R.id.index_item_name);
            index_item_career = (TextView) view.findViewById(R.id.index_item_career);
            index_item_time = (TextView) view.findViewById(R.id.index_item_time);
            index_item_title = (TextView) view.findViewById(R.id.index_item_title);
            index_item_address = (TextView) view.findViewById(R.id.index_item_address);
            index_item_shareNum = (TextView) view.findViewById(R.id.index_item_shareNum);
            index_item_commentNum = (TextView) view.findViewById(R.id.index_item_commentNum);
            index_item_praise = (TextView) view.findViewById(R.id.index_item_praise);
            index_team_gridview = (HeightBasedOnChildrenGridView) view.findViewById(R.id.index_team_gridview);
            index_item_all = (LinearLayout) view.findViewById(R.id.index_item_all);
        }
    }

}
