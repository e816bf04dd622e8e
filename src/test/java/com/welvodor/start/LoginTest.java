/*
 * Robolectric tests of login against a live server. The first test registers a member and sets a
 * name for them. Logged out, the mine tab shows the prompt to log in; after a login through
 * LoginActivity, the main screen is paused and resumed and shows the name. The second test checks
 * the order of refusals: empty user, empty password, wrong password, then a server that does not
 * reply.
 */
package com.welvodor.start;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;
import android.widget.TextView;

import com.welvodor.AppTestBase;
import com.welvodor.R;
import com.welvodor.activity.LoginActivity;
import com.welvodor.activity.MainTabActivity;
import com.welvodor.bean.Login;
import com.welvodor.helper.UserHelper;
import com.welvodor.utils.Cfg;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;


public class LoginTest extends AppTestBase {

    @Test
    public void logsInAndTheMineTabShowsTheName() {
        String mobile = newMobile();
        Login member = register(mobile, "secret1");
        // The name is sent as JSON in the txt field, so the mine tab can show it after login.
        api("change_member_info", "token", member.getToken(), "mid", member.getMid(), "txt", "{\"truename\":\"王小明\"}");

        ActivityController<MainTabActivity> main = Robolectric.buildActivity(MainTabActivity.class).setup();
        main.get().findViewById(R.id.main_tab_mine).performClick();
        until(() -> "请登录".equals(((TextView) main.get().findViewById(R.id.tvMineName)).getText().toString()));

        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.et_usernumber)).setText(mobile);
        ((EditText) login.findViewById(R.id.et_password)).setText("secret1");
        login.findViewById(R.id.btn_login).performClick();
        // A successful login finishes the login screen, and only then is UserHelper checked.
        until(login::isFinishing);
        assertTrue(UserHelper.isLogin());

        // Pausing and resuming the main screen is what makes the mine tab read the logged-in
        // member again.
        main.pause().resume();
        until(() -> "王小明".equals(((TextView) main.get().findViewById(R.id.tvMineName)).getText().toString()));
    }

    @Test
    public void refusesEmptyFieldsAWrongPasswordAndNoReply() throws Exception {
        String mobile = newMobile();
        register(mobile, "secret1");
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        EditText user = login.findViewById(R.id.et_usernumber);
        EditText password = login.findViewById(R.id.et_password);

        // Empty fields are refused in order: the user name first, then the password, each with its
        // own toast.
        login.findViewById(R.id.btn_login).performClick();
        untilToast("用户名不能为空！");
        user.setText(mobile);
        login.findViewById(R.id.btn_login).performClick();
        untilToast("登录密码不能为空！");
        password.setText("wrong");
        login.findViewById(R.id.btn_login).performClick();
        // A wrong password gives a toast ending in "!", the screen stays open, and no one is
        // logged in.
        untilToast("加载失败!");
        assertFalse(login.isFinishing());
        assertFalse(UserHelper.isLogin());

        // a server that sends no reply: the request fails with an empty body
        noServer();
        password.setText("secret1");
        login.findViewById(R.id.btn_login).performClick();
        // With no reply the toast has no "!", unlike the wrong-password case.
        untilToast("加载失败");
        assertFalse(UserHelper.isLogin());
    }
}
