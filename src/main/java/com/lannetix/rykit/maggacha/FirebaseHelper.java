/*
 * Builds one Bundle of parameters per call and logs it as a named event through the Analytics
 * instance that initialize stores. initialize must run before any send or log method, since each
 * one dereferences m_analytics. The two sendAnalyticsEvent overloads differ by their third
 * argument: an int level gives a select_item event, and a String method gives select_content.
 */
package com.lannetix.rykit.maggacha;

import android.app.Activity;
import android.os.Bundle;

import analytics.Analytics;

/**
 * Sends the game's analytics events. Each call logs one event under the standard parameter names.
 */
public class FirebaseHelper {

    /**
     * Null until initialize runs; every logging method below dereferences it.
     */
    private Analytics m_analytics;

    public void initialize(Activity activity) {
        m_analytics = Analytics.getInstance(activity);
    }

    public void sendAnalyticsEvent(String itemId, String method, int level) {
        Bundle params = new Bundle();
        params.putString("item_id", itemId);
        params.putString("method", method);
        // The int level is widened and stored as a long, so level 3 appears in the event as
        // level=3.
        params.putLong("level", level);
        m_analytics.logEvent("select_item", params);
    }

    public void sendAnalyticsEvent(String contentType, String itemId, String method) {
        Bundle params = new Bundle();
        params.putString("content_type", contentType);
        params.putString("item_id", itemId);
        params.putString("method", method);
        m_analytics.logEvent("select_content", params);
    }

    public void logGPlaySignin() {
        Bundle params = new Bundle();
        params.putString("method", "google_play_games");
        m_analytics.logEvent("login", params);
    }

    public void logGPlaySendToLeaderboard(String leaderId, int score) {
        Bundle params = new Bundle();
        params.putString("leaderboard_id", leaderId);
        params.putLong("score", score);
        m_analytics.logEvent("post_score", params);
    }
}
