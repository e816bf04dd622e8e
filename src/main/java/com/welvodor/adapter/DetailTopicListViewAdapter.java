/*
 * Binds a topic's replies to item_detailtopic_listview rows and handles two taps per row. Tapping
 * the avatar opens DetailStudentActivity with the reply's mid, and the like button changes the
 * like count. For a logged-in user, a like is POSTed through the shared HttpUtils with the user's
 * token and mid, the reply's hrid and the adapter's hid. The Gson-parsed result then either
 * increments the count or opens PraiseUpListActivity. Without a login the count only toggles
 * locally, and counts stay as strings on the entity, shown through setLikeNum.
 */
package com.welvodor.adapter;

import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.welvodor.R;
import com.welvodor.activity.DetailStudentActivity;
import com.welvodor.activity.PraiseUpListActivity;
import com.welvodor.base.DetailFcircle;
import com.welvodor.bean.APIResult;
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

import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.firefox.utils.TimeUtils;

public class DetailTopicListViewAdapter extends AppAdapter<DetailFcircle.ListEntity> {

    protected String type;
    /**
     * Replies whose local count is now one above the original because of logged-out taps.
     * Membership uses whatever equals and hashCode DetailFcircle.ListEntity defines, and the set
     * lives only as long as this adapter.
     */
    private Set<DetailFcircle.ListEntity> likedReplies = new HashSet<>();
    protected HttpUtils httpUtils;
    /**
     * Sent as the hid parameter of every like request; the same value is used for all rows.
     */
    private String hid;

    public DetailTopicListViewAdapter(Context context, List<DetailFcircle.ListEntity> list, String type, HttpUtils httpUtils, String hid) {
        super(list, context);
        this.type = type;
        this.httpUtils = httpUtils;
        this.hid = hid;
    }

    @Override
    protected View createView(final int position, View convertView, ViewGroup parent) {

        ViewHolder viewHolder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_detailtopic_listview, parent, false);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // The listeners below capture the list's own entity, so count changes made on a tap stay
        // on the list item and show again when the row is rebound.
        final DetailFcircle.ListEntity personDetial = list.get(position);

        Log.e("hridhridhridhrid00", personDetial.getHrid());

        Util.SetRoundCornerBitmap(Util.GetImageUrl(personDetial.getHeaderpic()), viewHolder.detailTopic_listview_head);
        // An empty name or school hides its view. Visibility is set in both branches because a
        // recycled row may have been hidden for an earlier reply.
        if ("".equals(personDetial.getTruename())) {
            viewHolder.detailTopic_listview_name.setVisibility(View.GONE);
        } else {
            viewHolder.detailTopic_listview_name.setVisibility(View.VISIBLE);
            viewHolder.detailTopic_listview_name.setText(personDetial.getTruename());
        }
        if ("".equals(personDetial.getSchool())) {
            viewHolder.detailTopic_listview_career.setVisibility(View.GONE);
        } else {
            viewHolder.detailTopic_listview_career.setVisibility(View.VISIBLE);
            viewHolder.detailTopic_listview_career.setText(personDetial.getSchool());
        }
        viewHolder.detailTopic_listview_time.setText(TimeUtils.setTime(personDetial.getCreatetime()));
        viewHolder.detailTopic_listview_response.setText(personDetial.getContent());
        viewHolder.detailTopic_listview_praiseNum.setText(setLikeNum(personDetial.getLike_num()));

