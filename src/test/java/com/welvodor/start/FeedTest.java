/*
 * Robolectric tests of the main tab's feed against a live server reached through api(). Posts are
 * made first. The tests then pull the feed: a pull with true appends the next page of 10, and a
 * pull with false starts again from page 1. The second test makes loads fail with noServer() and
 * restores Cfg.server to check that the pull ends and the failed page is asked for again. The
 * third checks like counts above a thousand, logged out and then logged in. Row counts leave out
 * the list's header and footer views.
 */
package com.welvodor.start;

import static org.junit.Assert.assertEquals;

import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.welvodor.AppTestBase;
import com.welvodor.R;
import com.welvodor.activity.MainTabActivity;
import com.welvodor.bean.IndexFriend;
import com.welvodor.bean.Login;
import com.welvodor.utils.Cfg;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.ForkJoinPool;
import java.util.stream.IntStream;

public class FeedTest extends AppTestBase {

    @Test
    public void pagesUpToTheEndAndPullDownStartsAgainFromPageOne() {
        Login member = register(newMobile(), "pw");
        // 21 posts make at least three pages of 10. The real page count is then read from the
        // server, since other posts may already exist.
        for (int i = 0; i < 21; i++) {
            api("create_fcircle", "token", member.getToken(), "mid", member.getMid(), "content", "动态" + i, "address", "");
        }
        JsonObject first = api("get_fcircle_list", "token", " ", "mid", " ", "act", "1", "p", "1").getAsJsonObject("data");
        int pages = first.get("pages").getAsInt();
        // Full pages hold 10 each, so the total is 10 × (pages − 1) plus the last page's size;
        // with 3 pages and 1 on the last, 10 × 2 + 1 = 21.
        int total = 10 * (pages - 1) + api("get_fcircle_list", "token", " ", "mid", " ", "act", "1", "p", "" + pages)
                .getAsJsonObject("data").getAsJsonArray("list").size();

        MainTabActivity main = Robolectric.buildActivity(MainTabActivity.class).setup().get();
        PullToRefreshListView ptr = main.findViewById(R.id.rlistview);
        ListView feed = ptr.getRefreshableView();
        until(() -> feed.getAdapter() != null && count(feed) == 10);

        pull(ptr, true);
        until(() -> count(feed) == 20);
        for (int page = 3; page <= pages; page++) {
            pull(ptr, true);
            // For page 3 with a total of 21, min(30, 21) gives 21 rows.
            int expected = Math.min(10 * page, total);
            until(() -> count(feed) == expected);
        }
        // Old toasts are cleared so that untilToast can only match the one from the pull past the
        // last page.
        ShadowToast.reset();
        pull(ptr, true);
        untilToast("没有更多数据");
        assertEquals(total, count(feed));

        // A pull from the start drops back to 10 rows, and the next pull gives 20, which shows the
        // page counter began again.
        pull(ptr, false);
        until(() -> count(feed) == 10);
        pull(ptr, true);
        until(() -> count(feed) == 20);
    }

    @Test
    public void failedLoadsEndThePullAndAreAskedForAgain() {
        Login member = register(newMobile(), "pw");
        for (int i = 0; i < 21; i++) {
            api("create_fcircle", "token", member.getToken(), "mid", member.getMid(), "content", "动态" + i, "address", "");
        }
        // The first hid on page 2 is kept to prove later that a failed page is fetched again and
        // not skipped.
        String second = api("get_fcircle_list", "token", " ", "mid", " ", "act", "1", "p", "2").getAsJsonObject("data")
                .getAsJsonArray("list").get(0).getAsJsonObject().get("hid").getAsString();

        // The first load fails; a pull from the start then fills the feed.
        noServer();
        ActivityController<MainTabActivity> main = Robolectric.buildActivity(MainTabActivity.class).setup();
        untilToast("加载失败");
        Cfg.server = server();
        PullToRefreshListView ptr = main.get().findViewById(R.id.rlistview);
        ListView feed = ptr.getRefreshableView();
        // After the failed first load, a pull from the start fills the feed once the server is
        // back.
        pull(ptr, false);
        until(() -> count(feed) == 10);

        // A failed pull ends, and the next one brings the page that failed.
        noServer();
        pull(ptr, true);
        // The failed pull must end the refreshing state; otherwise the next pull could not start.
        until(() -> !ptr.isRefreshing());
        Cfg.server = server();
        pull(ptr, true);
        until(() -> count(feed) == 20);
        // Row 10 is the first of page 2, so the failed load did not move the page on.
        assertEquals(second, hid(feed, 10));
        noServer();
        pull(ptr, false);
        until(() -> !ptr.isRefreshing());
        Cfg.server = server();

        // The tab's view made again shows page 1 once, and paging starts again.
        Fragment square = main.get().getSupportFragmentManager().getFragments().get(0);
        // Detaching and attaching the tab's fragment makes its view again. The new list must show
        // page 1 once (10 rows, not 20) and then page 2.
        main.get().getSupportFragmentManager().beginTransaction().detach(square).attach(square).commitNow();
        PullToRefreshListView again = square.getView().findViewById(R.id.rlistview);
        until(() -> count(again.getRefreshableView()) == 10);
        pull(again, true);
        until(() -> count(again.getRefreshableView()) == 20);
        assertEquals(second, hid(again.getRefreshableView(), 10));
    }

