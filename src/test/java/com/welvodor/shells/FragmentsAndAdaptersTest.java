/*
 * Hosts fragments and adapters, each in a Host activity from ShellsTestBase, and checks the rows
 * and pages they show from their own data. The fragment test hosts each fragment and reads its
 * first rows, the effect of a row tap and the visibility of the post button. The adapter tests
 * build CountryAdapter, AutoImagePageAdapter and MessageAdapter directly, put them into a fresh
 * ListView or ViewPager, and check the row views and the banner dots. The message test first sets
 * up a real conversation through EMChatManager: it logs in as the sender, sends one text, then
 * logs in as the receiver.
 */
package com.welvodor.shells;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.easemob.EMCallBack;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMContact;
import com.easemob.chat.EMMessage;
import com.easemob.chat.TextMessageBody;
import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.welvodor.R;
import com.welvodor.activity.UnPayActivity;
import com.welvodor.adapter.AutoImagePageAdapter;
import com.welvodor.adapter.CountryAdapter;
import com.welvodor.adapter.MessageAdapter;
import com.welvodor.bean.Banner;
import com.welvodor.fragment.MyCollectFragment;
import com.welvodor.fragment.MyStateFragment;
import com.welvodor.fragment.MyStudyFourthFragment;
import com.welvodor.fragment.MyStudySecondFragment;
import com.welvodor.fragment.MyStudyThirdFragment;
import com.welvodor.fragment.QuestionFirstFragment;
import com.welvodor.fragment.QuestionThirdFragment;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class FragmentsAndAdaptersTest extends ShellsTestBase {

    /** The list of a hosted fragment, once its first rows are laid out; texts of the rows. */
    private static List<String> rows(Fragment f, int listId) {
        // The fragment's PullToRefreshListView wraps the ListView. The wait for more than two
        // laid-out children makes sure several rows exist before texts reads them.
        ListView list = ((PullToRefreshListView) f.getView().findViewById(listId)).getRefreshableView();
        until(() -> list.getChildCount() > 2);
        return texts(list);
    }

    @Test
    public void eachUnhostedFragmentOpensInAHostWithItsRows() {
        MyCollectFragment collect = new MyCollectFragment();
        host(collect);
        assertEquals(Arrays.asList("习大大", "彭麻麻"), rows(collect, R.id.lv_mycollect_person).subList(0, 2));
        ListView people = ((PullToRefreshListView) collect.getView().findViewById(R.id.lv_mycollect_person)).getRefreshableView();
        // A tap at position 2 names the second friend in its toast.
        people.performItemClick(people.getChildAt(2), 2, 2);
        untilToast("第2个好友");

        MyStudyThirdFragment orders = new MyStudyThirdFragment();
        Host host = host(orders);
        List<String> order = rows(orders, R.id.rlistview);
        assertEquals(Arrays.asList("0名字", "已完成"), order.subList(0, 2));
        ListView orderList = ((PullToRefreshListView) orders.getView().findViewById(R.id.rlistview)).getRefreshableView();
        // Tapping an order row starts UnPayActivity from the host.
        orderList.performItemClick(orderList.getChildAt(1), 1, 1);
        assertEquals(UnPayActivity.class.getName(), shadowOf(host).getNextStartedActivity().getComponent().getClassName());

        MyStudySecondFragment groups = new MyStudySecondFragment();
        host(groups);
        assertEquals(Arrays.asList("待审核小组", "name0"), rows(groups, R.id.lv_groups).subList(0, 2));
        ListView groupList = ((PullToRefreshListView) groups.getView().findViewById(R.id.lv_groups)).getRefreshableView();
        // Scrolling past the header and twenty more rows brings the footer, with its "我的小组" title,
        // into view.
        groupList.setSelection(groupList.getHeaderViewsCount() + 20);
        until(() -> texts(groupList).contains("我的小组"));
        // the friends' list in the footer is as tall as its twenty rows, so all of them show
        assertEquals(20, ((ListView) groupList.findViewById(R.id.lv_friends)).getChildCount());

        QuestionFirstFragment first = new QuestionFirstFragment();
        host(first);
        assertEquals(Arrays.asList("美国留学"), rows(first, R.id.rlistview).subList(0, 1));
        // The two question fragments hide the post button differently: GONE in the first and
        // INVISIBLE in the third.
        assertEquals(View.GONE, first.getView().findViewById(R.id.index_post).getVisibility());
        QuestionThirdFragment third = new QuestionThirdFragment();
        host(third);
        assertEquals(Arrays.asList("美国留学"), rows(third, R.id.rlistview).subList(0, 1));
        assertEquals(View.INVISIBLE, third.getView().findViewById(R.id.index_post).getVisibility());

        MyStateFragment state = new MyStateFragment();
        host(state);
        // These two fragments are checked only for inflating their views.
        assertNotNull(state.getView().findViewById(R.id.mycollect_rlistview));
        MyStudyFourthFragment fourth = new MyStudyFourthFragment();
        host(fourth);
        assertNotNull(fourth.getView());
    }

    @Test
    public void unusedAdaptersShowTheirRowsAndPages() {
        // The fragment only serves to get a running Host activity, which gives the new views a
        // context.
        Host host = host(new MyStudyFourthFragment());
        ListView list = new ListView(host);
        list.setAdapter(new CountryAdapter(Arrays.asList("张老师", "李老师"), host));
        host.setContentView(list);
        // Both teachers get rows. The second row shows its name and a fixed price.
        until(() -> list.getChildCount() == 2);
        View row = list.getChildAt(1);
        assertEquals(Arrays.asList("李老师", "参考价格 : ¥22222"), texts(row));
        // Inside a row, the rating layout holds five children and the service layout three.
        assertEquals(5, ((LinearLayout) row.findViewById(R.id.item_country_teacher_seekbar)).getChildCount());
        assertEquals(3, ((LinearLayout) row.findViewById(R.id.item_country_teacher_applyService)).getChildCount());

        LinearLayout dots = new LinearLayout(host);
        // The adapter starts with no banners and keeps its dots in the given layout.
        AutoImagePageAdapter banners = new AutoImagePageAdapter(new ArrayList<Banner>(), host, dots, null);
        List<Banner> three = new ArrayList<>();
        for (String url : new String[]{"1", "2", "3"}) {
            three.add(new Gson().fromJson("{\"url\":\"" + url + "\"}", Banner.class));
        }
        // One dot per banner, so three.
        banners.notifyDataSetChanged(three);
        assertEquals(3, dots.getChildCount());
        ViewPager pager = new ViewPager(host);
        pager.setAdapter(banners);
        pager.addOnPageChangeListener(banners);
        host.setContentView(pager);
        until(() -> pager.getChildCount() > 0);
        // Item 4 of three banners lands on banner 1 (4 % 3), so dot 1 is selected and dot 0 is
        // not.
        pager.setCurrentItem(4, false);
        // The pager lays out the current page and one page on each side, which makes three
        // children.
        until(() -> pager.getChildCount() == 3);
        assertEquals(R.mipmap.news_dot_select, shadowOf(((ImageView) dots.getChildAt(1)).getDrawable()).getCreatedFromResId());
        assertEquals(R.mipmap.news_dot_unselect, shadowOf(((ImageView) dots.getChildAt(0)).getDrawable()).getCreatedFromResId());
        for (int i = 0; i < pager.getChildCount(); i++) {
            ImageView page = pager.getChildAt(i).findViewById(R.id.item_auto_img);
            // Every laid-out page shows the banner01 resource.
            assertEquals(R.mipmap.banner01, shadowOf(page.getDrawable()).getCreatedFromResId());
        }
        // the view of page 0, recycled for page 4, answers for the banner of page 4
        View recycled = banners.getView(4, banners.getView(0, null, pager), pager);
        recycled.findViewById(R.id.item_auto_img).performClick();
        assertEquals("viewpager2", ShadowToast.getTextOfLatestToast());
        // a second load adds its banners, and the dots are one for each banner of the list
        banners.notifyDataSetChanged(three);
        // The earlier three plus three more makes six dots.
        assertEquals(6, dots.getChildCount());
    }

    @Test
    public void messageAdapterShowsEachConversationsLastMessageAndUnreadCount() {
        // The chat calls' results are ignored.
        EMCallBack ignore = new EMCallBack() {
            public void onSuccess() {
            }

            public void onError(int code, String message) {
            }

            public void onProgress(int progress, String status) {
            }
        };
        // newMobile gives names unique to this run, so no earlier conversation mixes in.
        String from = "shla" + newMobile();
        String to = "shlb" + newMobile();
        EMChatManager chat = EMChatManager.getInstance();
        chat.login(from, "pw", ignore);
        EMMessage message = EMMessage.createSendMessage(EMMessage.Type.TXT);
        message.addBody(new TextMessageBody("你好"));
        message.setReceipt(to);
        chat.sendMessage(message, ignore);
        // Logging in as the receiver turns the sent text into one unread message in its
        // conversation with the sender.
        chat.login(to, "pw", ignore);

        Host host = host(new MyStudyFourthFragment());
        ListView list = new ListView(host);
        // "shlnobody" has no conversation, so its row shows only the name.
        list.setAdapter(new MessageAdapter(Arrays.asList(new EMContact(from), new EMContact("shlnobody")), host));
        host.setContentView(list);
        until(() -> list.getChildCount() == 2);
        View row = list.getChildAt(0);
        assertEquals(from, ((TextView) row.findViewById(R.id.message_chat_title)).getText().toString());
        assertEquals("你好", ((TextView) row.findViewById(R.id.message_chat_content)).getText().toString());
        // The unread count of one is shown and visible.
        assertEquals("1", ((TextView) row.findViewById(R.id.message_chat_number)).getText().toString());
        assertEquals(View.VISIBLE, row.findViewById(R.id.message_chat_number).getVisibility());
        assertTrue(((TextView) row.findViewById(R.id.message_chat_time)).getText().length() > 0);
        View none = list.getChildAt(1);
        assertEquals(Arrays.asList("shlnobody"), texts(none));
        // the first row, reused for the contact without messages, keeps no message or time
        assertEquals(Arrays.asList("shlnobody"), texts(list.getAdapter().getView(1, row, list)));
        // Logs out so the shared chat manager keeps no session.
        chat.logout();
    }
}
