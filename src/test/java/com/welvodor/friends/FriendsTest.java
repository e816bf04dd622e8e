/*
 * End-to-end tests for friends, run with Robolectric against the server reached through the
 * inherited `api` helper. `member` creates accounts with known names, and `signIn` logs the phone
 * in as that member, both in UserHelper and in the chat SDK, so switching members only requires
 * another `signIn`. Screens are built with `open` from the intents recorded by `next`, mostly
 * after `page` has waited for a member's profile. List contents are read through `rows` and
 * `count`, which leave out header rows. Pull-to-refresh behaviour is driven with `pull`, and
 * `noServer` and `pointAtServer` are switched around it to make requests fail and then succeed.
 */
package com.welvodor.friends;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.ContactsContract;
import android.widget.Button;
import android.widget.EditText;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.easemob.EMCallBack;
import com.easemob.chat.EMChatManager;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.welvodor.AppTestBase;
import com.welvodor.R;
import com.welvodor.activity.AddFriendActivity;
import com.welvodor.activity.BtnAddFriendActivity;
import com.welvodor.activity.ChatDetailActivity;
import com.welvodor.activity.DetailStudentActivity;
import com.welvodor.activity.DetailTopicActivity;
import com.welvodor.activity.LoginActivity;
import com.welvodor.activity.MyFriendsActivity;
import com.welvodor.activity.NewFriendsMsgActivity;
import com.welvodor.activity.ProfileActivity;
import com.welvodor.activity.SearchFriendActivity;
import com.welvodor.base.FcirlceHomeBean;
import com.welvodor.bean.IndexFriend;
import com.welvodor.bean.Login;
import com.welvodor.helper.UserHelper;
import com.welvodor.utils.Cfg;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

/** Friends: search, a member's page, friend requests, my friends, chat, the SMS invite. */
public class FriendsTest extends AppTestBase {

    /** A new member whose name (truename and nickname) is given. */
    private static Login member(String name) {
        // Every member gets the same password, pw123456, which the login screen test below types
        // in.
        String mobile = newMobile();
        Login m = register(mobile, "pw123456");
        api("change_member_info", "mid", m.getMid(), "token", m.getToken(),
                "txt", "{\"truename\":\"" + name + "\",\"nickname\":\"" + name + "\"}");
        // The info change goes only to the server, so the truename and mobile are also set on this
        // Login for later assertions.
        m.setTruename(name);
        m.setMobile(mobile);
        return m;
    }

    /** Logs in on this phone as the app does: the member, then the chat with the member's uname. */
    private static void signIn(Login m) {
        UserHelper.login(m);
        // A chat login error is turned into an AssertionError instead of being ignored.
        EMChatManager.getInstance().login(m.getUname(), "CHAT_PASSWORD_PLACEHOLDER", new EMCallBack() {
            public void onSuccess() {
            }

            public void onError(int code, String message) {
                throw new AssertionError(message);
            }

            public void onProgress(int progress, String status) {
            }
        });
    }

