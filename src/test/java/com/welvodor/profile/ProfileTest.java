/*
 * Robolectric tests drive the profile screen and the mine tab against the stub server set in
 * Cfg.server, then read the member back through the server's API to check what was stored. The
 * shared infoController holds the profile screen opened by openProfile, and edit uses it to play
 * out one round trip to an editor: click a row, build the editor from the started intent, stop the
 * profile, let the lambda act, then deliver the editor's result before resuming the profile. Small
 * helpers for text, pull lists, pictures and dialogs keep each test to taps and asserts.
 */
package com.welvodor.profile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.welvodor.AppTestBase;
import com.welvodor.R;
import com.welvodor.activity.BrithdayActivity;
import com.welvodor.activity.CollegeActivity;
import com.welvodor.activity.CollegeSearchActivity;
import com.welvodor.activity.DegreeActivity;
import com.welvodor.activity.EmailActivity;
import com.welvodor.activity.HomeActivity;
import com.welvodor.activity.InfomationActivity;
import com.welvodor.activity.IsStudyActivity;
import com.welvodor.activity.MainTabActivity;
import com.welvodor.activity.QianMingActivity;
import com.welvodor.activity.SettingNameActivity;
import com.welvodor.activity.SexActivity;
import com.welvodor.bean.Login;
import com.welvodor.bean.UserInfo;
import com.welvodor.helper.UserHelper;
import com.welvodor.utils.Cfg;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowCloseGuard;
import org.robolectric.shadows.ShadowDialog;

import java.awt.image.BufferedImage;
import java.io.File;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.function.Consumer;

import javax.imageio.ImageIO;

/** The mine tab and the profile editors (InfomationActivity), saved to the stub server. */
public class ProfileTest extends AppTestBase {

    /**
     * Set by openProfile and read by edit, so edit always works on the profile screen opened last;
     * opening the profile again replaces it.
     */
    private ActivityController<InfomationActivity> infoController;

    private InfomationActivity openProfile() {
        // setup() takes the screen through create, start and resume, so the returned activity
        // already shows the logged-in member's fields.
        infoController = Robolectric.buildActivity(InfomationActivity.class).setup();
        return infoController.get();
    }

