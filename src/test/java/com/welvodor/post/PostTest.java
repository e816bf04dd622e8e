/*
 * Robolectric tests of posts, driven from the square feed of MainTabActivity and from the
 * collections page against the server reached through the inherited `api` helper. `openFromFeed`
 * builds the main screen into the `main` field the first time, waits with `settle` for its
 * requests, taps the post's feed row and builds the detail from the intent that tap started.
 * `post` creates content through the API and returns its hid, which the tests use to find rows.
 * Later steps that use `main` directly rely on `openFromFeed` having been called first in the same
 * test. `pull` calls the list's refresh listener itself, and `settle` waits for earlier requests
 * because each test's requests are answered one after another.
 */
package com.welvodor.post;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.welvodor.AppTestBase;
import com.welvodor.R;
import com.welvodor.activity.DetailTopicActivity;
import com.welvodor.activity.ImagePagerActivity;
import com.welvodor.activity.MainTabActivity;
import com.welvodor.activity.MyCollectActivity;
import com.welvodor.activity.PraiseDownListActivity;
import com.welvodor.activity.PraiseUpListActivity;
import com.welvodor.base.DetailFcircle;
import com.welvodor.bean.IndexFriend;
import com.welvodor.bean.Login;
import com.welvodor.helper.UserHelper;
import com.welvodor.utils.Cfg;

import org.firefox.http.HttpsRequest;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.ForkJoinPool;
import java.util.stream.IntStream;

/**
 * A post: detail, photos, replies, comment, likes and likers, collect, my collections, delete,
 * share (issue 3), driven from the square feed and the mine tab against the stub server.
 */
public class PostTest extends AppTestBase {

    /**
     * The main screen built by `openFromFeed`. JUnit creates a new instance for each test, so each
     * test builds its own.
     */
    private MainTabActivity main;

    @Test
    public void detailShowsPhotosAndRepliesTakesACommentAndOpensTheTappedPhoto() {
        Login a = register(newMobile(), "pw123456");
        // A second member is logged in to view A's post, so the viewer is not the author.
        loggedInMember();
        String hid = post(a, "伦敦的第一天", "/Uploads/p1.png", "/Uploads/p2.png", "/Uploads/p3.png");
        api("create_fcircle_review", "token", a.getToken(), "mid", a.getMid(), "hid", hid, "content", "欢迎来玩");

        DetailTopicActivity d = openFromFeed(hid);
        until(() -> texts(d.getWindow().getDecorView()).contains("欢迎来玩"));
        List<String> shown = texts(d.getWindow().getDecorView());
        // The detail shows the post text, the author's nickname and the reply.
        assertTrue(shown.toString(), shown.containsAll(Arrays.asList("伦敦的第一天", a.getNickname(), "欢迎来玩", "1")));
        GridView grid = (GridView) d.findViewById(R.id.detailTopic_gridview);
        // The photo grid has one cell for each of the three photos.
        assertEquals(3, grid.getAdapter().getCount());

        d.findViewById(R.id.detailTopic_post).performClick();
        // An empty comment is refused before any request is made.
        untilToast("请输入要评论的内容");
        ((EditText) d.findViewById(R.id.et_comment_content)).setText("我也想去");
        d.findViewById(R.id.detailTopic_post).performClick();
        untilToast("评论成功");
        // The new comment is added after the existing reply, and the comment count shown becomes
        // 2.
        until(() -> replies(d).equals(Arrays.asList("欢迎来玩", "我也想去")));
        assertEquals("2", ((TextView) d.findViewById(R.id.detailTopic_commentNum)).getText().toString());

        // Tapping grid position 1 opens the image pager on that photo. The pager receives every
        // photo path prefixed with the server address, and its current item is 1.
        grid.performItemClick(null, 1, 1);
        Intent photos = nextStarted(ImagePagerActivity.class);
        assertEquals(Arrays.asList(Cfg.server + "/Uploads/p1.png", Cfg.server + "/Uploads/p2.png",
                Cfg.server + "/Uploads/p3.png"), photos.getStringArrayListExtra("imglist"));
        ImagePagerActivity pager = Robolectric.buildActivity(ImagePagerActivity.class, photos).setup().get();
        ViewPager vp = (ViewPager) pager.findViewById(R.id.image_pager);
        assertEquals(3, vp.getAdapter().getCount());
        assertEquals(1, vp.getCurrentItem());
    }

