/*
 * Robolectric tests for the wallet, order and position screens. The wallet test follows the
 * account detail list into a deal's detail and into withdrawal, checking each title and going back
 * at every step. The order test runs over a table of screens, clicking each listed button and
 * waiting for its toast. The position test writes the static Cfg.position before the screen is
 * built and checks both the row it marks and the value a pick leaves there.
 */
package com.welvodor.shells;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.welvodor.R;
import com.welvodor.activity.AboutTopicActivity;
import com.welvodor.activity.AccountDetailActivity;
import com.welvodor.activity.CancledActivity;
import com.welvodor.activity.DealDetailActivity;
import com.welvodor.activity.GetMoneyActivity;
import com.welvodor.activity.OrderApplyActivity;
import com.welvodor.activity.SelectPositionActivity;
import com.welvodor.activity.SignedActivity;
import com.welvodor.activity.UnPayActivity;
import com.welvodor.activity.WalletActivity;
import com.welvodor.utils.Cfg;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class WalletAndOrdersTest extends ShellsTestBase {

    @Test
    public void walletOpensAccountDetailDealDetailAndWithdraw() {
        WalletActivity wallet = Robolectric.buildActivity(WalletActivity.class).setup().get();
        assertEquals("我的钱包", title(wallet));
        wallet.findViewById(R.id.btnRight).performClick();
        AccountDetailActivity account = next(wallet, AccountDetailActivity.class);
        assertEquals("账户明细", title(account));
        // The pull-to-refresh view wraps a plain ListView; getRefreshableView gives that inner
        // list, whose rows the test reads.
        ListView months = ((PullToRefreshListView) account.findViewById(R.id.lv_account_detail)).getRefreshableView();
        until(() -> months.getChildCount() > 1);
        // The row read as the first month is the child at index 1, past the list's first child.
        View january = months.getChildAt(1);
        List<String> shown = texts(january);
        assertEquals("2015年 1月份", shown.get(0));
        assertTrue(shown.contains("9月份交易详情"));
        ListView deals = january.findViewById(R.id.lv_detail_month);
        // Each month row holds its own nested list; this one shows 10 deal rows.
        assertEquals(10, deals.getChildCount());
        // Clicking deal row 2 both shows a toast naming the row and starts DealDetailActivity.
        deals.performItemClick(deals.getChildAt(2), 2, 2);
        untilToast("第2条记录");
        DealDetailActivity deal = next(account, DealDetailActivity.class);
        assertEquals("交易详情", title(deal));
        assertNotNull(deal.findViewById(R.id.tv_deal_getmoney_number_specific));
        back(deal);
        back(account);

        wallet.findViewById(R.id.bt_wallet_commit).performClick();
        GetMoneyActivity money = next(wallet, GetMoneyActivity.class);
        assertEquals("提现", title(money));
        assertTrue(texts(money.findViewById(android.R.id.content)).contains("下一步"));
        back(money);
        // Leaving withdrawal does not close the wallet; the wallet is then closed with its own
        // back button.
        assertFalse(wallet.isFinishing());
        back(wallet);
    }

    @Test
    public void orderAndTopicScreensShowTheirTitlesAndButtons() {
        // Each row holds a screen class, its expected title, the button ids to click and the toast
        // each button gives, paired by index. Empty arrays check only the title and back.
        Object[][] screens = {
                {OrderApplyActivity.class, "签约详情", new int[]{R.id.btn_order_cancle}, new String[]{"取消订单"}},
                {UnPayActivity.class, "签约详情", new int[]{R.id.btn_pay_cancle, R.id.btn_pay_now}, new String[]{"取消支付", "立刻支付"}},
                {SignedActivity.class, "签约详情", new int[]{R.id.btn_contact_customer_service, R.id.btn_talk_online, R.id.btn_evaluate_teacher},
                        new String[]{"联系客服", "在线沟通", "评价导师"}},
                {CancledActivity.class, "签约详情", new int[0], new String[0]},
                {AboutTopicActivity.class, "相关话题", new int[0], new String[0]},
        };
        for (Object[] s : screens) {
            // The class comes out of an Object[] row, so the cast is unchecked.
            Activity a = Robolectric.buildActivity((Class<? extends Activity>) s[0]).setup().get();
            assertEquals(s[1], title(a));
            int[] buttons = (int[]) s[2];
            for (int i = 0; i < buttons.length; i++) {
                a.findViewById(buttons[i]).performClick();
                untilToast(((String[]) s[3])[i]);
            }
            back(a);
        }
    }

    @Test
    public void selectPositionMarksTheCurrentOneAndKeepsThePick() {
        // The screen takes its choices from the string list extra "intentposition".
        ArrayList<String> positions = new ArrayList<>(Arrays.asList("不限", "北京", "上海"));
        Intent intent = new Intent().putStringArrayListExtra("intentposition", positions);
        // Cfg.position is a static field read when the list is built, so it must be set before
        // setup. Its value also stays for any later code in the same process.
        Cfg.position = "北京";
        SelectPositionActivity select = Robolectric.buildActivity(SelectPositionActivity.class, intent).setup().get();
        assertEquals("定位", title(select));
        ListView list = select.findViewById(R.id.selectposition_listView);
        until(() -> list.getChildCount() == 3);
        assertEquals(Arrays.asList("不限", "北京", "上海"), texts(list));
        // Only the row equal to Cfg.position shows the iv_position mark: row 1, "北京".
        assertEquals(View.INVISIBLE, list.getChildAt(0).findViewById(R.id.iv_position).getVisibility());
        assertEquals(View.VISIBLE, list.getChildAt(1).findViewById(R.id.iv_position).getVisibility());
        // A pick stores the row's text in Cfg.position and finishes the screen.
        list.performItemClick(list.getChildAt(2), 2, 2);
        assertEquals("上海", Cfg.position);
        assertTrue(select.isFinishing());

        // The screen is rebuilt with the same intent; Cfg.position now holds "上海" from the pick
        // before.
        select = Robolectric.buildActivity(SelectPositionActivity.class, intent).setup().get();
        ListView again = select.findViewById(R.id.selectposition_listView);
        until(() -> again.getChildCount() == 3);
        again.performItemClick(again.getChildAt(0), 0, 0);
        // Picking the first row stores an empty string, not that row's text.
        assertEquals("", Cfg.position);
    }
}