    private static <T extends Activity> T open(Class<T> type, Intent intent) {
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    private static Intent next(Activity from, Class<?> to) {
        Intent i = shadowOf(from).getNextStartedActivity();
        // The first recorded start must target `to`; each call consumes that intent.
        assertEquals(to.getName(), i.getComponent().getClassName());
        return i;
    }

    /** The texts of each row of a list's adapter, headers left out. */
    private static List<String> rows(ListView lv) {
        ListAdapter ad = lv.getAdapter();
        if (ad instanceof HeaderViewListAdapter) {
            // Unwrapping the header adapter keeps header views out of the result, so index 0 is
            // the first data row.
            ad = ((HeaderViewListAdapter) ad).getWrappedAdapter();
        }
        List<String> out = new ArrayList<>();
        for (int i = 0; ad != null && i < ad.getCount(); i++) {
            // Each row is inflated fresh through getView and all of its texts are joined with
            // single spaces. A friend request row, for example, reads as name, message and the
            // agree button's text.
            out.add(String.join(" ", texts(ad.getView(i, null, lv))));
        }
        return out;
    }

    private static int count(ListView lv) {
        ListAdapter ad = lv.getAdapter();
        // For a list with headers or footers, the adapter's count includes them, so they are
        // subtracted to leave only data rows. A list with one header and ten data rows gives 10.
        return ad == null ? 0 : ad.getCount() - lv.getHeaderViewsCount() - lv.getFooterViewsCount();
    }

    private static ListView list(Activity a, int id) {
        Object v = a.findViewById(id);
        // Some screens hold a PullToRefreshListView and some a plain ListView; either way the
        // inner ListView is returned.
        return v instanceof PullToRefreshListView ? ((PullToRefreshListView) v).getRefreshableView() : (ListView) v;
    }

    /** A member's page, opened with "FID" as the lists open it, once its profile has arrived. */
    private static DetailStudentActivity page(Login m) {
        DetailStudentActivity d = open(DetailStudentActivity.class, new Intent().putExtra("FID", m.getMid()));
        TextView name = (TextView) d.findViewById(R.id.detailstudent_name);
        // The page is ready once the name view shows the member's truename, which is set only
        // after the profile request has answered.
        until(() -> m.getTruename().equals(name.getText().toString()));
        return d;
    }

    @Test
    public void findsMemberByNameOverTwoPagesAndOpensTheirPost() {
        // The name takes its tail from a fresh mobile number, so only this test's members match
        // it. With B and 0 to 9, eleven members match: ten on the first page and one on the
        // second.
        String name = "Lin" + newMobile().substring(6);
        Login b = member(name + "B");
        for (int i = 0; i < 10; i++) {
            member(name + i);
        }
        api("create_fcircle", "mid", b.getMid(), "token", b.getToken(), "content", "older post");
        api("create_fcircle", "mid", b.getMid(), "token", b.getToken(), "content", "newer post");
        signIn(member("Searcher"));

        AddFriendActivity add = open(AddFriendActivity.class, null);
        add.findViewById(R.id.btn_search_friend).performClick();
        untilToast("请输入要搜索的内容");
        // A name that no member has yet, used to check an empty result and then a later match.
        String later = "Kai" + newMobile().substring(6);
        ((EditText) add.findViewById(R.id.et_search)).setText(later);
        add.findViewById(R.id.btn_search_friend).performClick();
        SearchFriendActivity none = open(SearchFriendActivity.class, next(add, SearchFriendActivity.class));
        untilToast("没有找到您要搜索的内容，请重新输入");
        // an empty or failed reload ends its refresh; a member who matches since comes with the next
        PullToRefreshListView nonePlv = (PullToRefreshListView) none.findViewById(R.id.lv_friend_search);
        // With no matches, the refresh still has to end, or the list would stay in its refreshing
        // state.
        pull(nonePlv, false);
        until(() -> !nonePlv.isRefreshing());
        noServer();
        pull(nonePlv, false);
        until(() -> !nonePlv.isRefreshing());
        pointAtServer();
        member(later);
        pull(nonePlv, false);
        // The member created after the empty searches shows up on the next pull-down, without a
        // new search.
        until(() -> count(nonePlv.getRefreshableView()) == 1);

        ((EditText) add.findViewById(R.id.et_search)).setText(name);
        add.findViewById(R.id.btn_search_friend).performClick();
        SearchFriendActivity search = open(SearchFriendActivity.class, next(add, SearchFriendActivity.class));
        PullToRefreshListView plv = (PullToRefreshListView) search.findViewById(R.id.lv_friend_search);
        ListView lv = plv.getRefreshableView();
        until(() -> count(lv) == 10);
        pull(plv, true);
        until(() -> count(lv) == 11);
        pull(plv, true);
        // Pulling up past the last page gives the no-more-data toast instead of adding rows.
        untilToast("没有更多数据");
        // a pull-down reloads page 1, and paging starts again after it; a failed pull-up ends its
        // refresh
        pull(plv, false);
        // A pull-down replaces both pages with page 1, so the count falls back from 11 to 10.
        until(() -> count(lv) == 10);
        noServer();
        pull(plv, true);
        // A pull-up that fails ends its refresh and leaves the ten rows in place.
        until(() -> !plv.isRefreshing());
        pointAtServer();
        pull(plv, false);
        until(() -> count(lv) == 10);
        pull(plv, true);
        until(() -> count(lv) == 11);
        List<String> found = rows(lv);
        // The 11 rows are all different, so paging neither repeated nor dropped a member.
        assertEquals(11, new HashSet<>(found).size());
        int b_at = found.indexOf(name + "B");
        assertTrue(found.toString(), b_at >= 0);

        // The list's position is one more than the row index because of the pull-to-refresh
        // header.
        lv.performItemClick(null, b_at + 1, 0);
        Intent toPage = next(search, DetailStudentActivity.class);
        assertEquals(b.getMid(), toPage.getStringExtra("FID"));
        DetailStudentActivity d = open(DetailStudentActivity.class, toPage);
        ListView posts = list(d, R.id.detail_student_listview);
        until(() -> count(posts) == 2);
        assertEquals(name + "B", ((TextView) d.findViewById(R.id.detailstudent_name)).getText().toString());
        // two header rows (the list's own and the profile) come before the posts, newest first
        String[] shown = {"newer post", "older post"};
        // Posts are tapped in reverse order. Position i + 2 is post i, so position 2 is the newer
        // post and position 3 the older one.
        for (int i = 1; i >= 0; i--) {
            posts.performItemClick(null, i + 2, 0);
            Intent topic = next(d, DetailTopicActivity.class);
            // The topic screen is given the tapped post's data as the PICTURES extra.
            assertEquals(shown[i], ((IndexFriend.DetailFriends) topic.getSerializableExtra("PICTURES")).content);
        }
    }

    @Test
    public void aPullUpOnAMembersPageKeepsThePlace() {
        Login b = member("Pat" + newMobile().substring(7));
        // Twelve posts give a first page of ten and a second page of two.
        for (int i = 0; i < 12; i++) {
            api("create_fcircle", "mid", b.getMid(), "token", b.getToken(), "content", "post " + i);
        }
        signIn(member("Reader"));
        PullToRefreshListView plv = (PullToRefreshListView) page(b).findViewById(R.id.detail_student_listview);
        ListView posts = plv.getRefreshableView();
        until(() -> count(posts) == 10);
        pull(plv, true);
        until(() -> count(posts) == 12);
        // the list stays at the end of the first page, not back at the profile
        until(() -> posts.getFirstVisiblePosition() == 10);
    }

    @Test
    public void buttonsWaitForTheProfileAndARequestThatFailsSaysSo() {
        Login a = member("Kim" + newMobile().substring(7));
        signIn(a);
        // the page's request finds no server: without a profile, add friend, chat and the menu do nothing
        noServer();
        // The page is opened directly, not through `page`, because its profile never arrives while
        // there is no server.
        DetailStudentActivity d = open(DetailStudentActivity.class, new Intent().putExtra("FID", a.getMid()));
        untilToast("加载失败");
        d.findViewById(R.id.fab1).performClick();
        d.findViewById(R.id.fab2).performClick();
        d.findViewById(R.id.ibRight).performClick();
        // Neither button started an activity and the menu showed no popup.
        assertEquals(null, shadowOf(d).getNextStartedActivity());
        assertEquals(null, shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow());

        // a request to oneself, from one's own page, is refused and the user is told
        Cfg.server = server();
        DetailStudentActivity own = page(a);
        own.findViewById(R.id.fab1).performClick();
        BtnAddFriendActivity send = open(BtnAddFriendActivity.class, next(own, BtnAddFriendActivity.class));
        send.findViewById(R.id.addfriend_send).performClick();
        // The failure toast is matched by its prefix, so any text the app appends after it is
        // ignored.
        until(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).startsWith("发送请求失败"));
    }

