package com.welvodor;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.google.gson.JsonObject;
import com.welvodor.bean.Login;
import com.welvodor.helper.UserHelper;
import com.welvodor.utils.Cfg;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.ServerSocket;
import java.net.URL;
import java.net.URLEncoder;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.BooleanSupplier;

import stubserver.StubServer;

/**
 * Runs the app in Robolectric against one stub server per test run, started on a free port of
 * 127.0.0.1; the Cfg setting points at it before each test. Server state lasts the whole run, so
 * each test makes its own members.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {

    private static String base;
    private static final AtomicInteger mobiles = new AtomicInteger((int) (System.nanoTime() % 100000));

    protected static synchronized String server() {
        if (base == null) {
            base = new StubServer().start(0);
        }
        return base;
    }

    @Before
    public void pointAtServer() {
        Cfg.server = server();
    }

    /** A mobile number no other test uses. */
    protected static String newMobile() {
        return "139" + String.format("%08d", mobiles.incrementAndGet());
    }

    /** Points the app at a port where nothing listens, so its next requests fail. */
    protected static void noServer() {
        try (ServerSocket socket = new ServerSocket(0)) {
            Cfg.server = "http://127.0.0.1:" + socket.getLocalPort();
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
    }

    /** Posts a form to an action of the server, as a setup step; the reply as JSON. */
    protected static JsonObject api(String action, String... keyValues) {
        try {
            StringBuilder body = new StringBuilder();
            for (int i = 0; i < keyValues.length; i += 2) {
                body.append(i == 0 ? "" : "&").append(URLEncoder.encode(keyValues[i], "UTF-8"))
                        .append('=').append(URLEncoder.encode(keyValues[i + 1], "UTF-8"));
            }
            HttpURLConnection c = (HttpURLConnection) new URL(server() + "/index.php?m=Api&c=Haiwai&a=" + action).openConnection();
            c.setDoOutput(true);
            c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            try (OutputStream out = c.getOutputStream()) {
                out.write(body.toString().getBytes("UTF-8"));
            }
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            try (InputStream in = c.getInputStream()) {
                in.transferTo(bytes);
            }
            return new Gson().fromJson(bytes.toString("UTF-8"), JsonObject.class);
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    /** Registers a member on the server; the login reply's member. */
    protected static Login register(String mobile, String password) {
        api("register", "mobile", mobile, "password", password, "areacode", "86");
        JsonObject login = api("login", "mobile", mobile, "password", password);
        return new Gson().fromJson(login.get("data"), Login.class);
    }

    /** A new member, logged in on this phone as the app's login does. */
    protected static Login loggedInMember() {
        Login member = register(newMobile(), "pw123456");
        UserHelper.login(member);
        return member;
    }

    /** Runs the main looper until the condition holds (background requests deliver there). */
    protected static void until(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 15000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                fail("condition not met in time");
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
    }

    /**
     * A user's pull on a pull-to-refresh list released past the threshold: from the end of the
     * list (up) or from its start.
     */
    protected static void pull(PullToRefreshBase<?> view, boolean up) {
        try {
            set(view, "mCurrentMode", up ? PullToRefreshBase.Mode.PULL_FROM_END : PullToRefreshBase.Mode.PULL_FROM_START);
            set(view, "mState", PullToRefreshBase.State.RELEASE_TO_REFRESH);
            set(view, "mIsBeingDragged", true);
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
        view.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
    }

    private static void set(Object target, String name, Object value) throws Exception {
        Field f = PullToRefreshBase.class.getDeclaredField(name);
        f.setAccessible(true);
        f.set(target, value);
    }

    protected static void untilToast(String text) {
        until(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    /** The texts of all shown TextViews (buttons included) under a view. */
    protected static List<String> texts(View root) {
        List<String> out = new ArrayList<>();
        collect(root, out);
        return out;
    }

    private static void collect(View v, List<String> out) {
        if (v.getVisibility() != View.VISIBLE) {
            return;
        }
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
            out.add(((TextView) v).getText().toString());
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                collect(((ViewGroup) v).getChildAt(i), out);
            }
        }
    }
}
