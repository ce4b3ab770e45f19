package com.lannetix.rykit.maggacha;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowLog;

/** Starts MyAppActivity as the launcher would and makes bridge calls as the native game does. */
@RunWith(RobolectricTestRunner.class)
public abstract class GameTestBase {

    protected ActivityController<MyAppActivity> controller;
    protected MyAppActivity activity;

    @Before
    public void launch() {
        controller = Robolectric.buildActivity(MyAppActivity.class).setup();
        activity = controller.get();
    }

    protected ShadowMyAppActivity game() {
        return Shadow.extract(activity);
    }

    /** Calls from a thread of its own while the main looper runs, until that call has returned. */
    protected static void fromNative(Runnable call) throws InterruptedException {
        Thread thread = new Thread(call, "native");
        thread.start();
        do {
            idleMain();
            thread.join(10);
        } while (thread.isAlive());
        idleMain();
    }

    /** Runs what waits on the main looper, such as the services' task listeners. */
    protected static void idleMain() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected Intent nextStarted() {
        return shadowOf(activity).getNextStartedActivity();
    }

    /** The messages logged under a tag, oldest first. */
    protected static List<String> logged(String tag) {
        List<String> messages = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            messages.add(item.msg);
        }
        return messages;
    }
}
