/*
 * Binds feed posts (IndexFriend.DetailFriends) into list rows, styling odd rows with one of four
 * cycling background colours and white text, and even rows with a white background and dark text.
 * createView inflates or recycles a row, restyles it, fills in author, school, time, text,
 * address, counts and a reply line, and picks single-image or grid display from the parallel type
 * list. It then wires click handlers for images, likes, avatar and share. When UserHelper reports
 * a login, a like goes through onpraiseup, getRequestParams and parse; otherwise it toggles a
 * local count tracked in likedPosts. setLikeNum shortens counts above 1000 to thousands with one
 * decimal.
 */
package com.welvodor.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.welvodor.R;
import com.welvodor.activity.DetailStudentActivity;
import com.welvodor.activity.ImagePagerActivity;
import com.welvodor.activity.PraiseUpListActivity;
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
 * 首页发现朋友圈页适配器
 *
 */
public class IndexSquareAdapter extends AppAdapter<IndexFriend.DetailFriends> {

    /**
     * Layout keys read by position in createView, so this list must hold at least as many entries
     * as the item list; "1", "24" and "356789" select the image layout and any other value leaves
     * the image views as the recycled row had them.
     */
    protected List<String> type;
    /**
     * Shared client passed in by the caller; only onpraiseup uses it, to post likes.
     */
    protected HttpUtils httpUtils;
    //设置item背景
    protected int[] color_bg = {R.color.index_color1, R.color.index_color2, R.color.index_color3, R.color.index_color4};
    //未登录时已加一的动态
    private Set<IndexFriend.DetailFriends> likedPosts = new HashSet<>();

    /**
     * The item list goes to AppAdapter, which exposes it as list, and type must stay index-aligned
     * with it.
     */
    public IndexSquareAdapter(Context context, List<String> type, List<IndexFriend.DetailFriends> list, HttpUtils httpUtils) {
        super(list, context);
        this.type = type;
        this.httpUtils = httpUtils;
    }

    /**
     * Builds one row: it restyles the view for odd or even position on both fresh and recycled
     * views, because a recycled view may come from a row of the other parity. Then it binds the
     * item's data and installs fresh listeners that capture this position's item and holder.
     */
    @Override
    protected View createView(final int position, View convertView,
                              ViewGroup parent) {
        ViewHolder vh;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_index, parent, false);
            vh = new ViewHolder(convertView);

            // Odd rows cycle through color_bg: positions 1, 3, 5 give 0, 1, 2 from position / 2,
            // and from 7 on (position % 8) / 2 gives 7→3, 9→0, 11→1, 13→2, 15→3, so the four
            // colours repeat every eight rows.
            if (position % 2 != 0) {
                int p;
                if (position + 1 < 8) {
                    p = position / 2;
                } else {
                    p = (position % 8) / 2;
                }
                convertView.setBackgroundResource(color_bg[p]);
                vh.index_item_name.setTextColor(context.getResources().getColor(R.color.white));
                vh.index_item_time.setTextColor(context.getResources().getColor(R.color.white));
                vh.index_item_title.setTextColor(context.getResources().getColor(R.color.white));
                vh.index_item_address.setTextColor(context.getResources().getColor(R.color.white));
                vh.index_item_shareNum.setTextColor(context.getResources().getColor(R.color.white));
                vh.index_item_commentNum.setTextColor(context.getResources().getColor(R.color.white));
                vh.index_item_praise.setTextColor(context.getResources().getColor(R.color.white));
                vh.index_item_commentName.setTextColor(context.getResources().getColor(R.color.white));
                vh.index_item_commentImg.setImageResource(R.mipmap.icon011);
                vh.index_item_shareImg.setImageResource(R.mipmap.icon022);
                vh.index_item_addressImg.setImageResource(R.mipmap.pos1);
            } else {
                convertView.setBackgroundResource(R.color.white);
                vh.index_item_name.setTextColor(context.getResources().getColor(R.color.theme_black));
                vh.index_item_time.setTextColor(context.getResources().getColor(R.color.theme_grey));
                vh.index_item_title.setTextColor(context.getResources().getColor(R.color.theme_black));
                vh.index_item_address.setTextColor(context.getResources().getColor(R.color.theme_middle_black));
                vh.index_item_shareNum.setTextColor(context.getResources().getColor(R.color.theme_grey));
                vh.index_item_commentNum.setTextColor(context.getResources().getColor(R.color.theme_grey));
                vh.index_item_praise.setTextColor(context.getResources().getColor(R.color.theme_middle_black));
                vh.index_item_commentName.setTextColor(context.getResources().getColor(R.color.theme_middle_black));
                vh.index_item_commentImg.setImageResource(R.mipmap.icon01);
                vh.index_item_shareImg.setImageResource(R.mipmap.icon02);
                vh.index_item_addressImg.setImageResource(R.mipmap.pos);
            }

