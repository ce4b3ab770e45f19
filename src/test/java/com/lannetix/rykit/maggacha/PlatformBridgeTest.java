package com.lannetix.rykit.maggacha;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import ads.AdView;
import ads.InterstitialAd;

import java.util.Arrays;

import org.junit.Test;
import org.robolectric.shadows.ShadowPackageManager;

public class PlatformBridgeTest extends GameTestBase {

    /**
     * Contains spaces and an ampersand so the tests show the message survives URI encoding
     * unchanged.
     */
    private static final String MSG = "I got 3 coins & more";

    /**
     * Runs showWeb, asserts that the Intent it started is a view action, and returns it.
     */
    private Intent viewed(String url) throws InterruptedException {
        fromNative(() -> PlatformBridge.showWeb(url));
        Intent intent = nextStarted();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        return intent;
    }

    @Test
    public void showWebOpensPlainUrlsAndTheReviewAndStorePages() throws InterruptedException {
        assertEquals("https://example.com/a", viewed("https://example.com/a").getDataString());
        assertEquals(activity.getString(R.string.review_url), viewed("self://review").getDataString());
        assertEquals(activity.getString(R.string.store_url), viewed("self://store").getDataString());
    }

    @Test
    public void showWebSimilarOpensTheRelatedAppWhenInstalledElseItsStorePage() throws InterruptedException {
        String related = "com.lannetix.rykit.hakosute";
        // With the related package not installed, its store page is opened.
        assertEquals("market://details?id=" + related, viewed("self://similar").getDataString());

        // Registers a launcher activity for the package so that getLaunchIntentForPackage finds it
        // and the app itself is started.
        ComponentName main = new ComponentName(related, related + ".Main");
        ShadowPackageManager packages = shadowOf(activity.getPackageManager());
        packages.addActivityIfNotPresent(main);
        IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
        launcher.addCategory(Intent.CATEGORY_LAUNCHER);
        packages.addIntentFilterForActivity(main, launcher);
        fromNative(() -> PlatformBridge.showWeb("self://similar"));
        assertEquals(main, nextStarted().getComponent());
    }

    @Test
    public void finishApplicationMovesTheTaskBackAndHooksReleaseTheCaller() throws InterruptedException {
        long begin = System.currentTimeMillis();
        fromNative(PlatformBridge::onLaunched);
        fromNative(PlatformBridge::onStarted);
        // Both hooks must return to the caller promptly; the two-second bound catches a caller
        // left waiting.
        assertTrue(System.currentTimeMillis() - begin < 2000);

        fromNative(PlatformBridge::finishApplication);
        assertTrue(shadowOf(activity).isTaskMovedToBack());
        // finishApplication moves the task to back without finishing the activity.
        assertTrue(!activity.isFinishing());
    }

    @Test
    public void sendSnsMsgSharesTheMessageForEachTag() throws InterruptedException {
        fromNative(() -> PlatformBridge.sendSnsMsg("sns_share", MSG, "https://example.com/g"));
        Intent chooser = nextStarted();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser wraps the send Intent, whose text is the message and the URL joined by a
        // space.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT, Intent.class);
        assertEquals(MSG + " https://example.com/g", send.getStringExtra(Intent.EXTRA_TEXT));

        fromNative(() -> PlatformBridge.sendSnsMsg("sns_twitter", MSG, "https://example.com/g"));
        Intent tweet = nextStarted();
        // Query parameters come back decoded, so equality with MSG shows the & was escaped in the
        // tweet URL.
        assertEquals(MSG, tweet.getData().getQueryParameter("text"));
        assertEquals("https://example.com/g", tweet.getData().getQueryParameter("url"));

        fromNative(() -> PlatformBridge.sendSnsMsg("sns_facebook", MSG, ""));
        Intent facebook = nextStarted();
        assertEquals("com.facebook.katana", facebook.getPackage());
        assertEquals(MSG, facebook.getStringExtra(Intent.EXTRA_TEXT));

        fromNative(() -> PlatformBridge.sendSnsMsg("sns_line", MSG, ""));
        Intent line = nextStarted();
        assertEquals("line", line.getData().getScheme());
        // The last path segment also comes back decoded, so equality with MSG shows the message
        // was escaped in the LINE URI.
        assertEquals(MSG, line.getData().getLastPathSegment());

        fromNative(() -> PlatformBridge.sendSnsMsg("sns_other", MSG, ""));
        // An unknown tag starts nothing.
        assertNull(nextStarted());
    }

    @Test
    public void sendAnalyticsEventLogsOneEventWithTheValuesGiven() throws InterruptedException {
        fromNative(() -> PlatformBridge.sendAnalyticsEvent("coin", "gacha", 3));
        fromNative(() -> PlatformBridge.sendAnalyticsEvent("item", "coin", "gacha"));
        // Parameters are logged in name order, so level sits between item_id and method.
        assertEquals(Arrays.asList("started",
                "select_item item_id=coin level=3 method=gacha",
                "select_content content_type=item item_id=coin method=gacha"), logged("Analytics"));
    }

    private String shownAd(String spot) throws InterruptedException {
        fromNative(() -> PlatformBridge.showFullAd(spot));
        Intent shown = nextStarted();
        // Reads the unit from the Intent that showing an interstitial starts; the result is null
        // when nothing was shown.
        return (shown == null) ? null : shown.getStringExtra(InterstitialAd.EXTRA_AD_UNIT);
    }

    @Test
    public void showFullAdShowsThePreparedInterstitialThenPreparesTheNext() throws InterruptedException {
        // ad_spot_full_award shows on its first call, so its ad was already loaded when the
        // activity started. ad_spot_full_start shows nothing first, then shows its reloaded ad. An
        // unknown spot shows nothing.
        assertEquals("ca-app-pub-0000000000000000/2222222222", shownAd("ad_spot_full_award"));
        assertEquals("ca-app-pub-0000000000000000/2222222222", shownAd("ad_spot_full_award"));
        assertNull(shownAd("ad_spot_full_start"));
        assertEquals("ca-app-pub-0000000000000000/1111111111", shownAd("ad_spot_full_start"));
        assertNull(shownAd("nope"));
    }

    private FrameLayout.LayoutParams banner() {
        ViewGroup content = activity.findViewById(android.R.id.content);
        // The GLSurfaceView is child 0 and the banner child 1; a count of 2 after the second call
        // shows the banner was replaced rather than added.
        assertEquals(2, content.getChildCount());
        AdView banner = (AdView) content.getChildAt(1);
        assertEquals("ca-app-pub-0000000000000000/1111111111", banner.getAdUnit());
        return (FrameLayout.LayoutParams) banner.getLayoutParams();
    }

    @Test
    public void showBannerAdPlacesTheBannerAtTheBottomOrTop() throws InterruptedException {
        fromNative(() -> PlatformBridge.showBannerAd("ad_spot_full_start", true));
        // Only the vertical gravity bits are compared; the horizontal centring is masked away.
        assertEquals(Gravity.BOTTOM, banner().gravity & Gravity.VERTICAL_GRAVITY_MASK);
        fromNative(() -> PlatformBridge.showBannerAd("ad_spot_full_start", false));
        assertEquals(Gravity.TOP, banner().gravity & Gravity.VERTICAL_GRAVITY_MASK);
    }
}