    @Test
    public void likesRaiseTheCountsAndASecondLikeOpensLikersWhereTheOwnLikeIsCancelled() {
        Login a = register(newMobile(), "pw123456");
        Login b = loggedInMember();
        String hid = post(a, "周末爬山");
        api("create_fcircle_review", "token", a.getToken(), "mid", a.getMid(), "hid", hid, "content", "报名");
        DetailTopicActivity d = openFromFeed(hid);

        TextView likes = (TextView) d.findViewById(R.id.detailTopic_praiseNum);
        d.findViewById(R.id.detailTopic_praise_up).performClick();
        // The first tap likes the post. The second tap, on a post already liked, opens the likers
        // list instead of unliking.
        until(() -> "1".equals(likes.getText().toString()));
        d.findViewById(R.id.detailTopic_praise_up).performClick();
        Intent likers = nextStarted(PraiseUpListActivity.class);
        // The likers list for the post gets the post's hid, while the one for a reply gets no HID
        // extra.
        assertEquals(hid, likers.getStringExtra("HID"));
        cancelOwnLike(likers, b);
        // After cancelling from the likers list, the server lists no like by B on the post.
        assertEquals(0, api("get_fcircle_like", "mid", b.getMid(), "hid", hid)
                .getAsJsonObject("data").getAsJsonArray("list").size());

        // The reply row is waited for because replies load after the post.
        until(() -> d.findViewById(R.id.detailTopic_listview_praise_up) != null);
        TextView replyLikes = (TextView) d.findViewById(R.id.detailTopic_listview_praiseNum);
        d.findViewById(R.id.detailTopic_listview_praise_up).performClick();
        until(() -> "1".equals(replyLikes.getText().toString()));
        d.findViewById(R.id.detailTopic_listview_praise_up).performClick();
        Intent replyLikers = nextStarted(PraiseUpListActivity.class);
        assertEquals(null, replyLikers.getStringExtra("HID"));
        cancelOwnLike(replyLikers, b);

        PraiseDownListActivity down = Robolectric.buildActivity(PraiseDownListActivity.class).setup().get();
        assertTrue(texts(down.getWindow().getDecorView()).contains("踩过的人"));
        down.findViewById(R.id.btnRight).performClick();
        // The dislikers screen shows its own title, and its right button gives the cancel-dislike
        // toast.
        untilToast("取消踩");
    }

    @Test
    public void beforeTheDetailArrivesTheMenuStaysShutAndLikesOverAThousandCount() {
        post(register(newMobile(), "pw123456"), "很多人点赞的动态");
        // The newest feed row is turned into the bean the detail screen takes, and its like count
        // is raised to 1999.
        IndexFriend.DetailFriends row = new Gson().fromJson(api("get_fcircle_list", "p", "1").getAsJsonObject("data")
                .getAsJsonArray("list").get(0), IndexFriend.DetailFriends.class);
        row.like_num = "1999";
        // the detail's request finds no server, so the screen has the feed's row only
        noServer();
        DetailTopicActivity d = Robolectric.buildActivity(DetailTopicActivity.class,
                new Intent().putExtra("PICTURES", row).putExtra("position", 1)).setup().get();
        // With no server, the detail request fails and the screen keeps only the row it was given.
        untilToast("加载失败");
        d.findViewById(R.id.ibRight).performClick();
        assertEquals(null, shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow());
        TextView likes = (TextView) d.findViewById(R.id.detailTopic_praiseNum);
        // Counts above a thousand are shown in thousands with one decimal, cut off rather than
        // rounded. 1999 shows 1.9k, one more like makes 2000 and 2.0k, and the second tap goes
        // back to 1999 and 1.9k.
        assertEquals("1.9k", likes.getText().toString());
        d.findViewById(R.id.detailTopic_praise_up).performClick();
        assertEquals("2.0k", likes.getText().toString());
        d.findViewById(R.id.detailTopic_praise_up).performClick();
        assertEquals("1.9k", likes.getText().toString());
    }

