/*
 * Checks the member's own-post list opened from the mine tab. It seeds eleven posts by the
 * logged-in member and one by a second member, then opens the list through the mine tab. It
 * expects the ten newest own posts first, the eleventh after a pull-up, a "no more data" toast on
 * the next pull-up with the list unchanged, and a tap on the first row opening that post's detail.
 * contents reads the posts straight from the list adapter, and pullUp calls the pull-to-refresh
 * listener directly instead of simulating a drag.
 */
package com.welvodor.publish;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.welvodor.AppTestBase;
import com.welvodor.R;
import com.welvodor.activity.DetailTopicActivity;
import com.welvodor.activity.MainTabActivity;
import com.welvodor.activity.MyPostActivity;
import com.welvodor.bean.IndexFriend;
import com.welvodor.bean.Login;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/**
 * My posts (我的海外圈) from the mine tab: only the member's own posts, a page of 10 at a time.
 */
public class MyPostTest extends AppTestBase {

    private static List<String> contents(ListView list) {
        List<String> out = new ArrayList<>();
        // Starts at position 1, so position 0 never counts. The click at position 1 below expects
        // the newest post. A null adapter yields an empty list, so the check can run before the
        // first load has set an adapter.
        for (int i = 1; list.getAdapter() != null && i < list.getAdapter().getCount(); i++) {
            Object item = list.getAdapter().getItem(i);
            // Rows that are not posts are dropped, so the size checks count posts only.
            if (item instanceof IndexFriend.DetailFriends) {
                out.add(((IndexFriend.DetailFriends) item).content);
            }
        }
        return out;
    }

    /** The pull-up at the end of the list, as the pull-to-refresh view reports it. */
    @SuppressWarnings("unchecked")
    private static void pullUp(PullToRefreshListView view) throws Exception {
        // The listener the activity registered sits in a private field of PullToRefreshBase.
        // Calling its onPullUpToRefresh runs the same next-page load as a real pull-up at the
        // list's end.
        Field f = PullToRefreshBase.class.getDeclaredField("mOnRefreshListener2");
        f.setAccessible(true);
        ((PullToRefreshBase.OnRefreshListener2<ListView>) f.get(view)).onPullUpToRefresh(view);
    }

    @Test
    public void myPostsListOnlyTheMembersOwnPostsAcrossTwoPages() throws Exception {
        Login me = loggedInMember();
        Login other = register(newMobile(), "pw123456");
        List<String> expected = new ArrayList<>();
        // Each post is inserted at index 0, so expected ends newest first: "mine 11", "mine 10", …
        // "mine 1". The other member's post goes in after "mine 5" and must never show up.
        for (int i = 1; i <= 11; i++) {
            api("create_fcircle", "token", me.getToken(), "mid", me.getMid(), "content", "mine " + i);
            expected.add(0, "mine " + i);
            if (i == 5) {
                api("create_fcircle", "token", other.getToken(), "mid", other.getMid(), "content", "not mine");
            }
        }

        MainTabActivity main = Robolectric.buildActivity(MainTabActivity.class).setup().get();
        main.findViewById(R.id.main_tab_mine).performClick();
        until(() -> main.findViewById(R.id.rlmine_haiwaiquan) != null);
        main.findViewById(R.id.rlmine_haiwaiquan).performClick();
        // The shadow only records the started intent, so the test builds MyPostActivity itself
        // from that intent.
        Intent toMyPosts = shadowOf(main).getNextStartedActivity();
        assertEquals(MyPostActivity.class.getName(), toMyPosts.getComponent().getClassName());
        MyPostActivity myPosts = Robolectric.buildActivity(MyPostActivity.class, toMyPosts).setup().get();
        assertEquals("我的海外圈", ((TextView) myPosts.findViewById(R.id.headerTitle)).getText().toString());

        PullToRefreshListView view = myPosts.findViewById(R.id.lv_myposts);
        ListView list = view.getRefreshableView();
        // The first page holds ten posts: expected.subList(0, 10), that is "mine 11" down to "mine
        // 2".
        until(() -> contents(list).size() == 10);
        assertEquals(expected.subList(0, 10), contents(list));

        // The second page adds only "mine 1", so the list holds all eleven in newest-first order.
        pullUp(view);
        until(() -> contents(list).size() == 11);
        assertEquals(expected, contents(list));
        // A third pull-up finds nothing more, gives the toast and must leave the eleven rows as
        // they were.
        pullUp(view);
        untilToast("没有更多数据");
        assertEquals(expected, contents(list));

        // Position 1 is the first post, "mine 11". The detail intent carries it under "PICTURES",
        // along with its list position.
        list.performItemClick(null, 1, 1);
        Intent toDetail = shadowOf(myPosts).getNextStartedActivity();
        assertEquals(DetailTopicActivity.class.getName(), toDetail.getComponent().getClassName());
        assertEquals("mine 11", ((IndexFriend.DetailFriends) toDetail.getSerializableExtra("PICTURES")).content);
        assertEquals(1, toDetail.getIntExtra("position", 0));
    }
}