            // The holder is stored as the tag so the recycled branch below can reuse the looked-up
            // child views.
            convertView.setTag(vh);
        } else {
            // The recycled view keeps its old colours and icons, so the same odd/even styling is
            // applied again here.
            vh = (ViewHolder) convertView.getTag();
            if (position % 2 != 0) {
                int p;
                if (position + 1 < 8) {
                    p = position / 2;
                } else {
                    p = (position % 8) / 2;
                }
                convertView.setBackgroundResource(color_bg[p]);
                vh.index_item_name.setTextColor(context.getResources().getColor(R.color.white));
                vh.index_item_time.setTextColor(context.getResources().getColor(R.color.white));
                vh.index_item_title.setTextColor(context.getResources().getColor(R.color.white));
                vh.index_item_address.setTextColor(context.getResources().getColor(R.color.white));
                vh.index_item_shareNum.setTextColor(context.getResources().getColor(R.color.white));
                vh.index_item_commentNum.setTextColor(context.getResources().getColor(R.color.white));
                vh.index_item_praise.setTextColor(context.getResources().getColor(R.color.white));
                vh.index_item_commentName.setTextColor(context.getResources().getColor(R.color.white));
                vh.index_item_commentImg.setImageResource(R.mipmap.icon011);
                vh.index_item_shareImg.setImageResource(R.mipmap.icon022);
                vh.index_item_addressImg.setImageResource(R.mipmap.pos1);
            } else {
                convertView.setBackgroundResource(R.color.white);
                vh.index_item_name.setTextColor(context.getResources().getColor(R.color.theme_black));
                vh.index_item_time.setTextColor(context.getResources().getColor(R.color.theme_grey));
                vh.index_item_title.setTextColor(context.getResources().getColor(R.color.theme_black));
                vh.index_item_address.setTextColor(context.getResources().getColor(R.color.theme_middle_black));
                vh.index_item_shareNum.setTextColor(context.getResources().getColor(R.color.theme_grey));
                vh.index_item_commentNum.setTextColor(context.getResources().getColor(R.color.theme_grey));
                vh.index_item_praise.setTextColor(context.getResources().getColor(R.color.theme_middle_black));
                vh.index_item_commentName.setTextColor(context.getResources().getColor(R.color.theme_middle_black));
                vh.index_item_commentImg.setImageResource(R.mipmap.icon01);
                vh.index_item_shareImg.setImageResource(R.mipmap.icon02);
                vh.index_item_addressImg.setImageResource(R.mipmap.pos);
            }
        }
        // Everything from here is rebound on every call, since a recycled view still shows another
        // item's data.
        final IndexFriend.DetailFriends detail = list.get(position);
        // The reply block is hidden only when rcontent is exactly the empty string.
        if ("".equals(detail.rcontent)) {
            vh.ll_content.setVisibility(View.GONE);
        } else {
            vh.ll_content.setVisibility(View.VISIBLE);
        }
        String name = "";

        // The reply author's name is tname only when rtype is not "1" and is_name is "1"; every
        // other combination uses nname.
        if (!"1".equals(detail.rtype)) {
            if ("1".equals(detail.is_name)) {
                name = detail.tname;
            } else {
                name = detail.nname;
            }
        } else {
            name = detail.nname;
        }
        String s = "";
        //根据位置设置item背景颜色
        if (position % 2 != 0) {
            // The background is set again here with the same index as above, and the reply text
            // colour matches the row: white on odd rows, #333333 on even rows.
            int p;
            if (position + 1 < 8) {
                p = position / 2;
            } else {
                p = (position % 8) / 2;
            }
            convertView.setBackgroundResource(color_bg[p]);

            if (detail.rcontent.isEmpty()) {
                vh.below_line.setVisibility(View.GONE);
            } else {
                vh.below_line.setVisibility(View.VISIBLE);
            }
            // The name and reply text are joined into an HTML fragment that Html.fromHtml renders
            // below, so any markup inside name or rcontent is interpreted as HTML too.
            s = "<font color='#5abbff'>" + name + "</font>" + "<font color='#ffffff'> : " + detail.rcontent + "</font>";
        } else {
            convertView.setBackgroundResource(R.color.white);

            if (detail.rcontent.isEmpty()) {
                vh.below_line.setVisibility(View.GONE);
            } else {
                vh.below_line.setVisibility(View.VISIBLE);
            }
            s = "<font color='#5abbff'>" + name + "</font>" + "<font color='#333333'> : " + detail.rcontent + "</font>";
        }
        //根据类型设置图片显示
        switch (type.get(position)) {
            // Case "1" shows a single image from photos[0] and hides the grid; the image is hidden
            // when photos is empty.
            case "1":
                vh.index_team_img.setVisibility(list.get(position).photos.isEmpty() ? View.GONE : View.VISIBLE);
                vh.index_team_gridview.setVisibility(View.GONE);
                if (list.get(position).photos != null && list.get(position).photos.size() > 0) {
                    Util.SetImage(list.get(position).photos.get(0), vh.index_team_img);
                }
                // A tap opens ImagePagerActivity at index 0 with only the first photo, prefixed
                // with Cfg.server to form a full URL.
                vh.index_team_img.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(context, ImagePagerActivity.class);
                        intent.putExtra("imgposition", 0);
                        ArrayList<String> pictures = new ArrayList<String>();
                        pictures.clear();
                        pictures.add(Cfg.server + list.get(position).photos.get(0));
                        intent.putStringArrayListExtra("imglist", pictures);
                        context.startActivity(intent);

                    }

                });
                break;
            // "24" shows the grid in two columns and "356789" in three; its cells come from the
            // IndexSquareItemAdapter set further down.
            case "24":
                vh.index_team_img.setVisibility(View.GONE);
                vh.index_team_gridview.setVisibility(View.VISIBLE);
                vh.index_team_gridview.setNumColumns(2);
                break;
            case "356789":
                vh.index_team_img.setVisibility(View.GONE);
                vh.index_team_gridview.setVisibility(View.VISIBLE);
                vh.index_team_gridview.setNumColumns(3);
                break;
            // For other values neither image view's visibility is changed, so it stays as the
            // recycled row left it.
            default:
                break;
        }
        Util.SetRoundCornerBitmap(Util.GetImageUrl(detail.headerpic), vh.index_item_head);
        // The badge next to the avatar depends on detail.type, as does the name choice below.
        setCareerImage(detail.type, vh.index_career_icon);
        //根据学生、老师显示
        if ("1".equals(detail.type)) {
            // A poster of type "1" always shows the nickname; other types show truename only when
            // is_name is "1".
            vh.index_item_name.setText(detail.nickname);
        } else {
            if ("1".equals(detail.is_name)) {
                vh.index_item_name.setText(detail.truename);
            } else {
                vh.index_item_name.setText(detail.nickname);
            }
        }
        //显示学校
        if ("".equals(detail.school)) {
            vh.index_item_career.setVisibility(View.GONE);
        } else {
            vh.index_item_career.setVisibility(View.VISIBLE);
            vh.index_item_career.setText(detail.school);
        }
        //设置显示时间
        vh.index_item_time.setText(TimeUtils.setTime(detail.createtime));
        //显示内容信息
        vh.index_item_title.setText(detail.content);
        //显示地址信息
        if ("".equals(detail.address)) {
            // INVISIBLE rather than GONE keeps the pin icon's space, so the address text does not
            // shift between rows.
            vh.index_item_addressImg.setVisibility(View.INVISIBLE);
        } else {
            vh.index_item_addressImg.setVisibility(View.VISIBLE);
        }
        vh.index_item_address.setText(detail.address);
        vh.index_item_shareNum.setText(detail.share_num);
        vh.index_item_commentNum.setText(detail.review_num);
        // like_num is a numeric string; setLikeNum parses it with Integer.parseInt and shortens
        // large values.
        vh.index_item_praise.setText(setLikeNum(detail.like_num));
        vh.index_item_commentName.setText(Html.fromHtml(s));
        // A new grid adapter is created on each bind so the grid shows this item's photos, not
        // those of the row the view came from.
        vh.index_team_gridview.setAdapter(new IndexSquareItemAdapter(list.get(position).photos, context));
        vh.index_team_gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                // This position is the tapped grid cell, which shadows the row position, and it
                // becomes the pager's start index; the pager gets every photo as a full URL.
                Intent intent = new Intent(context, ImagePagerActivity.class);
                intent.putExtra("imgposition", position);
                ArrayList<String> pictures = new ArrayList<String>();
                pictures.clear();
                for (int i = 0; i < detail.photos.size(); i++) {
                    pictures.add(Cfg.server + detail.photos.get(i));
                }
                intent.putStringArrayListExtra("imglist", pictures);
                context.startActivity(intent);

            }

        });
        // The holder is captured as a final copy so the like listener updates this row's count
        // view.
        final ViewHolder holder = vh;
        //为点赞添加事件
        vh.index_item_praise_up.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                //如果已登录
                if (UserHelper.isLogin()) {
                    // Logged in: the server decides, and the count changes only after a successful
                    // response in parse.
                    onpraiseup(detail, v, holder.index_item_praise);
                } else {
                    // Logged out: the first tap adds 1 to like_num and remembers the post, and the
                    // next tap removes it and subtracts 1, so taps alternate. No request is sent.
                    if (!likedPosts.contains(detail)) {//首次点赞
                        likedPosts.add(detail);
                        detail.like_num = Integer.parseInt(detail.like_num) + 1 + "";
                    } else {//取消赞
                        likedPosts.remove(detail);
                        detail.like_num = Integer.parseInt(detail.like_num) - 1 + "";
                    }
                    holder.index_item_praise.setText(setLikeNum(detail.like_num));
                }
            }

        });
        vh.index_item_head.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, DetailStudentActivity.class);
                // The avatar opens the poster's detail page, keyed by the poster's mid.
                intent.putExtra("FID", detail.mid);
                context.startActivity(intent);
            }

        });
        //为分享图标设置事件
        vh.index_item_shareImg.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The share popup gets the post text, the first photo's URL or null when there are
                // none, and the post id. It is anchored to the avatar view.
                UmPopwindow umPopwindow = new UmPopwindow((Activity) context, detail.content, detail.photos.isEmpty() ? null : Util.GetImageUrl(detail.photos.get(0)), detail.hid, 10);
                umPopwindow.showPopupWindow(holder.index_item_head);
            }

        });
        return convertView;
    }

    /**
     * 点赞
     */
    private void onpraiseup(final IndexFriend.DetailFriends detail, final View view, final TextView index_item_praise) {
        // The like is posted asynchronously; on success the response body goes to parse, and a
        // network failure only shows a toast, leaving the count unchanged.
        httpUtils.send(HttpRequest.HttpMethod.POST, Cfg.server + "/index.php?m=Api&c=Haiwai&a=set_fcircle_like", getRequestParams(detail), new RequestCallBack<String>() {

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                String result = responseInfo.result;
                parse(result, view, detail, index_item_praise);
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                Toast.makeText(context, "请检查网络", Toast.LENGTH_SHORT).show();
            }
        });
    }

    //解析点赞结果
    private void parse(String result, View view, IndexFriend.DetailFriends detail, TextView index_item_praise) {
        Gson gson = new Gson();
        // The body is mapped to APIResult; a result of 1 adds 1 to like_num and refreshes the
        // passed count view.
        APIResult apiResult = gson.fromJson(result, APIResult.class);
        if (apiResult.getResult() == 1) {
            detail.like_num = Integer.parseInt(detail.like_num) + 1 + "";
            index_item_praise.setText(setLikeNum(detail.like_num));
        } else {
            // Any other result opens PraiseUpListActivity for this post (HID) instead of changing
            // the count.
            Intent intent = new Intent(context, PraiseUpListActivity.class);
            intent.putExtra("HID", detail.hid);
            context.startActivity(intent);
        }
    }

    //请求参数
    private RequestParams getRequestParams(IndexFriend.DetailFriends detail) {
        // The form body carries the logged-in user's token and mid from UserHelper plus the post's
        // hid, so it is only built after isLogin succeeds.
        RequestParams params = new RequestParams();
        params.addBodyParameter("token", UserHelper.getUserInfo().getToken());
        params.addBodyParameter("mid", UserHelper.getUserInfo().getMid());
        params.addBodyParameter("hid", detail.hid);
        params.addBodyParameter("act", "1");
        return params;
    }

    /**
     * Holds each row's child views, looked up once when the row is inflated, so recycled rows skip
     * findViewById.
     */
    public static class ViewHolder {

        public ViewHolder(View convertView) {
            index_item_head = (ImageView) convertView.findViewById(R.id.index_item_head);
            index_item_shareImg = (ImageView) convertView.findViewById(R.id.index_item_shareImg);
            index_item_commentImg = (ImageView) convertView.findViewById(R.id.index_item_commentImg);
            index_item_addressImg = (ImageView) convertView
                    .findViewById(R.id.index_item_addressImg);
            index_career_icon = (ImageView) convertView
                    .findViewById(R.id.index_career_icon);
            index_team_img = (ImageView) convertView
                    .findViewById(R.id.index_team_img);
            index_item_praise_up = (ImageButton) convertView
                    .findViewById(R.id.index_item_praise_up);
            below_line = convertView
                    .findViewById(R.id.below_line);
            index_item_name = (TextView) convertView
                    .findViewById(R.id.index_item_name);
            index_item_career = (TextView) convertView
                    .findViewById(R.id.index_item_career);
            index_item_time = (TextView) convertView
                    .findViewById(R.id.index_item_time);
            index_item_title = (TextView) convertView
                    .findViewById(R.id.index_item_title);
            index_item_address = (TextView) convertView
                    .findViewById(R.id.index_item_address);
            index_item_shareNum = (TextView) convertView
                    .findViewById(R.id.index_item_shareNum);
            index_item_commentNum = (TextView) convertView
                    .findViewById(R.id.index_item_commentNum);
            index_item_praise = (TextView) convertView
                    .findViewById(R.id.index_item_praise);
            index_item_commentName = (TextView) convertView
                    .findViewById(R.id.index_item_commentName);
            index_team_gridview = (HeightBasedOnChildrenGridView) convertView
                    .findViewById(R.id.index_team_gridview);
            index_item_all = (LinearLayout) convertView
                    .findViewById(R.id.index_item_all);
            ll_content = (LinearLayout) convertView
                    .findViewById(R.id.ll_content);
        }

        private ImageView index_item_head;
        private ImageView index_item_shareImg;
        private ImageView index_item_commentImg;
        private ImageView index_item_addressImg;
        private ImageView index_career_icon;//显示学生、老师图片
        private ImageView index_team_img;//单张图片
        private ImageButton index_item_praise_up;
        private View below_line;
        private TextView index_item_name;
        private TextView index_item_career;
        private TextView index_item_time;
        private TextView index_item_title;
        private TextView index_item_address;
        private TextView index_item_shareNum;//转发数量
        private TextView index_item_commentNum;//评论数量
        private TextView index_item_praise;
        private TextView index_item_commentName;
        private HeightBasedOnChildrenGridView index_team_gridview;//多张图片标记的gridview
        private LinearLayout index_item_all;
        private LinearLayout ll_content;

    }

    //将头像标记
    private void setCareerImage(String type, ImageView index_career_icon) {
        // Type "3" and "2" each get their own badge icon; any other type, including null, hides
        // the badge with INVISIBLE so the layout keeps its space.
        if ("3".equals(type)) {//老师
            index_career_icon.setVisibility(View.VISIBLE);
            index_career_icon.setImageResource(R.mipmap.icon2);
        } else if ("2".equals(type)) {
            index_career_icon.setVisibility(View.VISIBLE);
            index_career_icon.setImageResource(R.mipmap.icon1);
        } else {
            index_career_icon.setVisibility(View.INVISIBLE);
        }
    }

    //当赞的数字过大时，进行特殊处理
    private String setLikeNum(String like_num) {
        // Values above 1000 become whole thousands plus one truncated decimal, e.g. 2345 → 2 and 3
        // → "2.3k", and 1000 itself stays "1000". A string that is not an integer makes
        // Integer.parseInt throw.
        int likeNum = Integer.parseInt(like_num);
        if (likeNum > 1000) {
            int i = likeNum / 1000;
            int j = likeNum % 1000 / 100;
            like_num = i + "." + j + "k";
        }
        return like_num;
    }
}