    @Test
    public void likesOfAReplyAndAPostPastAThousandCountFromTheirOwnNumbers() {
        Login a = register(newMobile(), "pw123456");
        String hid = post(a, "一千多人顶过");
        api("create_fcircle_review", "token", a.getToken(), "mid", a.getMid(), "hid", hid, "content", "很多人顶");
        String hrid = api("get_fcircle_info", "hid", hid, "mid", a.getMid()).getAsJsonObject("data")
                .getAsJsonArray("list").get(0).getAsJsonObject().get("hrid").getAsString();
        // 1001 new members like the post and its reply, side by side, since each request mostly waits
        new ForkJoinPool(32).submit(() -> IntStream.range(0, 1001).parallel().forEach(i -> {
            JsonObject m = api("register", "mobile", newMobile(), "password", "pw", "areacode", "86").getAsJsonObject("data");
            String token = m.get("token").getAsString(), mid = m.get("mid").getAsString();
            api("set_fcircle_like", "token", token, "mid", mid, "hid", hid, "act", "1");
            api("set_fcircle_review_like", "token", token, "mid", mid, "hrid", hrid, "act", "1");
        })).join();

        // logged out, a tap adds one to the reply's own count
        DetailTopicActivity d = openFromFeed(hid);
        until(() -> replies(d).size() == 1);
        // 1001 likes plus the tap make 1002, shown as 1.0k.
        assertEquals("1.0k", likeReply(d, 0));
        // The reply's own like count rose from 1001 to 1002.
        assertEquals("1002", reply(d, 0).getLike_num());

        Login b = loggedInMember();
        DetailTopicActivity in = openFromFeed(hid);
        until(() -> replies(in).size() == 1);
        likeReply(in, 0);
        // Logged in, B's like is counted on the reply's row as 1002: the 1001 likes plus B's.
        until(() -> "1002".equals(reply(in, 0).getLike_num()));

        // B collects the post, so it appears on B's collections page.
        api("set_member_collect", "token", b.getToken(), "mid", b.getMid(), "did", hid, "act", "5");
        MyCollectActivity mine = Robolectric.buildActivity(MyCollectActivity.class).setup().get();
        PullToRefreshListView lv = (PullToRefreshListView) mine.findViewById(R.id.lv_mycollects);
        settle();
        View row = row(lv, 0);
        TextView likes = (TextView) row.findViewById(R.id.index_item_praise);
        row.findViewById(R.id.index_item_praise_up).performClick();
        // B's like on the collections row brings the post's count to 1002, still shown as 1.0k.
        until(() -> "1002".equals(rows(lv).get(0).like_num));
        assertEquals("1.0k", likes.getText().toString());
        // once the login has ended, a tap adds one to the post's own count
        UserHelper.logout();
        row.findViewById(R.id.index_item_praise_up).performClick();
        // Logged out, the tap adds one to the row's own count, so 1002 becomes 1003, which still
        // shows 1.0k.
        assertEquals("1003", rows(lv).get(0).like_num);
        assertEquals("1.0k", likes.getText().toString());
    }

