/*
 * A Robolectric test of app start against a live server. The first WelcomeActivity goes to the
 * guide; a second launch goes to MainTabActivity and logs the member in to chat. The main screen
 * built from that intent must show both tabs and the post made at the start.
 */
package com.welvodor.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;

import com.easemob.chat.EMChatManager;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.welvodor.AppTestBase;
import com.welvodor.R;
import com.welvodor.activity.GuideActivity;
import com.welvodor.activity.MainTabActivity;
import com.welvodor.activity.WelcomeActivity;
import com.welvodor.bean.Login;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.List;

public class StartTest extends AppTestBase {

    @Test
    public void splashShowsTheGuideOnceThenOpensTheFeedAndLogsInToChat() {
        // The member is logged in and a post is made before the welcome screen runs, so the start
        // path sees both.
        Login member = loggedInMember();
        api("create_fcircle", "token", member.getToken(), "mid", member.getMid(), "content", "启动后看到的动态", "address", "");

        // the first launch shows the guide pages, the next goes straight to the main screen
        WelcomeActivity first = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        until(() -> first.isFinishing());
        assertEquals(GuideActivity.class.getName(), shadowOf(first).getNextStartedActivity().getComponent().getClassName());
        // The second launch goes to the main screen, so the first launch's state carries into it.
        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        until(() -> welcome.isFinishing());
        Intent next = shadowOf(welcome).getNextStartedActivity();
        assertEquals(MainTabActivity.class.getName(), next.getComponent().getClassName());
        // At start the chat login uses the member's uname as the current chat user.
        assertEquals(member.getUname(), EMChatManager.getInstance().getCurrentUser());

        // The main screen is built with the exact intent the welcome screen started.
        MainTabActivity main = Robolectric.buildActivity(MainTabActivity.class, next).setup().get();
        ListView feed = ((PullToRefreshListView) main.findViewById(R.id.rlistview)).getRefreshableView();
        // The adapter's count also includes the list's extra views, so more than two entries means
        // posts have loaded.
        until(() -> feed.getAdapter() != null && feed.getAdapter().getCount() > 2);
        List<String> shown = texts(main.getWindow().getDecorView());
        assertTrue(shown.contains("广场"));
        assertTrue(shown.contains("我的"));
        assertTrue(shown.contains("启动后看到的动态"));
    }
}
