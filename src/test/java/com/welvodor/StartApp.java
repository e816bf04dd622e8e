package com.welvodor;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;

import com.welvodor.activity.GuideActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

/**
 * Starts the app (README: mvn -B test -Dtest=StartApp): the stub server on a free port of
 * 127.0.0.1, the manifest's launcher activity, the screens the splash hands over to (on a fresh
 * install the guide pages, then the main screen); prints each screen's texts and saves the last as
 * target/start-screen.png. Not named *Test, so plain test runs skip it.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp extends AppTestBase {

    @Test
    public void start() throws Exception {
        System.out.println("server: " + server());
        Context context = RuntimeEnvironment.getApplication();
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        Class<? extends Activity> launcher = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        Activity splash = Robolectric.buildActivity(launcher, launch).setup().get();
        until(splash::isFinishing);
        Activity screen = show(shadowOf(splash).getNextStartedActivity());
        // A fresh install shows the guide pages first; the last page's button leads on.
        if (screen instanceof GuideActivity) {
            ((ViewGroup) screen.findViewById(R.id.navLayout)).getChildAt(3).performClick();
            screen.findViewById(R.id.guide_btn).performClick();
            screen = show(shadowOf(screen).getNextStartedActivity());
        }

        View root = screen.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream("target/start-screen.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("saved: target/start-screen.png");
    }

    /** The screen an intent starts, shown; prints its texts. */
    private static Activity show(Intent intent) throws Exception {
        Activity screen = Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent)
                .setup().visible().get();
        until(() -> true);
        System.out.println("screen: " + screen.getClass().getSimpleName());
        for (String text : texts(screen.getWindow().getDecorView())) {
            System.out.println("text: " + text);
        }
        return screen;
    }
}