    @Test
    public void collectAndUncollectInOneVisitAndMyCollectionsPageWithTheirRules() {
        Login a = register(newMobile(), "pw123456");
        Login teacher = register(newMobile(), "pw123456");
        api("change_member_info", "mid", teacher.getMid(), "token", teacher.getToken(),
                "txt", "{\"type\":\"2\",\"is_name\":\"1\",\"truename\":\"王老师\"}");
        Login b = loggedInMember();
        String hid = null;
        for (int i = 0; i < 20; i++) {
            // Even posts are A's and odd ones the teacher's. Posts with i divisible by 3 have no
            // photo, remainder 1 gives one photo and remainder 2 gives two. The last post, i = 19,
            // belongs to the teacher, has one photo and is the only one B does not collect.
            hid = post(i % 2 == 0 ? a : teacher, "收藏" + i, i % 3 == 0 ? new String[0]
                    : i % 3 == 1 ? new String[]{"/Uploads/c1.png"} : new String[]{"/Uploads/c1.png", "/Uploads/c2.png"});
            if (i < 19) {
                api("set_member_collect", "token", b.getToken(), "mid", b.getMid(), "did", hid, "act", "5");
            }
        }

        DetailTopicActivity d = openFromFeed(hid);
        assertEquals("王老师", ((TextView) d.findViewById(R.id.detailTopic_name)).getText().toString());
        Button collect = menuButton(d, R.id.btn_collection);
        // The viewer is not the author, so the menu hides delete.
        assertEquals(View.GONE, menuButton(d, R.id.btn_delete).getVisibility());
        assertEquals("收藏", collect.getText().toString());
        collect.performClick();
        untilToast("收藏成功");
        // The label is read through a fresh menu tap each time, and it follows the collected
        // state.
        assertEquals("取消收藏", menuButton(d, R.id.btn_collection).getText().toString());
        collect.performClick();
        untilToast("取消收藏成功");
        // Uncollecting is stored on the server as is_collect 0.
        assertEquals(0, api("get_fcircle_info", "hid", hid, "mid", b.getMid()).getAsJsonObject("data").get("is_collect").getAsInt());
        assertEquals("收藏", menuButton(d, R.id.btn_collection).getText().toString());
        collect.performClick();
        untilToast("收藏成功");

        main.findViewById(R.id.main_tab_mine).performClick();
        until(() -> main.findViewById(R.id.rlmine_collect) != null);
        main.findViewById(R.id.rlmine_collect).performClick();
        // opened while the server can't be reached, the page fills from the next pull-down
        noServer();
        MyCollectActivity mine = Robolectric.buildActivity(MyCollectActivity.class, nextStarted(MyCollectActivity.class)).setup().get();
        PullToRefreshListView lv = (PullToRefreshListView) mine.findViewById(R.id.lv_mycollects);
        settle();
        pointAtServer();
        pull(lv, false);
        // The pull-down loads page 1 with ten rows, and the pull-up adds the next ten.
        until(() -> rows(lv).size() == 10);
        pull(lv, true);
        until(() -> rows(lv).size() == 20);
        // The post collected last comes first.
        assertEquals(hid, rows(lv).get(0).hid);
        pull(lv, true);
        untilToast("没有更多数据");
        // a pull-down reloads page 1, and paging starts again after it
        pull(lv, false);
        until(() -> rows(lv).size() == 10);
        pull(lv, true);
        until(() -> rows(lv).size() == 20);

        ListAdapter adapter = ((HeaderViewListAdapter) lv.getRefreshableView().getAdapter()).getWrappedAdapter();
        int[] colors = {R.color.index_color1, R.color.index_color2, R.color.index_color3, R.color.index_color4};
        for (int i = 0; i < 20; i++) {
            View row = adapter.getView(i, null, lv.getRefreshableView());
            // Even rows are white, and odd rows cycle through four colours by (i % 8) / 2. Rows 1,
            // 3, 5 and 7 take colours 1 to 4, and row 9 starts again at colour 1.
            int expected = mine.getResources().getColor(i % 2 == 0 ? R.color.white : colors[(i % 8) / 2]);
            assertEquals("row " + i, expected, ((ColorDrawable) row.getBackground()).getColor());
            // The single-image view shows only for posts with exactly one photo.
            int single = rows(lv).get(i).photos.size() == 1 ? View.VISIBLE : View.GONE;
            assertEquals("row " + i, single, row.findViewById(R.id.index_team_img).getVisibility());
            String name = ((TextView) row.findViewById(R.id.index_item_name)).getText().toString();
            // Teacher rows show the teacher's truename, and A's rows show A's nickname.
            assertEquals(rows(lv).get(i).mid.equals(teacher.getMid()) ? "王老师" : a.getNickname(), name);
        }
    }

    @Test
    public void theOwnerDeletesAPostWhichThenLeavesTheFeed() {
        Login a = loggedInMember();
        String hid = post(a, "要删掉的动态");
        DetailTopicActivity d = openFromFeed(hid);
        Button delete = menuButton(d, R.id.btn_delete);
        // The owner sees the delete button in the menu.
        assertEquals(View.VISIBLE, delete.getVisibility());
        delete.performClick();
        untilToast("成功删除");

        PullToRefreshListView feed = (PullToRefreshListView) main.findViewById(R.id.rlistview);
        pull(feed, false);
        // After a pull-down, no feed row carries the deleted hid.
        until(() -> rows(feed).stream().noneMatch(row -> hid.equals(row.hid)));
    }

    @Test
    public void shareHandsAPostWithOrWithoutPhotosToTheShareSheet() {
        Login a = register(newMobile(), "pw123456");
        Login b = loggedInMember();
        String withPhoto = post(a, "有图的动态", "/Uploads/s1.png");
        String textOnly = post(b, "只有文字的动态");
        api("set_member_collect", "token", b.getToken(), "mid", b.getMid(), "did", textOnly, "act", "5");

        DetailTopicActivity d = openFromFeed(withPhoto);
        d.findViewById(R.id.detailTopic_shareImg).performClick();
        String text = shared(d);
        // The shared text holds the post text, the full photo URL and a get_fcircle_info link for
        // the post.
        assertTrue(text, text.contains("有图的动态") && text.contains(Cfg.server + "/Uploads/s1.png")
                && text.contains("a=get_fcircle_info&hid=" + withPhoto));

        PullToRefreshListView feed = (PullToRefreshListView) main.findViewById(R.id.rlistview);
        // The text-only post was created last, so it is the top feed row.
        assertEquals(textOnly, rows(feed).get(0).hid);
        View row = row(feed, 0);
        assertEquals(View.GONE, row.findViewById(R.id.index_team_img).getVisibility());
        row.findViewById(R.id.index_item_shareImg).performClick();
        assertTrue(shared(main).contains("只有文字的动态"));
        DetailTopicActivity plain = openFromFeed(textOnly);
        menuButton(plain, R.id.btn_share).performClick();
        text = shared(plain);
        // The text of a post without photos starts with the post text and a line break and
        // contains no upload path.
        assertTrue(text, text.startsWith("只有文字的动态\n") && !text.contains("/Uploads/"));

        MyCollectActivity mine = Robolectric.buildActivity(MyCollectActivity.class).setup().get();
        PullToRefreshListView lv = (PullToRefreshListView) mine.findViewById(R.id.lv_mycollects);
        settle();
        row(lv, 0).findViewById(R.id.index_item_shareImg).performClick();
        assertTrue(shared(mine).contains("只有文字的动态"));
    }

