/*
 * Wraps the ad library in three parts. initialize stores the activity and starts the service.
 * Interstitials are loaded into a map keyed by ad unit and taken out of it when shown. One banner
 * view at a time is added to the activity's content view. initialize must come before showBanner,
 * which uses the stored activity. The lifecycle methods forward pause, resume and destroy to the
 * current banner and do nothing when none is shown.
 */
package com.lannetix.rykit.maggacha;

import android.app.Activity;
import android.util.Log;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import ads.AdView;
import ads.Ads;
import ads.InterstitialAd;

import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

import java.util.HashMap;
import java.util.Map;

/**
 * Interstitials prepared per ad unit, and one banner at the top or bottom of the activity's content.
 */
public class GoogleAdHelper {

    private static final String TAG = "GoogleAdHelper";

    private Activity m_activity;
    /**
     * Holds at most one loaded interstitial per ad unit; a later successful load for the same unit
     * replaces the earlier entry.
     */
    private final Map<String, InterstitialAd> m_interstitials = new HashMap<>();
    private AdView m_banner;

    public void initialize(Activity activity, OnInitializationCompleteListener listener) {
        m_activity = activity;
        Ads.initialize(activity, listener);
    }

    public void loadInterstitial(Activity activity, final String adUnit) {
        InterstitialAd.load(activity, adUnit, new InterstitialAd.LoadCallback() {
            @Override
            public void onAdLoaded(InterstitialAd ad) {
                // An entry is stored only when loading succeeds, so after a failure the next show
                // for that unit shows nothing.
                m_interstitials.put(adUnit, ad);
            }

            @Override
            public void onAdFailedToLoad(String error) {
                Log.w(TAG, "interstitial not loaded for '" + adUnit + "': " + error);
            }
        });
    }

    /** Shows the interstitial prepared for the unit, if one is, then prepares the next one. */
    public void showInterstitial(Activity activity, String adUnit) {
        // Removing rather than reading means each loaded ad is shown at most once; the reload
        // below refills the entry.
        InterstitialAd ad = m_interstitials.remove(adUnit);
        if (ad != null) {
            ad.show(activity);
        }
        // Runs even when nothing was shown, so a first call for an unprepared unit shows nothing
        // but prepares the ad for the next call.
        loadInterstitial(activity, adUnit);
    }

    /** Places a banner at the bottom or top of the content, replacing the one shown before. */
    public void showBanner(String adUnit, boolean isBottom) {
        // Detaching and destroying the earlier banner first keeps the content view at a single
        // banner.
        removeBanner();
        m_banner = new AdView(m_activity, adUnit);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT,
                Gravity.CENTER_HORIZONTAL | (isBottom ? Gravity.BOTTOM : Gravity.TOP));
        ((ViewGroup) m_activity.findViewById(android.R.id.content)).addView(m_banner, params);
        m_banner.loadAd();
    }

    private void removeBanner() {
        if (m_banner != null) {
            ((ViewGroup) m_banner.getParent()).removeView(m_banner);
            m_banner.destroy();
            // Cleared so the lifecycle methods and the next removeBanner skip a view that has been
            // destroyed.
            m_banner = null;
        }
    }

    public void onPause() {
        if (m_banner != null) {
            m_banner.pause();
        }
    }

    public void onResume() {
        if (m_banner != null) {
            m_banner.resume();
        }
    }

    public void onDestroy() {
        if (m_banner != null) {
            m_banner.destroy();
        }
    }
}