        // A final copy, so the anonymous listener can update this row's count TextView.
        final ViewHolder holder = viewHolder;
        // A new listener replaces the one from the row's earlier position on every bind, so a tap
        // always acts on the reply now shown.
        viewHolder.detailTopic_listview_praise_up.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (UserHelper.isLogin()) {
                    onpraiseup(personDetial, v, holder.detailTopic_listview_praiseNum);
                } else {

                    // When not logged in, taps alternate between +1 and -1 on the reply's count and
                    // nothing is sent. likedReplies holds the replies now at +1, so each reply keeps
                    // its own alternation.
                    if (!likedReplies.contains(personDetial)) {
                        likedReplies.add(personDetial);
                        // like_num must parse as an integer or parseInt throws. For example, "12"
                        // becomes "13" on the first tap and goes back to "12" on the next.
                        personDetial.setLike_num(Integer.parseInt(personDetial.getLike_num()) + 1 + "");
                    } else {
                        likedReplies.remove(personDetial);
                        personDetial.setLike_num(Integer.parseInt(personDetial.getLike_num()) - 1 + "");
                    }
                    holder.detailTopic_listview_praiseNum.setText(setLikeNum(personDetial.getLike_num()));

                }
            }
        });

        viewHolder.detailTopic_listview_head.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, DetailStudentActivity.class);
                intent.putExtra("FID", personDetial.getMid());
                // FLAG_ACTIVITY_NEW_TASK lets startActivity work even when context is not an
                // Activity.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
            }
        });

        return convertView;
    }

    /**
     * Values above 1000 become whole thousands with one truncated decimal digit: 12345 gives 12
     * and 345 / 100 = 3, so "12.3k". 1000 and below are returned unchanged. It throws if the text
     * is not an integer.
     */
    private String setLikeNum(String like_num) {
        String likeNum = like_num;
        int num = Integer.parseInt(like_num);
        int thousands;
        int hundreds;
        if (num > 1000) {
            thousands = num/1000;
            hundreds = num%1000/100;
            likeNum = thousands+"."+hundreds+"k";
        }
        return likeNum;
    }

    private void onpraiseup(final DetailFcircle.ListEntity personDetial, final View view, final TextView detailTopic_listview_praiseNum) {
        // An asynchronous POST. On failure a toast asks to check the network and the shown count
        // stays as it was.
        httpUtils.send(
                HttpRequest.HttpMethod.POST,
                Cfg.server + "/index.php?m=Api&c=Haiwai&a=set_fcircle_review_like",
                getRequestParams(personDetial),
                new RequestCallBack<String>() {
                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        String result = responseInfo.result;
                        parse(result, view, personDetial, detailTopic_listview_praiseNum);
                    }

                    @Override
                    public void onFailure(HttpException e, String s) {
                        // The shown count and the entity are left as they were when the request
                        // fails.
                        Toast.makeText(context, "请检查网络", Toast.LENGTH_SHORT).show();
                    }
                });
    }

    private void parse(String result, View view, DetailFcircle.ListEntity personDetial, TextView detailTopic_listview_praiseNum) {
        // Gson maps the raw response onto APIResult, and only its result field is read.
        Gson gson = new Gson();
        APIResult apiResult = gson.fromJson(result, APIResult.class);
        // A result of 1 adds one to the reply's count. Any other result opens the list of likers for
        // this hrid.
        if (apiResult.getResult() == 1) {
            // This server-confirmed increment does not touch likedReplies, so the logged-in and
            // logged-out paths keep separate state for the same reply.
            personDetial.setLike_num(Integer.parseInt(personDetial.getLike_num()) + 1 + "");
            detailTopic_listview_praiseNum.setText(setLikeNum(personDetial.getLike_num()));
        } else {
            Intent intent = new Intent(context, PraiseUpListActivity.class);
            intent.putExtra("HRID", personDetial.getHrid());
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
    }

    /**
     * Reads the current user's token and mid when the request is built, so it depends on
     * UserHelper holding user info. The only caller checks isLogin first. act is always "1".
     */
    private RequestParams getRequestParams(DetailFcircle.ListEntity personDetial) {
        RequestParams params = new RequestParams();
        params.addBodyParameter("token", UserHelper.getUserInfo().getToken());
        params.addBodyParameter("mid", UserHelper.getUserInfo().getMid());
        params.addBodyParameter("hrid", personDetial.getHrid());
        params.addBodyParameter("act", "1");
        params.addBodyParameter("hid", hid);
        return params;
    }


    /**
     * Looks up every row view once when the row is inflated. Rebinding then only sets values.
     */
    public class ViewHolder {
        private ImageView detailTopic_listview_head;
        private ImageButton detailTopic_listview_praise_up;
        private TextView detailTopic_listview_career;
        private TextView detailTopic_listview_name;
        private TextView detailTopic_listview_time;
        private TextView detailTopic_listview_response;
        private TextView detailTopic_listview_praiseNum;

        public ViewHolder(View itemView) {
            detailTopic_listview_head = (ImageView) itemView.findViewById(R.id.detailTopic_listview_head);
            detailTopic_listview_praise_up = (ImageButton) itemView.findViewById(R.id.detailTopic_listview_praise_up);
            detailTopic_listview_career = (TextView) itemView.findViewById(R.id.detailTopic_listview_career);
            detailTopic_listview_name = (TextView) itemView.findViewById(R.id.detailTopic_listview_name);
            detailTopic_listview_time = (TextView) itemView.findViewById(R.id.detailTopic_listview_time);
            detailTopic_listview_response = (TextView) itemView.findViewById(R.id.detailTopic_listview_response);
            detailTopic_listview_praiseNum = (TextView) itemView.findViewById(R.id.detailTopic_listview_praiseNum);
        }
    }
}