    // ------------------------------------------------------------------ helpers

    /** A post by the member through create_fcircle (photo paths stored as given); its hid. */
    private static String post(Login m, String content, String... photos) {
        // The fields are passed as a flat list of alternating keys and values. Each photo adds
        // another photos[] key, and the address is sent empty.
        List<String> kv = new ArrayList<>(Arrays.asList("token", m.getToken(), "mid", m.getMid(),
                "content", content, "address", ""));
        for (String p : photos) {
            kv.add("photos[]");
            kv.add(p);
        }
        api("create_fcircle", kv.toArray(new String[0]));
        // The hid is taken from the newest post on feed page 1, so no other post may be created
        // between these two calls.
        JsonObject newest = api("get_fcircle_list", "p", "1").getAsJsonObject("data").getAsJsonArray("list")
                .get(0).getAsJsonObject();
        return newest.get("hid").getAsString();
    }

    /** Opens the main screen (once) and taps the feed row of the post; the loaded detail. */
    private DetailTopicActivity openFromFeed(String hid) {
        if (main == null) {
            main = Robolectric.buildActivity(MainTabActivity.class).setup().get();
        }
        PullToRefreshListView feed = (PullToRefreshListView) main.findViewById(R.id.rlistview);
        // The feed's rows are read only after its requests have been answered.
        settle();
        List<IndexFriend.DetailFriends> rows = rows(feed);
        int item = 0;
        // The search stops at the first feed row with the hid.
        while (!rows.get(item).hid.equals(hid)) {
            item++;
        }
        // The feed's position is one more than the row index because of the pull-to-refresh
        // header.
        feed.getRefreshableView().performItemClick(null, item + 1, item + 1);
        DetailTopicActivity d = Robolectric.buildActivity(DetailTopicActivity.class,
                nextStarted(DetailTopicActivity.class)).setup().get();
        // Waiting here means the detail's own request has answered before the caller reads the
        // screen.
        settle();
        return d;
    }

    /** Opens the detail's menu (header right image) and returns one of its buttons. */
    private static Button menuButton(DetailTopicActivity d, int id) {
        // Each call taps the menu button again and uses the newest popup, so a button is always
        // read from a menu that is showing.
        d.findViewById(R.id.ibRight).performClick();
        PopupWindow menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(menu.isShowing());
        return (Button) menu.getContentView().findViewById(id);
    }

    /** Taps share in the open share popup; the text handed to the share sheet. */
    private static String shared(android.app.Activity from) {
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        popup.getContentView().findViewById(R.id.btn_um_share).performClick();
        Intent chooser = shadowOf(from).getNextStartedActivity();
        // Recorded starts that are not the chooser are skipped until the chooser is found.
        while (!Intent.ACTION_CHOOSER.equals(chooser.getAction())) {
            chooser = shadowOf(from).getNextStartedActivity();
        }
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        // Sharing closes the share popup.
        assertFalse(popup.isShowing());
        return send.getStringExtra(Intent.EXTRA_TEXT);
    }

    private void cancelOwnLike(Intent likers, Login me) {
        PraiseUpListActivity p = Robolectric.buildActivity(PraiseUpListActivity.class, likers).setup().get();
        // The list has loaded once the member's own name appears.
        until(() -> texts(p.getWindow().getDecorView()).contains(me.getTruename()));
        assertTrue(texts(p.getWindow().getDecorView()).contains("顶过的人"));
        // Toasts are cleared first, so the cancel toast can only come from this tap.
        ShadowToast.reset();
        p.findViewById(R.id.btnRight).performClick();
        untilToast("点赞已取消");
        // Cancelling one's own like closes the likers list.
        assertTrue(p.isFinishing());
    }

