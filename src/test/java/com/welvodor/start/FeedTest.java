package com.welvodor.start;

import static org.junit.Assert.assertEquals;

import android.widget.ListView;

import com.google.gson.JsonObject;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.welvodor.AppTestBase;
import com.welvodor.R;
import com.welvodor.activity.MainTabActivity;
import com.welvodor.bean.Login;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

public class FeedTest extends AppTestBase {

    @Test
    public void pagesUpToTheEndAndPullDownStartsAgainFromPageOne() {
        Login member = register(newMobile(), "pw");
        for (int i = 0; i < 21; i++) {
            api("create_fcircle", "token", member.getToken(), "mid", member.getMid(), "content", "动态" + i, "address", "");
        }
        JsonObject first = api("get_fcircle_list", "token", " ", "mid", " ", "act", "1", "p", "1").getAsJsonObject("data");
        int pages = first.get("pages").getAsInt();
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
            int expected = Math.min(10 * page, total);
            until(() -> count(feed) == expected);
        }
        ShadowToast.reset();
        pull(ptr, true);
        untilToast("没有更多数据");
        assertEquals(total, count(feed));

        pull(ptr, false);
        until(() -> count(feed) == 10);
        pull(ptr, true);
        until(() -> count(feed) == 20);
    }

    /** Rows of the feed, without the list's pull header and footer. */
    private static int count(ListView feed) {
        return feed.getAdapter().getCount() - feed.getHeaderViewsCount() - feed.getFooterViewsCount();
    }
}
