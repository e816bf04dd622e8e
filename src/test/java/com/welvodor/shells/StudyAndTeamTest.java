/*
 * Robolectric tests for two areas of screens: the study application screen and the screen for
 * going abroad together. Each test builds a screen and clicks its views. It follows every activity
 * the click starts through next(), checks titles, row and grid contents and toasts, and closes
 * each screen through back(). The first test also switches the tabs of the teacher page and checks
 * which fragment is shown. The second goes from team search to the result screen, and from team
 * creation to the apply screen.
 */
package com.welvodor.shells;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.welvodor.R;
import com.welvodor.activity.ApplyActivity;
import com.welvodor.activity.ApplyStudyActivity;
import com.welvodor.activity.BtnAddFriendActivity;
import com.welvodor.activity.CountryActivity;
import com.welvodor.activity.CreateTeam2Activity;
import com.welvodor.activity.CreateTeamActivity;
import com.welvodor.activity.DetailTeacherActivity;
import com.welvodor.activity.GoTogetherActivity;
import com.welvodor.activity.SearchResultActivity;
import com.welvodor.activity.SearchTeamActivity;
import com.welvodor.fragment.TeacherOverseasFragment;
import com.welvodor.fragment.TeacherQuestionFragment;
import com.welvodor.fragment.TeacherServiceFragment;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.Arrays;
import java.util.List;

public class StudyAndTeamTest extends ShellsTestBase {

    @Test
    public void studyApplicationOpensTheTeacherPageWithThreeTabsAndTheCountryPage() {
        ApplyStudyActivity study = Robolectric.buildActivity(ApplyStudyActivity.class).setup().get();
        assertEquals("申请留学", title(study));
        LinearLayout alumni = study.findViewById(R.id.llApplyStudy_Alumni);
        LinearLayout teachers = study.findViewById(R.id.llApplyStudy_teachers);
        // The alumni list has 8 rows and the teacher list 15. Each row's single text ends in its
        // index, so the last rows, at indexes 7 and 14, read "…7" and "…14".
        assertEquals(8, alumni.getChildCount());
        assertEquals(15, teachers.getChildCount());
        assertEquals(Arrays.asList("海外校友7"), texts(alumni.getChildAt(7)));
        assertEquals(Arrays.asList("国内导师14"), texts(teachers.getChildAt(14)));
        // A teacher row's image answers with a toast naming its index, while an alumni row's
        // image, clicked below, opens a new screen instead.
        teachers.getChildAt(14).findViewById(R.id.img_alumni).performClick();
        untilToast("当前点击图片14");

        // Each of the four images starts CountryActivity. back() finishes only that country
        // screen, so study stays open and the next loop pass reads the next intent it starts.
        for (int id : new int[]{R.id.second_img1, R.id.second_img2, R.id.second_img3, R.id.second_img4}) {
            study.findViewById(id).performClick();
            CountryActivity country = next(study, CountryActivity.class);
            assertEquals("国家", title(country));
            back(country);
        }

        alumni.getChildAt(3).findViewById(R.id.img_alumni).performClick();
        DetailTeacherActivity teacher = next(study, DetailTeacherActivity.class);
        RadioGroup tabs = teacher.findViewById(R.id.detail_teacher_rg);
        assertEquals(Arrays.asList("服务", "问答", "海外圈"), texts(tabs));
        List<Class<?>> pages = Arrays.asList(TeacherServiceFragment.class, TeacherQuestionFragment.class, TeacherOverseasFragment.class);
        // The order 0, 1, 2, 0 returns to the first tab, which proves a page can be shown again
        // after being hidden. Idling the main looper runs the posted fragment work before the
        // checks.
        for (int i : new int[]{0, 1, 2, 0}) {
            tabs.getChildAt(i).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            // Of all fragments the manager holds, only the one for the clicked tab may be visible,
            // and its view must sit directly in the detail_teacher_fragment container.
            for (Fragment f : teacher.getSupportFragmentManager().getFragments()) {
                boolean shown = f.getClass() == pages.get(i);
                assertEquals(f.getClass().getSimpleName(), shown, !f.isHidden());
                if (shown) {
                    assertSame(teacher.findViewById(R.id.detail_teacher_fragment), f.getView().getParent());
                }
            }
        }
        // Still three fragments after four clicks: going back to a tab reuses its fragment rather
        // than adding another.
        assertEquals(3, teacher.getSupportFragmentManager().getFragments().size());
        teacher.findViewById(R.id.ibRight).performClick();
        untilToast("标题图片");
        teacher.findViewById(R.id.fab4).performClick();
        // The add-friend screen is only checked by the class of the intent; it is not built.
        assertEquals(BtnAddFriendActivity.class.getName(), shadowOf(teacher).getNextStartedActivity().getComponent().getClassName());
        back(teacher);
    }

    @Test
    public void goTogetherSearchesTeamsAndCreatesOne() {
        GoTogetherActivity go = Robolectric.buildActivity(GoTogetherActivity.class).setup().get();
        assertEquals("结伴出国", title(go));
        GridView official = go.findViewById(R.id.together_offical_team);
        GridView hot = go.findViewById(R.id.together_hot_team);
        // Both grids fill later than setup, so the test waits until each holds 4 children before
        // reading them.
        until(() -> official.getChildCount() == 4 && hot.getChildCount() == 4);
        assertEquals(Arrays.asList("官方福利，境外接机！", "中国 北京", "澳大利亚 墨尔本", "8月 35人报名"), texts(hot.getChildAt(3)));
        assertTrue(texts(official).contains("英国 伦敦"));

        go.findViewById(R.id.together_title_btn1).performClick();
        SearchTeamActivity search = next(go, SearchTeamActivity.class);
        assertEquals("搜索小组", title(search));
        search.findViewById(R.id.search_team_button).performClick();
        SearchResultActivity result = next(search, SearchResultActivity.class);
        assertEquals("中国 北京-美国 佛罗里达 8月", ((TextView) result.findViewById(R.id.SearchResult_headerTitle)).getText().toString());
        GridView found = result.findViewById(R.id.SearchResult_team);
        // The result grid may lay out fewer children than its adapter holds; the adapter is
        // checked for 5 items.
        until(() -> found.getChildCount() > 1);
        assertEquals(5, found.getAdapter().getCount());
        assertTrue(texts(found.getChildAt(1)).contains("地点2"));
        // An item click at position 1 gives a toast with that position as text.
        found.performItemClick(found.getChildAt(1), 1, 1);
        untilToast("1");
        result.findViewById(R.id.SearchResult_ibRight).performClick();
        untilToast("更多");
        // The result screen has its own header and back ids, so it reads them directly and does
        // not use title() or back().
        result.findViewById(R.id.SearchResult_btnBack).performClick();
        assertTrue(result.isFinishing());

        go.findViewById(R.id.together_title_btn2).performClick();
        CreateTeamActivity create = next(go, CreateTeamActivity.class);
        assertEquals("创建小组", title(create));
        create.findViewById(R.id.create_team_button).performClick();
        ApplyActivity apply = next(create, ApplyActivity.class);
        assertEquals("成为导师", title(apply));
        // Going back from the apply screen finishes only that screen; the create screen that
        // started it stays open.
        back(apply);
        assertFalse(create.isFinishing());

        // The agreement screen is built directly; its button must start the same apply screen.
        CreateTeam2Activity agreement = Robolectric.buildActivity(CreateTeam2Activity.class).setup().get();
        assertEquals("小组协议", title(agreement));
        agreement.findViewById(R.id.create_team_button).performClick();
        next(agreement, ApplyActivity.class);
        back(agreement);
    }
}