    @Test
    public void requestSeenAndAcceptedByTheInvitedMemberMakesBothFriends() {
        Login b = member("Bob" + newMobile().substring(7));
        Login a = member("Amy" + newMobile().substring(7));
        signIn(a);
        DetailStudentActivity d = page(b);
        d.findViewById(R.id.fab1).performClick();
        Intent req = next(d, BtnAddFriendActivity.class);
        // The add-friend screen is given the chat uname of the member whose page it came from.
        assertEquals(b.getUname(), req.getStringExtra("UNAME"));
        BtnAddFriendActivity send = open(BtnAddFriendActivity.class, req);
        ((EditText) send.findViewById(R.id.addfriend_input)).setText("我是同学Amy");
        send.findViewById(R.id.addfriend_send).performClick();
        untilToast("发送请求成功，等待对方同意");

        // B logs in on the same phone through the login screen
        LoginActivity login = open(LoginActivity.class, null);
        ((EditText) login.findViewById(R.id.et_usernumber)).setText(b.getMobile());
        ((EditText) login.findViewById(R.id.et_password)).setText("pw123456");
        login.findViewById(R.id.btn_login).performClick();
        // B counts as logged in only once the chat user, the login flag and the stored member id
        // all belong to B.
        until(() -> b.getUname().equals(EMChatManager.getInstance().getCurrentUser()) && UserHelper.isLogin()
                && b.getMid().equals(UserHelper.getUserInfo().getMid()));

        // the request reaches B as a notification, whose tap opens the requests
        NotificationManager nm = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        // The notification was posted when B logged in, and tapping it leads to the new-requests
        // screen.
        assertEquals(1, shadowOf(nm).getAllNotifications().size());
        Notification n = shadowOf(nm).getAllNotifications().get(0);
        assertEquals("好友申请", n.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        assertEquals("我是同学Amy", n.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        Intent tap = shadowOf(n.contentIntent).getSavedIntent();
        assertEquals(NewFriendsMsgActivity.class.getName(), tap.getComponent().getClassName());
        NewFriendsMsgActivity requests = open(NewFriendsMsgActivity.class, tap);
        ListView lv = list(requests, R.id.list);
        until(() -> count(lv) == 1);
        // A's row shows A's truename, A's message and the agree button's text.
        assertEquals(a.getTruename() + " 我是同学Amy 同意", rows(lv).get(0));
        // The row is read from the list's own child, not a fresh getView, so the clicked button is
        // the one on screen.
        until(() -> lv.getChildCount() == 1);
        Button agree = (Button) lv.getChildAt(0).findViewById(R.id.new_friend_agree);
        agree.performClick();
        until(() -> "已同意".equals(agree.getText().toString()));
        assertFalse(agree.isEnabled());
        // Reopening the requests screen shows the accepted state, so the acceptance was stored,
        // not just drawn on the button.
        ListView again = list(open(NewFriendsMsgActivity.class, null), R.id.list);
        until(() -> count(again) == 1);
        assertEquals(a.getTruename() + " 我是同学Amy 已同意", rows(again).get(0));

        // opened while the server can't be reached: a failed pull ends its refresh, and the list
        // fills from the next one
        noServer();
        PullToRefreshListView bPull = (PullToRefreshListView) open(MyFriendsActivity.class, null).findViewById(R.id.lv_friends);
        pull(bPull, false);
        until(() -> !bPull.isRefreshing());
        pointAtServer();
        pull(bPull, false);
        ListView bFriends = bPull.getRefreshableView();
        // B's only friend is A, listed by truename.
        until(() -> rows(bFriends).equals(Arrays.asList(a.getTruename())));

        // A, logged in after B, lists B as a friend; B's requests are not A's (requests run in
        // order, so the friend list arriving means the request list would have too)
        signIn(a);
        ListView aRequests = list(open(NewFriendsMsgActivity.class, null), R.id.list);
        MyFriendsActivity mine = open(MyFriendsActivity.class, null);
        ListView aFriends = list(mine, R.id.lv_friends);
        until(() -> rows(aFriends).equals(Arrays.asList(b.getTruename())));
        // A's request list is empty. Because requests are answered in order and A's friend list
        // has already arrived, this is not read too early.
        assertEquals(0, rows(aRequests).size());
        // Position 1 is the first friend, after the header.
        aFriends.performItemClick(null, 1, 0);
        assertEquals(b.getMid(), next(mine, DetailStudentActivity.class).getStringExtra("FID"));
    }

    @Test
    public void chatMessageIsReadAndAnsweredByTheOtherMember() {
        Login a = member("Ann" + newMobile().substring(7));
        Login b = member("Ben" + newMobile().substring(7));
        signIn(a);
        DetailStudentActivity toB = page(b);
        toB.findViewById(R.id.fab2).performClick();
        Intent chatB = next(toB, ChatDetailActivity.class);
        // The chat screen receives chat type 1 and a FcirlceHomeBean carrying B's uname.
        assertEquals(1, chatB.getIntExtra("chatType", 0));
        assertEquals(b.getUname(), ((FcirlceHomeBean) chatB.getSerializableExtra("fcirlceHome")).getUname());
        ChatDetailActivity chat = open(ChatDetailActivity.class, chatB);
        assertTrue(texts(chat.getWindow().getDecorView()).contains(b.getTruename()));
        say(chat, "   ");
        say(chat, "你好Ben");
        // The whitespace-only message was not sent, so the conversation holds one message.
        assertEquals(Arrays.asList("你好Ben"), messages(chat));

        signIn(b);
        DetailStudentActivity toA = page(a);
        toA.findViewById(R.id.fab2).performClick();
        ChatDetailActivity answer = open(ChatDetailActivity.class, next(toA, ChatDetailActivity.class));
        // B sees A's message in the conversation opened from A's page.
        assertEquals(Arrays.asList("你好Ben"), messages(answer));
        say(answer, "你好Ann");
        assertEquals(Arrays.asList("你好Ben", "你好Ann"), messages(answer));

        signIn(a);
        // Reopening the first chat intent as A shows both messages, oldest first.
        assertEquals(Arrays.asList("你好Ben", "你好Ann"), messages(open(ChatDetailActivity.class, chatB)));
    }

    private static void say(ChatDetailActivity chat, String text) {
        ((EditText) chat.findViewById(R.id.chat_input)).setText(text);
        chat.findViewById(R.id.chat_send).performClick();
        until(() -> true);
    }

    /** The texts of the conversation, oldest first. */
    private static List<String> messages(ChatDetailActivity chat) {
        ListView lv = list(chat, R.id.chat_list);
        List<String> out = new ArrayList<>();
        // The chat list is read from its adapter directly, with each row inflated through getView.
        for (int i = 0; i < lv.getAdapter().getCount(); i++) {
            out.add(((TextView) lv.getAdapter().getView(i, null, lv).findViewById(R.id.chat_item_content)).getText().toString());
        }
        return out;
    }

    /** A phone contact with one number, for the contact picker. */
    public static class Contacts extends ContentProvider {
        public boolean onCreate() {
            return true;
        }

        public Cursor query(Uri uri, String[] p, String s, String[] a, String o) {
            if (uri.toString().startsWith(ContactsContract.CommonDataKinds.Phone.CONTENT_URI.toString())) {
                MatrixCursor c = new MatrixCursor(new String[] {"data1", "data2"});
                c.addRow(new Object[] {"13800138000", 2});
                return c;
            }
            MatrixCursor c = new MatrixCursor(new String[] {"_id", "has_phone_number"});
            c.addRow(new Object[] {"7", 1});
            return c;
        }

        public String getType(Uri uri) {
            return null;
        }

        public Uri insert(Uri uri, ContentValues v) {
            return null;
        }

        public int delete(Uri uri, String s, String[] a) {
            return 0;
        }

        public int update(Uri uri, ContentValues v, String s, String[] a) {
            return 0;
        }
    }

    @Test
    public void contactInviteOpensTheSmsAppWithTheInviteText() {
        // The provider is registered under the contacts authority, so the app's contact queries in
        // this test reach it.
        Robolectric.buildContentProvider(Contacts.class).create(ContactsContract.AUTHORITY);
        Login a = member("Ivy" + newMobile().substring(7));
        signIn(a);
        AddFriendActivity add = open(AddFriendActivity.class, null);
        add.findViewById(R.id.ll_friend_contact).performClick();
        Intent pick = shadowOf(add).getNextStartedActivity();
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        // The picked contact's URI ends in id 7, the id the provider returns.
        shadowOf(add).receiveResult(pick, Activity.RESULT_OK,
                new Intent().setData(Uri.withAppendedPath(ContactsContract.Contacts.CONTENT_URI, "7")));
        Intent sms = shadowOf(add).getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, sms.getAction());
        // The SMS screen is addressed to the provider's only number.
        assertEquals("smsto:13800138000", sms.getDataString());
        String body = sms.getStringExtra("sms_body");
        // The invite text names the inviter by truename and mobile.
        assertTrue(body, body.contains("【" + a.getTruename() + "】或" + a.getMobile() + "添加我为好友"));

        // the profile screen opens as its code is: a title bar only
        assertEquals("我的好友", ((TextView) open(ProfileActivity.class, null).findViewById(R.id.headerTitle)).getText().toString());
    }
}