    private static String text(Activity a, int id) {
        // Throws ClassCastException if the id is not a TextView; the text is turned into a String
        // so it can be compared with assertEquals.
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** The screen the last tap started, checked to be of that class, shown. */
    private static <T extends Activity> T next(Activity from, Class<T> type) {
        // peek leaves the intent queued, unlike getNextStartedActivity in edit; the screen is
        // built from that same intent so its extras reach it.
        Intent intent = shadowOf(from).peekNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /**
     * Taps a row of the profile, does the editing on the screen it opens and hands that screen's
     * result back, as Android does when it finishes.
     */
    private <T extends Activity> void edit(int row, Class<T> type, Consumer<T> user) {
        InfomationActivity info = infoController.get();
        info.findViewById(row).performClick();
        // getNextStartedActivity removes the intent from the queue, so the next edit call only
        // sees the intent its own click starts.
        Intent started = shadowOf(info).getNextStartedActivity();
        // Focus is given because the birthday editor waits for it; the other editors get the same
        // treatment.
        T editor = Robolectric.buildActivity(type, started).setup().windowFocusChanged(true).get();
        // The profile is stopped before the editor acts, as Android stops a caller behind the
        // screen it started; restarting it afterwards lets its resume refresh the rows.
        infoController.pause().stop();
        user.accept(editor);
        // Each lambda must end with the editor finishing, through save, a choice row or a popup
        // button, or no result would be handed back.
        assertTrue(editor.isFinishing());
        // The result reaches the profile while it is still stopped and only then is it restarted,
        // so onActivityResult runs before onResume as on a device.
        shadowOf(info).receiveResult(started, shadowOf(editor).getResultCode(), shadowOf(editor).getResultIntent());
        infoController.restart().start().resume();
    }

    private static void save(Activity editor) {
        // The button is looked up inside headerContainer so the header's own save button is
        // clicked and not another view with the same id.
        editor.findViewById(R.id.headerContainer).findViewById(R.id.btnRight).performClick();
    }

    private static JsonObject serverMember(Login m) {
        // The member is fetched by token and mid, so the asserts check what the server stored
        // rather than what the screen shows.
        return api("get_user_info", "token", m.getToken(), "mid", m.getMid()).getAsJsonObject("data");
    }

    @Test
    public void eachEditorShowsOnProfileAndIsSavedOnBack() throws Exception {
        Login member = loggedInMember();
        InfomationActivity info = openProfile();
        assertEquals(member.getTruename(), text(info, R.id.info_tvname));
        // Before any edit a new member's sex row shows the unknown text.
        assertEquals("未知", text(info, R.id.info_tvsex));

        edit(R.id.info_llname, SettingNameActivity.class, e -> {
            ((EditText) e.findViewById(R.id.et_info_name)).setText("小海");
            save(e);
        });
        // Choice editors finish on the tapped row alone, with no save button.
        edit(R.id.info_llsex, SexActivity.class, e -> e.findViewById(R.id.ll_sex_woman).performClick());
        edit(R.id.info_llisstudying, IsStudyActivity.class, e -> e.findViewById(R.id.ll_study_no).performClick());
        edit(R.id.info_lldegree, DegreeActivity.class, e -> e.findViewById(R.id.ll_degree_postgraduate).performClick());
        edit(R.id.info_llemail, EmailActivity.class, e -> {
            ((EditText) e.findViewById(R.id.et_info_email)).setText("hai@example.com");
            save(e);
        });
        edit(R.id.info_llhome, HomeActivity.class, e -> {
            // The city field is visible when the home editor opens, so all three parts can be
            // filled.
            assertEquals(View.VISIBLE, e.findViewById(R.id.et_home_city).getVisibility());
            ((EditText) e.findViewById(R.id.et_home_country)).setText("中国");
            ((EditText) e.findViewById(R.id.et_home_province)).setText("广东");
            ((EditText) e.findViewById(R.id.et_home_city)).setText("深圳");
            save(e);
        });
        edit(R.id.info_llqianming, QianMingActivity.class, e -> {
            // The et_info_qianming field starts empty for this member.
            assertEquals("", ((EditText) e.findViewById(R.id.et_info_qianming)).getText().toString());
            ((EditText) e.findViewById(R.id.et_info_qianming)).setText("走遍世界");
            save(e);
        });
        // The birthday screen opens its popup once its window has focus; the day is picked there.
        edit(R.id.info_llbrithday, BrithdayActivity.class, e -> {
            PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
            assertTrue(popup.isShowing());
            ((DatePicker) popup.getContentView().findViewById(R.id.pw_time_picker)).updateDate(1995, 5, 20);
            popup.getContentView().findViewById(R.id.pw_time_submit).performClick();
            // Submitting closes the popup as well as finishing the screen.
            assertFalse(popup.isShowing());
        });

        assertEquals("小海", text(info, R.id.info_tvname));
        assertEquals("女", text(info, R.id.info_tvsex));
        assertEquals("否", text(info, R.id.info_tvisstudying));
        assertEquals("研究生", text(info, R.id.info_tvdegree));
        assertEquals("hai@example.com", text(info, R.id.info_tvemail));
        // The profile row joins the three home fields with hyphens in the order country, province,
        // city.
        assertEquals("中国-广东-深圳", text(info, R.id.info_tvhome));
        assertEquals("走遍世界", text(info, R.id.info_tvqianming));
        assertEquals("1995-06-20", text(info, R.id.info_tvbrithday));

        // Back posts the whole profile; the server's member then holds every edit.
        info.findViewById(R.id.headerContainer).findViewById(R.id.btnBack).performClick();
        assertTrue(info.isFinishing());
        // The test waits until the summary reaches the server and then reads every other field in
        // one fetch, as back sends them together.
        until(() -> "走遍世界".equals(serverMember(member).get("summary").getAsString()));
        JsonObject saved = serverMember(member);
        assertEquals("小海", saved.get("nickname").getAsString());
        // The woman choice is stored as 2 and the no-school choice as 0, while education keeps the
        // shown text.
        assertEquals("2", saved.get("sex").getAsString());
        assertEquals("0", saved.get("is_inschool").getAsString());
        assertEquals("研究生", saved.get("education").getAsString());
        assertEquals("hai@example.com", saved.get("email").getAsString());
        // Of the home triple only the city is checked on the server.
        assertEquals("深圳", saved.get("city").getAsString());
        // The server keeps the birthday as whole seconds since the epoch; the date is parsed in
        // the default time zone, so the expected value is that zone's midnight of 20 June 1995 in
        // milliseconds divided by 1000.
        long seconds = new SimpleDateFormat("yyyy-MM-dd").parse("1995-06-20").getTime() / 1000;
        assertEquals(String.valueOf(seconds), saved.get("birthday").getAsString());
        // Saving the profile leaves the stored login token as it was.
        assertEquals(member.getToken(), UserHelper.getUserInfo().getToken());

        // Opened again, the profile shows what was saved.
        info = openProfile();
        assertEquals("女", text(info, R.id.info_tvsex));
        assertEquals("中国-广东-深圳", text(info, R.id.info_tvhome));
        assertEquals("1995-06-20", text(info, R.id.info_tvbrithday));
        assertEquals("走遍世界", text(info, R.id.info_tvqianming));

        // Logged in afresh, the profile shows the edited name.
        UserHelper.login(new Gson().fromJson(api("login", "mobile", member.getMobile(), "password", "pw123456").get("data"), Login.class));
        assertEquals("小海", text(openProfile(), R.id.info_tvname));
    }

    @Test
    public void birthdayPopupCancelledLeavesTheBirthday() {
        loggedInMember();
        InfomationActivity info = openProfile();
        // The row text before editing is kept to prove that cancelling changes nothing.
        String before = text(info, R.id.info_tvbrithday);
        edit(R.id.info_llbrithday, BrithdayActivity.class, e -> {
            PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
            // focus going and coming back (the notification shade) keeps the one popup
            e.onWindowFocusChanged(false);
            e.onWindowFocusChanged(true);
            assertSame(popup, shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow());
            // Cancel must still finish the birthday screen, since edit asserts that it is
            // finishing.
            popup.getContentView().findViewById(R.id.pw_time_cancel).performClick();
        });
        assertEquals(before, text(info, R.id.info_tvbrithday));
        // The stored user info keeps the birthday 0 this member started with.
        assertEquals("0", UserHelper.getUserInfo().getBirthday());
    }

    private static int listCount(Activity a, int id) {
        ListView list = ((PullToRefreshListView) a.findViewById(id)).getRefreshableView();
        // The inner ListView's adapter holds two rows besides the data, one before it, so the
        // count drops 2 and row and tap shift by 1; 12 schools give an adapter count of 14 and a
        // listCount of 12. No adapter yet counts as 0, so the count can be polled before the first
        // page arrives.
        return list.getAdapter() == null ? 0 : list.getAdapter().getCount() - 2;
    }

    /** The college name in row i (0-based) of a pull list. */
    private static String row(Activity a, int id, int i) {
        ListView list = ((PullToRefreshListView) a.findViewById(id)).getRefreshableView();
        // Position i+1 skips the leading extra row; the view is built fresh from the adapter, so
        // rows that are off screen can be read too.
        View v = list.getAdapter().getView(i + 1, null, list);
        return ((TextView) v.findViewById(R.id.tv_college)).getText().toString();
    }

    private static void tap(Activity a, int id, int i) {
        ListView list = ((PullToRefreshListView) a.findViewById(id)).getRefreshableView();
        // The same i+1 is passed as position and id, so tap with 11 clicks adapter position 12,
        // the twelfth school.
        list.performItemClick(list.getAdapter().getView(i + 1, null, list), i + 1, i + 1);
    }

    @Test
    public void collegePickedFromCountryPagesAndFromSearch() {
        Login member = loggedInMember();
        InfomationActivity info = openProfile();

        // China has 12 schools: page 1 of 10, a pull-up brings page 2, a third pull finds no more.
        edit(R.id.info_llcolledge, CollegeActivity.class, c -> {
            until(() -> listCount(c, R.id.lv_college) == 10);
            assertEquals("北京大学", row(c, R.id.lv_college, 0));
            pull((PullToRefreshListView) c.findViewById(R.id.lv_college), true);
            until(() -> listCount(c, R.id.lv_college) == 12);
            assertEquals("南开大学", row(c, R.id.lv_college, 10));
            assertEquals("厦门大学", row(c, R.id.lv_college, 11));
            pull((PullToRefreshListView) c.findViewById(R.id.lv_college), true);
            // After the last page another pull-up adds nothing and shows this toast instead.
            untilToast("没有更多数据");
            assertEquals(12, listCount(c, R.id.lv_college));
            // Row 11 is the second school of page 2, the school the profile then shows.
            tap(c, R.id.lv_college, 11);
            save(c);
        });
        assertEquals("厦门大学", text(info, R.id.info_tvcolledge));

        // Another country, then a search: its 24 hits come in pages of the search itself.
        edit(R.id.info_llcolledge, CollegeActivity.class, c -> {
            until(() -> listCount(c, R.id.lv_college) == 10);
            // Switching country reloads the list with that country's own 5 schools.
            c.findViewById(R.id.rb_usa).performClick();
            until(() -> listCount(c, R.id.lv_college) == 5);
            assertEquals("哈佛大学", row(c, R.id.lv_college, 0));
            ((EditText) c.findViewById(R.id.et_search_college)).setText("大学");
            c.findViewById(R.id.btn_search_college).performClick();
            // The search screen gets the word through the started intent, which next builds it
            // from.
            CollegeSearchActivity s = next(c, CollegeSearchActivity.class);
            until(() -> listCount(s, R.id.lv_college_search) == 10);
            // a page that fails ends the pull-up and comes with the next one
            noServer();
            pull((PullToRefreshListView) s.findViewById(R.id.lv_college_search), true);
            untilToast("加载失败");
            // After the failure the list is no longer refreshing, which lets the next pull-up run.
            assertFalse(((PullToRefreshListView) s.findViewById(R.id.lv_college_search)).isRefreshing());
            // With the server address back, the repeated pull-up fetches page 2 of the search.
            Cfg.server = server();
            pull((PullToRefreshListView) s.findViewById(R.id.lv_college_search), true);
            until(() -> listCount(s, R.id.lv_college_search) == 20);
            assertEquals("南开大学", row(s, R.id.lv_college_search, 10));
            assertEquals("麦吉尔大学", row(s, R.id.lv_college_search, 19));
            pull((PullToRefreshListView) s.findViewById(R.id.lv_college_search), true);
            // The third page brings the last 4 of the 24 hits.
            until(() -> listCount(s, R.id.lv_college_search) == 24);
            // Row 19 is the last school of page 2.
            tap(s, R.id.lv_college_search, 19);
            save(s);
            assertTrue(s.isFinishing());
        });
        // The search screen answered nobody; the profile shows the kept school when it resumes.
        assertEquals("麦吉尔大学", text(info, R.id.info_tvcolledge));
        info.findViewById(R.id.headerContainer).findViewById(R.id.btnBack).performClick();
        until(() -> "麦吉尔大学".equals(serverMember(member).get("school").getAsString()));
    }

    @Test
    public void searchWithNoHitSaysSo() {
        loggedInMember();
        // The search screen is started directly with the word under the COLLEGESEARCH extra,
        // without the college list before it.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CollegeSearchActivity.class)
                .putExtra("COLLEGESEARCH", "没有这所");
        Robolectric.buildActivity(CollegeSearchActivity.class, intent).setup();
        untilToast("没有找到您要搜索的内容，请重新输入");
    }

    /** A JPEG of that size, as a camera, the crop screen or the gallery leaves it. */
    private static void writePicture(Uri where, int width, int height) throws Exception {
        // The Uri is taken as a file path and written to directly, after creating any missing
        // parent folders.
        File file = new File(where.getPath());
        file.getParentFile().mkdirs();
        BufferedImage image = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
        for (int x = 0; x < width; x++) {
            for (int y = 0; y < height; y++) {
                // Columns left of width/2 get one colour and the rest another; with width 90,
                // columns 0 to 44 take the first.
                image.setRGB(x, y, x < width / 2 ? 0x3366cc : 0xff9900);
            }
        }
        ImageIO.write(image, "jpg", file);
    }

    private static BufferedImage served(String path) throws Exception {
        // The path is appended to the server's base address, as the stored headerpic is such a
        // path.
        return ImageIO.read(new URL(server() + path));
    }

    private static void choosePhoto(InfomationActivity info, int button) {
        // Tapping the avatar opens a dialog holding the camera and gallery buttons; tapping either
        // must close it.
        info.findViewById(R.id.info_ivhead).performClick();
        ((Button) ShadowDialog.getLatestDialog().findViewById(button)).performClick();
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void newAvatarFromCameraOrGalleryIsUploadedAndShownOnMineTab() throws Exception {
        Login member = loggedInMember();
        ActivityController<MainTabActivity> main = Robolectric.buildActivity(MainTabActivity.class).setup();
        main.get().findViewById(R.id.main_tab_mine).performClick();
        // Idling the main looper lets the tab switch and its fragment settle before the avatar
        // view is looked up.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        main.get().findViewById(R.id.ivHead).performClick();
        assertEquals(InfomationActivity.class.getName(),
                shadowOf(main.get()).getNextStartedActivity().getComponent().getClassName());
        // The main screen is stopped as it would be behind the profile, and is resumed later to
        // reload the avatar.
        main.pause().stop();

        InfomationActivity info = openProfile();
        // Camera: the photo goes to the crop screen, whose square output is processed and sent.
        choosePhoto(info, R.id.btnTakePhoto);
        Intent camera = shadowOf(info).getNextStartedActivity();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        // The camera is played by writing a 90 by 60 picture where EXTRA_OUTPUT points and
        // answering RESULT_OK with no data.
        writePicture((Uri) camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT), 90, 60);
        shadowOf(info).receiveResult(camera, Activity.RESULT_OK, null);
        Intent crop = shadowOf(info).getNextStartedActivity();
        assertEquals("com.android.camera.action.CROP", crop.getAction());
        // The crop request takes the camera's file as its data, so the photo goes straight to
        // cropping.
        assertEquals(camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT), crop.getData());
        writePicture((Uri) crop.getParcelableExtra("output"), 64, 48);
        shadowOf(info).receiveResult(crop, Activity.RESULT_OK, null);
        Bitmap shown = ((BitmapDrawable) ((ImageView) info.findViewById(R.id.info_ivhead)).getDrawable()).getBitmap();
        // A 64 by 48 crop comes back as a 48 by 48 square, the side of the shorter edge.
        assertEquals(48, shown.getWidth());
        assertEquals(48, shown.getHeight());
        untilToast("头像更换成功");
        // The stored user's headerpic must match the server's, and the picture served at that path
        // is the same 48 square.
        String first = UserHelper.getUserInfo().getHeaderpic();
        assertEquals(first, serverMember(member).get("headerpic").getAsString());
        BufferedImage stored = served(first);
        assertEquals(48, stored.getWidth());
        assertEquals(48, stored.getHeight());

        // Gallery: the picked and cropped picture is sent the same way.
        choosePhoto(info, R.id.btnSelectPic);
        Intent gallery = shadowOf(info).getNextStartedActivity();
        assertEquals(Intent.ACTION_GET_CONTENT, gallery.getAction());
        // The gallery intent carries its own output extra, so the picked picture is written there;
        // 40 by 70 gives a 40 square, checked here by its height.
        writePicture((Uri) gallery.getParcelableExtra("output"), 40, 70);
        shadowOf(info).receiveResult(gallery, Activity.RESULT_OK, null);
        // The upload ends after receiveResult returns, so the test waits for headerpic to change
        // before reading it.
        until(() -> !first.equals(UserHelper.getUserInfo().getHeaderpic()));
        String second = UserHelper.getUserInfo().getHeaderpic();
        assertEquals(second, serverMember(member).get("headerpic").getAsString());
        assertEquals(40, served(second).getHeight());

        // Back on the mine tab, the new picture is loaded from the server into the avatar.
        info.findViewById(R.id.headerContainer).findViewById(R.id.btnBack).performClick();
        until(() -> second.equals(serverMember(member).get("headerpic").getAsString()));
        // Resuming the mine tab reloads the avatar; a width of 40 proves the second picture was
        // loaded.
        main.restart().start().resume();
        ImageView head = (ImageView) main.get().findViewById(R.id.ivHead);
        until(() -> head.getDrawable() instanceof BitmapDrawable
                && ((BitmapDrawable) head.getDrawable()).getBitmap().getWidth() == 40);
        // The avatar view's tag holds the address it was loaded from, which ends with the stored
        // path.
        assertTrue(((String) head.getTag()).endsWith(second));

        // The mine tab left while the picture downloads: the picture is still blurred.
        ActivityController<MainTabActivity> left = Robolectric.buildActivity(MainTabActivity.class).setup();
        left.get().findViewById(R.id.main_tab_mine).performClick();
        // executePendingTransactions shows the mine fragment at once, so headerImg exists before
        // the screen is destroyed.
        left.get().getSupportFragmentManager().executePendingTransactions();
        ImageView background = (ImageView) left.get().findViewById(R.id.headerImg);
        // The screen is destroyed straight away; the view reference kept above must still get the
        // 40-wide picture.
        left.pause().stop().destroy();
        until(() -> background.getDrawable() instanceof BitmapDrawable
                && ((BitmapDrawable) background.getDrawable()).getBitmap().getWidth() == 40);
    }

    private static ActivityController<MainTabActivity> mineTab() {
        // The same steps as the start of the avatar test: build the main screen, tap the mine tab
        // and idle the main looper.
        ActivityController<MainTabActivity> main = Robolectric.buildActivity(MainTabActivity.class).setup();
        main.get().findViewById(R.id.main_tab_mine).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        return main;
    }

    private static int resId(View imageView) {
        // The drawable's shadow gives the resource id it was made from, so images are compared by
        // id.
        return shadowOf(((ImageView) imageView).getDrawable()).getCreatedFromResId();
    }

    private static void change(Login m, String json) {
        // The server answers result 1 when the change is taken; anything else fails the test
        // before any screen is built.
        assertEquals(1, api("change_member_info", "token", m.getToken(), "mid", m.getMid(), "txt", json)
                .get("result").getAsInt());
    }

    @Test
    public void mineTabShowsNameSexPlaceAndCareerBadgeOfTheMember() {
        Login m = register(newMobile(), "pw123456");
        change(m, "{\"truename\":\"王海\",\"sex\":\"2\",\"country\":\"中国\",\"province\":\"广东\",\"city\":\"深圳\",\"type\":\"2\"}");
        // The member as the server now holds it becomes the logged-in user, so the tab reads the
        // changed fields.
        UserHelper.login(new com.google.gson.Gson().fromJson(serverMember(m), Login.class));
        ActivityController<MainTabActivity> main = mineTab();
        Activity a = main.get();
        assertEquals("王海", text(a, R.id.tvMineName));
        // Sex 2 shows the sex11 image.
        assertEquals(R.mipmap.sex11, resId(a.findViewById(R.id.ivSex)));
        // Here the place parts are joined with spaces, unlike the hyphens of the profile row.
        assertEquals("中国 广东 深圳", text(a, R.id.tvMineAddress));
        assertEquals(View.VISIBLE, a.findViewById(R.id.tvMineAddressImg).getVisibility());
        // Type 2 shows this career label with the icon1 badge.
        assertEquals("海外校友", text(a, R.id.tvMineCareer));
        assertEquals(R.mipmap.icon1, resId(a.findViewById(R.id.ivAuthentication)));

        // Another type, sex and no place, as the tab shows them when it comes back.
        UserInfo info = UserHelper.getUserInfo();
        info.setType("3");
        info.setSex("1");
        info.setCountry("");
        info.setProvince("");
        info.setCity("");
        UserHelper.setUserInfo(info);
        // Pausing and resuming makes the tab read the stored user info again.
        main.pause().resume();
        assertEquals("国内导师", text(a, R.id.tvMineCareer));
        assertEquals(R.mipmap.icon2, resId(a.findViewById(R.id.ivAuthentication)));
        assertEquals(R.mipmap.sex22, resId(a.findViewById(R.id.ivSex)));
        // With every place part empty the address line is hidden.
        assertEquals(View.GONE, a.findViewById(R.id.tvMineAddress).getVisibility());

        info.setType("1");
        UserHelper.setUserInfo(info);
        main.pause().resume();
        // Type 1 hides both the career label and the badge.
        assertEquals(View.GONE, a.findViewById(R.id.tvMineCareer).getVisibility());
        assertEquals(View.GONE, a.findViewById(R.id.ivAuthentication).getVisibility());
        // Each blur of the header picture releases what it made.
        for (Throwable open : ShadowCloseGuard.getErrors()) {
            // The test fails if any unclosed-resource report has a renderscript frame in its
            // stack.
            assertFalse(Arrays.toString(open.getStackTrace()).contains("android.renderscript"));
        }
    }
}