    private static String hid(ListView feed, int row) {
        // getItemAtPosition counts the header views, so the row index is moved past them.
        return ((IndexFriend.DetailFriends) feed.getItemAtPosition(feed.getHeaderViewsCount() + row)).hid;
    }

    @Test
    public void likesCountFromEachPostsOwnNumberAlsoPastAThousand() {
        Login a = register(newMobile(), "pw");
        String popular = post(a, "一千多人顶过");
        // 1001 new members like it, side by side, since each request mostly waits on the network
        new ForkJoinPool(32).submit(() -> IntStream.range(0, 1001).parallel().forEach(i -> {
            JsonObject liker = api("register", "mobile", newMobile(), "password", "pw", "areacode", "86").getAsJsonObject("data");
            api("set_fcircle_like", "token", liker.get("token").getAsString(), "mid", liker.get("mid").getAsString(), "hid", popular, "act", "1");
        })).join();

        MainTabActivity main = Robolectric.buildActivity(MainTabActivity.class).setup().get();
        ListView feed = ((PullToRefreshListView) main.findViewById(R.id.rlistview)).getRefreshableView();
        until(() -> feed.getAdapter() != null && count(feed) >= 1);
        // logged out, a tap adds one to the post's own count and a second tap takes it off again
        assertEquals("1.0k", like(feed, popular));
        assertEquals("1002", item(feed, popular).like_num);
        assertEquals("1.0k", like(feed, popular));
        assertEquals("1001", item(feed, popular).like_num);

        // Logged in, the like goes to the server, so the test waits for like_num to reach 1002.
        loggedInMember();
        like(feed, popular);
        until(() -> "1002".equals(item(feed, popular).like_num));
    }

    /** A post by the member; its hid. */
    private static String post(Login m, String content) {
        api("create_fcircle", "token", m.getToken(), "mid", m.getMid(), "content", content, "address", "");
        // The newest post is taken to be first on page 1, so its hid is read from there.
        return api("get_fcircle_list", "p", "1").getAsJsonObject("data").getAsJsonArray("list").get(0)
                .getAsJsonObject().get("hid").getAsString();
    }

    private static IndexFriend.DetailFriends item(ListView feed, String hid) {
        return (IndexFriend.DetailFriends) rows(feed).getItem(index(feed, hid));
    }

    /** Taps like on the post's row; the count the row shows right after. */
    private static String like(ListView feed, String hid) {
        // getView with no view to reuse builds a fresh row from the adapter's item, and the click
        // acts on that item.
        View row = rows(feed).getView(index(feed, hid), null, feed);
        row.findViewById(R.id.index_item_praise_up).performClick();
        return ((TextView) row.findViewById(R.id.index_item_praise)).getText().toString();
    }

    private static int index(ListView feed, String hid) {
        int i = 0;
        // The hid must be among the loaded rows; the search goes up from 0 until it finds it.
        while (!((IndexFriend.DetailFriends) rows(feed).getItem(i)).hid.equals(hid)) {
            i++;
        }
        return i;
    }

    private static ListAdapter rows(ListView feed) {
        // With a header or footer added, the list's adapter is a HeaderViewListAdapter; the
        // wrapped adapter indexes the posts alone.
        return ((HeaderViewListAdapter) feed.getAdapter()).getWrappedAdapter();
    }

    /** Rows of the feed, without the list's pull header and footer. */
    private static int count(ListView feed) {
        return feed.getAdapter().getCount() - feed.getHeaderViewsCount() - feed.getFooterViewsCount();
    }
}
