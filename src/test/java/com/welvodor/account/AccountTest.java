/*
 * Robolectric tests that drive the account screens by building each activity directly and clicking
 * its views. Because a started activity is only recorded, `next` takes the recorded intent from
 * one screen and each test builds the following screen from it. Server-side results are checked
 * through the inherited `api` helper, where a `login` result of 1 means the password is accepted
 * and 0 means it is refused. SMS codes are never typed from a fixed value: `smsCode` polls the
 * Robolectric log for the line written under the SMSSDK tag once a code is sent. The `@Before`
 * step runs before each test, so only that test's screens receive SMSSDK events.
 */
package com.welvodor.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.method.HideReturnsTransformationMethod;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import cn.smssdk.SMSSDK;

import com.easemob.EMCallBack;
import com.easemob.chat.EMChatManager;
import com.welvodor.AppTestBase;
import com.welvodor.R;
import com.welvodor.activity.ChangePasswordActivity;
import com.welvodor.activity.CountrySelectActivity;
import com.welvodor.activity.ForgetPasswordActivity;
import com.welvodor.activity.GuideActivity;
import com.welvodor.activity.LoginActivity;
import com.welvodor.activity.MainTabActivity;
import com.welvodor.activity.RegisterActivity;
import com.welvodor.activity.SettingActivity;
import com.welvodor.activity.inputCountryActivity;
import com.welvodor.bean.Login;
import com.welvodor.fragment.MineFragment;
import com.welvodor.helper.UserHelper;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** Register with an SMS code, reset and change the password, settings, log out, the guide. */
public class AccountTest extends AppTestBase {

    @Before
    public void noScreensOfEarlierTestsListening() {
        // Handlers registered with SMSSDK are not tied to one activity, so a screen built by an
        // earlier test could otherwise still react to this test's code events and toasts.
        SMSSDK.unregisterAllEventHandler();
    }

