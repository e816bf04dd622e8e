package com.welvodor.shells;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.widget.TextView;

import com.welvodor.AppTestBase;
import com.welvodor.R;

import org.robolectric.Robolectric;

/** Helpers for the screens of the shells area: follow a started screen, read a title, go back. */
abstract class ShellsTestBase extends AppTestBase {

    /** A plain host for the fragments that no screen of the app hosts. */
    public static class Host extends FragmentActivity {
    }

    /** The screen the activity started last, checked to be of the expected class and built. */
    static <T extends Activity> T next(Activity from, Class<T> expected) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(expected, intent).setup().get();
    }

    static String title(Activity a) {
        return ((TextView) a.findViewById(R.id.headerTitle)).getText().toString();
    }

    static void back(Activity a) {
        a.findViewById(R.id.btnBack).performClick();
        assertTrue(a.isFinishing());
    }

    static Host host(Fragment fragment) {
        Host host = Robolectric.buildActivity(Host.class).setup().get();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        return host;
    }
}
