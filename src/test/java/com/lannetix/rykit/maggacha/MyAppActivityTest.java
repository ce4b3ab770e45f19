/*
 * Checks MyAppActivity's lifecycle behaviour on a Robolectric launch set up by GameTestBase. It
 * covers window setup at start, the early return for a second instance that is not task root, the
 * dropping of bridge calls between stop and start, back-key handling, and forwarding of lifecycle
 * events to the banner. Bridge calls go through fromNative so they arrive off the main thread.
 */
package com.lannetix.rykit.maggacha;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.opengl.GLSurfaceView;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;

public class MyAppActivityTest extends GameTestBase {

    @Test
    public void startAppliesThemeAndFullscreenAndHandsTheEngineItsCacheDir() {
        assertTrue(activity.getWindow().hasFeature(Window.FEATURE_NO_TITLE));
        assertTrue((activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0);
        assertEquals(R.style.AppTheme, activity.getThemeResId());
        ViewGroup content = activity.findViewById(android.R.id.content);
        assertTrue(content.getChildAt(0) instanceof GLSurfaceView);
        assertEquals(activity.getExternalCacheDir().getPath(), game().externalCacheDir);
        // The analytics service logs started when its instance is obtained, so this line shows the
        // analytics helper was initialised during launch.
        assertTrue(logged("Analytics").contains("started"));
    }

    @Test
    public void secondInstanceStopsAfterSuperOnCreate() {
        ActivityController<MyAppActivity> second = Robolectric.buildActivity(MyAppActivity.class);
        // Marking the activity as not task root selects the early return. super.onCreate still
        // builds the GLSurfaceView, but externalCacheDir stays null because the engine hand-off
        // never runs.
        shadowOf(second.get()).setIsTaskRoot(false);
        second.create();
        ShadowMyAppActivity game = Shadow.extract(second.get());
        assertTrue(second.get().getGLSurfaceView() != null);
        assertNull(game.externalCacheDir);
    }

    @Test
    public void bridgeCallsAreDroppedWhileStopped() throws InterruptedException {
        // While stopped, showWeb must start nothing; after start, the same call opens the given
        // URL.
        controller.pause().stop();
        fromNative(() -> PlatformBridge.showWeb("https://example.com/stopped"));
        assertNull(nextStarted());

        controller.start();
        fromNative(() -> PlatformBridge.showWeb("https://example.com/started"));
        assertEquals("https://example.com/started", nextStarted().getDataString());
    }

    @Test
    public void repeatedBackKeyIsSwallowed() {
        // A repeat count of 1 makes this a repeated key-up, which dispatch reports as handled
        // while the activity neither finishes nor moves to back.
        KeyEvent repeatedUp = new KeyEvent(0, 0, KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK, 1, 0, 0, 0, KeyEvent.FLAG_TRACKING);
        assertTrue(activity.dispatchKeyEvent(repeatedUp));
        assertFalse(activity.isFinishing() || shadowOf(activity).isTaskMovedToBack());

        KeyEvent up = new KeyEvent(0, 0, KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK, 0, 0, 0, 0, KeyEvent.FLAG_TRACKING);
        activity.dispatchKeyEvent(up);
        // Either outcome counts, since a plain back key-up may finish the activity or move its
        // task to back.
        assertTrue(activity.isFinishing() || shadowOf(activity).isTaskMovedToBack());
    }

    @Test
    public void adsPauseResumeAndDestroyWithTheActivity() {
        activity.showBannerAd("ad_spot_full_start", true);
        controller.pause().resume().pause().stop().destroy();
        // Only the last four Ads lines are compared, because earlier lines come from
        // initialisation and loading. The second pause is the one issued before stop and destroy.
        assertEquals(java.util.Arrays.asList(
                "banner paused: ca-app-pub-0000000000000000/1111111111",
                "banner resumed: ca-app-pub-0000000000000000/1111111111",
                "banner paused: ca-app-pub-0000000000000000/1111111111",
                "banner destroyed: ca-app-pub-0000000000000000/1111111111"),
                logged("Ads").subList(logged("Ads").size() - 4, logged("Ads").size()));
    }
}