    private static Intent nextStarted(Class<?> activity) {
        Intent[] found = new Intent[1];
        until(() -> {
            // The application-wide queue is read, so starts from any activity are seen. Each poll
            // consumes one intent, and those for other classes are dropped.
            Intent i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            if (i != null && i.getComponent() != null && i.getComponent().getClassName().equals(activity.getName())) {
                found[0] = i;
            }
            return found[0] != null;
        });
        return found[0];
    }

    /** Waits until every request made so far has been answered (requests run one after another). */
    private static void settle() {
        boolean[] done = new boolean[1];
        // A request to the settle action, made after all earlier ones; its completion event sets
        // the flag.
        HttpsRequest r = new HttpsRequest(Cfg.server + "/index.php?m=Api&c=Haiwai&a=settle");
        r.AddEventListener("request_complete", e -> done[0] = true);
        r.Request();
        until(() -> done[0]);
    }

    private static List<IndexFriend.DetailFriends> rows(PullToRefreshListView lv) {
        List<IndexFriend.DetailFriends> out = new ArrayList<>();
        ListAdapter adapter = lv.getRefreshableView().getAdapter();
        for (int i = 0; adapter != null && i < adapter.getCount(); i++) {
            // Only items of the post type are kept, so headers and other items are left out.
            if (adapter.getItem(i) instanceof IndexFriend.DetailFriends) {
                out.add((IndexFriend.DetailFriends) adapter.getItem(i));
            }
        }
        return out;
    }

    private static List<String> replies(DetailTopicActivity d) {
        List<String> out = new ArrayList<>();
        ListAdapter adapter = ((PullToRefreshListView) d.findViewById(R.id.detailTopic_list)).getRefreshableView().getAdapter();
        for (int i = 0; i < adapter.getCount(); i++) {
            // Only reply items are kept, and they are returned in adapter order.
            if (adapter.getItem(i) instanceof DetailFcircle.ListEntity) {
                out.add(((DetailFcircle.ListEntity) adapter.getItem(i)).getContent());
            }
        }
        return out;
    }

    /** Taps like on reply i; the count its row shows right after. */
    private static String likeReply(DetailTopicActivity d, int i) {
        ListView list = ((PullToRefreshListView) d.findViewById(R.id.detailTopic_list)).getRefreshableView();
        // The row is inflated fresh from the wrapped adapter, so it does not depend on what is
        // laid out on screen. Its like count is read right after the tap.
        View row = ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter().getView(i, null, list);
        row.findViewById(R.id.detailTopic_listview_praise_up).performClick();
        return ((TextView) row.findViewById(R.id.detailTopic_listview_praiseNum)).getText().toString();
    }

    private static DetailFcircle.ListEntity reply(DetailTopicActivity d, int i) {
        ListView list = ((PullToRefreshListView) d.findViewById(R.id.detailTopic_list)).getRefreshableView();
        // Index i is counted in the wrapped adapter, so the header is not included.
        return (DetailFcircle.ListEntity) ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter().getItem(i);
    }

    /** The shown row of item i (position i + 1 under the pull-to-refresh header). */
    private static View row(PullToRefreshListView lv, int item) {
        ListView list = lv.getRefreshableView();
        // The method waits until the row is laid out. The child index is the list position, item +
        // 1, minus the first visible position; for example, item 0 with nothing scrolled is child
        // 1.
        until(() -> list.getChildCount() > item + 1 - list.getFirstVisiblePosition());
        return list.getChildAt(item + 1 - list.getFirstVisiblePosition());
    }

    @SuppressWarnings("unchecked")
    private static void pull(PullToRefreshListView lv, boolean up) {
        try {
            // The listener is read from PullToRefreshBase's private field and called directly, in
            // place of a pull gesture.
            Field f = PullToRefreshBase.class.getDeclaredField("mOnRefreshListener2");
            f.setAccessible(true);
            PullToRefreshBase.OnRefreshListener2<ListView> l = (PullToRefreshBase.OnRefreshListener2<ListView>) f.get(lv);
            if (up) {
                l.onPullUpToRefresh(lv);
            } else {
                l.onPullDownToRefresh(lv);
            }
        } catch (ReflectiveOperationException e) {
            // A reflection failure is rethrown unchecked, so the test fails with its cause.
            throw new RuntimeException(e);
        }
    }
}