    @Test
    public void newMemberRegistersWithTheCodeFromTheLogAndLogsIn() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.btnRight).performClick(); // 注册
        // The controller is kept, not just the activity, so that the same RegisterActivity
        // instance can later be handed a new intent.
        ActivityController<RegisterActivity> rc = Robolectric.buildActivity(RegisterActivity.class, next(login, RegisterActivity.class)).setup();
        RegisterActivity reg = rc.get();
        // The form starts on China with code +86, the name and code separated by four spaces.
        assertEquals("中国    +86", text(reg, R.id.re_country));
        String mobile = newMobile();
        type(reg, R.id.re_username, mobile);

        // country by the picker's search: CountrySelect -> inputCountry -> back to this screen
        reg.findViewById(R.id.iv_country).performClick();
        CountrySelectActivity cs = Robolectric.buildActivity(CountrySelectActivity.class, next(reg, CountrySelectActivity.class)).setup().get();
        type(cs, R.id.et_search_country, "英国");
        cs.findViewById(R.id.btn_search_country).performClick();
        inputCountryActivity ic = Robolectric.buildActivity(inputCountryActivity.class, next(cs, inputCountryActivity.class)).setup().get();
        assertEquals("英国", text(ic, R.id.tv_country_input));
        ic.findViewById(R.id.tv_country_input).performClick();
        // The search result screen returns by starting RegisterActivity again with CLEAR_TOP. On a
        // device that intent reaches the existing instance through onNewIntent, which
        // `rc.newIntent` reproduces here, so the label changes to +44.
        Intent back = next(ic, RegisterActivity.class);
        assertTrue((back.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
        rc.newIntent(back);
        assertEquals("英国    +44", text(reg, R.id.re_country));

        // Asking for a code starts the countdown view. The code is then read from the log with
        // country 44, because the country was changed above.
        reg.findViewById(R.id.btnHuoqu).performClick();
        assertEquals(View.VISIBLE, reg.findViewById(R.id.tv_timedown).getVisibility());
        type(reg, R.id.re_yanzhengma, smsCode("44", mobile));
        type(reg, R.id.re_password, "first1");
        reg.findViewById(R.id.re_next).performClick();
        untilToast("注册成功！");
        // Success finishes the register screen, and the same `login` instance built earlier is
        // used to log in.
        assertTrue(reg.isFinishing());

        type(login, R.id.et_usernumber, mobile);
        type(login, R.id.et_password, "first1");
        login.findViewById(R.id.btn_login).performClick();
        untilToast("登录成功！");
        assertEquals(mobile, UserHelper.getUserInfo().getMobile());
    }

    @Test
    public void wrongSmsCodeAndTakenMobileAreRefused() {
        String taken = newMobile();
        // The account is created beforehand, so the form below is filled with a mobile number that
        // already exists.
        register(taken, "taken1");
        RegisterActivity reg = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        type(reg, R.id.re_username, taken);
        type(reg, R.id.re_password, "other1");
        type(reg, R.id.re_yanzhengma, "1234");
        reg.findViewById(R.id.re_next).performClick(); // no code asked for yet
        // Submitting before any code was requested fails at code verification, not at the server.
        untilToast("验证码操作失败");
        // The next failure shows the same toast text, so the old toast is cleared or untilToast
        // would match it at once.
        ShadowToast.reset();

        reg.findViewById(R.id.btnHuoqu).performClick();
        String code = smsCode("86", taken);
        // The wrong code is chosen so that it can never equal the real one: "1111" if the real
        // code is "0000", otherwise "0000".
        type(reg, R.id.re_yanzhengma, code.equals("0000") ? "1111" : "0000");
        reg.findViewById(R.id.re_next).performClick();
        untilToast("验证码操作失败");
        assertFalse(reg.isFinishing());

        type(reg, R.id.re_yanzhengma, code);
        reg.findViewById(R.id.re_next).performClick();
        untilToast("加载失败!"); // the app's toast for any refusal by the server
        assertFalse(reg.isFinishing());
        // The refused registration left the first account untouched, so its original password
        // still logs in.
        assertEquals(1, api("login", "mobile", taken, "password", "taken1").get("result").getAsInt());
    }

    @Test
    public void forgottenPasswordIsResetWithAnSmsCode() {
        String mobile = newMobile();
        register(mobile, "old111");
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.tv_forget_password).performClick();
        ForgetPasswordActivity fp = Robolectric.buildActivity(ForgetPasswordActivity.class, next(login, ForgetPasswordActivity.class)).setup().get();

        // country picked from the list, returned as a result
        fp.findViewById(R.id.iv_country).performClick();
        // This screen opens the picker for a result instead of with a plain start, so the request
        // is taken from the result queue.
        ShadowActivity.IntentForResult asked = shadowOf(fp).getNextStartedActivityForResult();
        CountrySelectActivity cs = Robolectric.buildActivity(CountrySelectActivity.class, asked.intent).setup().get();
        ListView list = (ListView) cs.findViewById(R.id.lv_country_search);
        // Each row of the picker list is compared by its adapter item, and the matching position
        // is clicked as a tap would.
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if ("美国".equals(list.getAdapter().getItem(i))) {
                list.performItemClick(null, i, 0);
            }
        }
        assertTrue(cs.isFinishing());
        // The picker's result code and intent are delivered to the waiting screen by hand, which
        // makes the label read +1.
        shadowOf(fp).receiveResult(asked.intent, shadowOf(cs).getResultCode(), shadowOf(cs).getResultIntent());
        assertEquals("美国    +1", text(fp, R.id.re_country));

        type(fp, R.id.re_username, mobile);
        fp.findViewById(R.id.btnHuoqu).performClick();
        // The code is looked up under country 1, the code of the country picked above.
        type(fp, R.id.re_yanzhengma, smsCode("1", mobile));
        type(fp, R.id.re_password, "new222");
        fp.findViewById(R.id.re_seepassword).performClick();
        // The see-password toggle switches the field from hidden to plain text.
        assertTrue(((TextView) fp.findViewById(R.id.re_password)).getTransformationMethod() instanceof HideReturnsTransformationMethod);
        type(fp, R.id.re_password2, "new222");
        fp.findViewById(R.id.re_next).performClick();
        untilToast("重置密码成功！");
        assertTrue(fp.isFinishing());
        // After the reset, the old password returns 0 and the new one returns 1.
        assertEquals(0, api("login", "mobile", mobile, "password", "old111").get("result").getAsInt());
        assertEquals(1, api("login", "mobile", mobile, "password", "new222").get("result").getAsInt());
    }

    @Test
    public void passwordIsChangedFromSettingsAfterAWrongOldOneIsRefused() {
        Login member = loggedInMember();
        SettingActivity set = Robolectric.buildActivity(SettingActivity.class).setup().get();
        set.findViewById(R.id.btn_changepassword).performClick();
        ChangePasswordActivity cp = Robolectric.buildActivity(ChangePasswordActivity.class, next(set, ChangePasswordActivity.class)).setup().get();
        type(cp, R.id.et_oldpwd, "wrong9");
        type(cp, R.id.et_newpwd, "changed3");
        type(cp, R.id.et_newpwd2, "changed3");
        cp.findViewById(R.id.btn_submit).performClick();
        // A wrong old password produces the same generic failure toast as other refusals. The
        // screen stays open and the password on the server is unchanged.
        untilToast("加载失败!");
        assertFalse(cp.isFinishing());
        // `loggedInMember` accounts use the password pw123456, as this check and the one after the
        // change depend on.
        assertEquals(1, api("login", "mobile", member.getMobile(), "password", "pw123456").get("result").getAsInt());

        type(cp, R.id.et_oldpwd, "pw123456");
        cp.findViewById(R.id.btn_submit).performClick();
        untilToast("修改密码成功！");
        assertTrue(cp.isFinishing());
        assertEquals(0, api("login", "mobile", member.getMobile(), "password", "pw123456").get("result").getAsInt());
        assertEquals(1, api("login", "mobile", member.getMobile(), "password", "changed3").get("result").getAsInt());
    }

    @Test
    public void logOutLeavesTheMineTabAtPleaseLogIn() {
        Login member = loggedInMember();
        // The chat login outcome is ignored. The test only needs the chat user to exist so that
        // logging out can be checked to clear it.
        EMChatManager.getInstance().login(member.getUname(), "CHAT_PASSWORD_PLACEHOLDER", new Quiet());
        ActivityController<MainTabActivity> mc = Robolectric.buildActivity(MainTabActivity.class).setup();
        mc.get().findViewById(R.id.main_tab_mine).performClick();
        // The tab switch is posted to the main looper, so the looper is idled before the fragments
        // are searched.
        shadowOf(Looper.getMainLooper()).idle();
        View mine = null;
        // The MineFragment is found by type among the attached fragments. Its view is kept so its
        // name can be read again after logging out.
        for (Fragment f : mc.get().getSupportFragmentManager().getFragments()) {
            if (f instanceof MineFragment) {
                mine = f.getView();
            }
        }
        assertNotNull(mine);
        assertEquals(member.getNickname(), ((TextView) mine.findViewById(R.id.tvMineName)).getText().toString());

        mine.findViewById(R.id.ibRight).performClick();
        SettingActivity set = Robolectric.buildActivity(SettingActivity.class, next(mc.get(), SettingActivity.class)).setup().get();
        set.findViewById(R.id.btn_out).performClick();
        assertTrue(set.isFinishing());
        assertFalse(UserHelper.isLogin());
        assertNull(EMChatManager.getInstance().getCurrentUser());
        // A pause and resume cycle makes the tab show the logged-out state, replacing the member's
        // nickname with the please-log-in text.
        mc.pause().resume();
        assertEquals("请登录", ((TextView) mine.findViewById(R.id.tvMineName)).getText().toString());

        // logged out, 修改密码 sends the member to log in
        SettingActivity again = Robolectric.buildActivity(SettingActivity.class).setup().get();
        again.findViewById(R.id.btn_changepassword).performClick();
        // With no logged-in member, the change-password button opens the login screen instead of
        // the change screen.
        next(again, LoginActivity.class);
        untilToast("请先登录");
    }

    @Test
    public void guidesLastPageOpensTheMainScreen() {
        GuideActivity guide = Robolectric.buildActivity(GuideActivity.class).setup().get();
        LinearLayout dots = (LinearLayout) guide.findViewById(R.id.navLayout);
        // One dot is shown for each of the four guide pages, and clicking dot 3 moves the pager to
        // the last page, index 3.
        assertEquals(4, dots.getChildCount());
        dots.getChildAt(3).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(3, ((ViewPager) guide.findViewById(R.id.guide_viewpager)).getCurrentItem());
        guide.findViewById(R.id.guide_btn).performClick();
        // The guide's button starts the main screen and finishes the guide.
        next(guide, MainTabActivity.class);
        assertTrue(guide.isFinishing());
    }

    /** The code the SMS stand-in last sent to +country phone, read from the log once it came. */
    private static String smsCode(String country, String phone) {
        // A one-element array holds the result because the lambda passed to `until` can only
        // capture effectively final locals.
        String[] code = new String[1];
        // The pattern ends with `$`, so it matches only a message ending with this exact country
        // and phone, and captures the digits of the code. For country "44", it matches only a line
        // ending in "+44 " followed by the phone.
        Pattern p = Pattern.compile("验证码 (\\d+) 已发送至 \\+" + country + " " + phone + "$");
        until(() -> {
            // Each poll rescans every log item for the tag. Later matches overwrite earlier ones,
            // so the most recently sent code for that phone wins.
            for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("SMSSDK")) {
                Matcher m = p.matcher(item.msg);
                if (m.find()) {
                    code[0] = m.group(1);
                }
            }
            return code[0] != null;
        });
        return code[0];
    }

    private static Intent next(Activity from, Class<?> expected) {
        // Each call consumes one recorded start, so calls must follow the order in which the
        // screen started activities. A test fails if there is no start or if the start targets
        // another class.
        Intent i = shadowOf(from).getNextStartedActivity();
        assertNotNull(i);
        assertEquals(expected.getName(), i.getComponent().getClassName());
        return i;
    }

    private static void type(Activity a, int id, String text) {
        ((TextView) a.findViewById(id)).setText(text);
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /**
     * The chat login callback used where a failed chat login should not fail the test; every
     * outcome is ignored.
     */
    private static class Quiet implements EMCallBack {
        public void onSuccess() {
        }

        public void onError(int code, String message) {
        }

        public void onProgress(int progress, String status) {
        }
    }
}
