/*
 * Launches MyAppActivity through create, start and resume and prints four things: the theme, the
 * fullscreen flag, the content view's class, and the cache path handed to the engine. It then runs
 * the activity to destroy. Setting ShadowLog.stream sends android.util.Log output, including the
 * analytics and ad lines, to standard out.
 */
package com.lannetix.rykit.maggacha;

import android.view.ViewGroup;
import android.view.WindowManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowLog;

/**
 * The host's part: launches MyAppActivity as the launcher would, with Robolectric's log on the
 * console, then stops it. Not in the default test run: mvn test -Dtest=StartExample
 */
@RunWith(RobolectricTestRunner.class)
public class StartExample {

    @Test
    public void launch() {
        // Set before the activity is built, because lines logged earlier are not streamed and
        // onCreate's output would be lost.
        ShadowLog.stream = System.out;
        ActivityController<MyAppActivity> controller = Robolectric.buildActivity(MyAppActivity.class);
        MyAppActivity activity = controller.create().start().resume().get();

        ShadowMyAppActivity game = Shadow.extract(activity);
        ViewGroup content = activity.findViewById(android.R.id.content);
        System.out.println("theme AppTheme: " + (activity.getThemeResId() == R.style.AppTheme));
        System.out.println("fullscreen: "
                + ((activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0));
        System.out.println("content: " + content.getChildAt(0).getClass().getName());
        System.out.println("native game's external cache dir: " + game.externalCacheDir);

        // Running the remaining lifecycle prints the log lines from pause, stop and destroy as
        // well.
        controller.pause().stop().destroy();
    }
}
