/*
 * Turns share requests into Intents: a system chooser, a tweet web page, the Facebook app, LINE,
 * or another app's launcher or store page. Each one is started through start, which swallows any
 * exception thrown by startActivity. withUrl and textIntent build the plain-text send used by both
 * the chooser and the Facebook paths.
 */
package com.lannetix.rykit.maggacha;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

/**
 * Each call builds one Intent and starts it. Failures such as no app to handle it are ignored.
 */
public class SnsHelper {

    private static void start(Activity activity, Intent intent) {
        try {
            activity.startActivity(intent);
        }
        catch(Exception e){
        }
    }

    private static String withUrl(String msg, String url) {
        return (url == null || url.isEmpty()) ? msg : msg + " " + url;
    }

    private static Intent textIntent(String text) {
        return new Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, text);
    }

    public static void sendMsgToShareCompat(Activity activity, String title, String subject, String msg, String url) {
        Intent send = textIntent(withUrl(msg, url)).putExtra(Intent.EXTRA_SUBJECT, subject);
        start(activity, Intent.createChooser(send, title));
    }

    public static void sendMsgToTwitter(Activity activity, String msg, String url) {
        // Uri.encode escapes the message so that spaces or an & cannot split the query; the url
        // parameter is appended only when non-empty.
        String tweet = "https://twitter.com/intent/tweet?text=" + Uri.encode(msg);
        if (url != null && !url.isEmpty()) {
            tweet += "&url=" + Uri.encode(url);
        }
        start(activity, new Intent(Intent.ACTION_VIEW, Uri.parse(tweet)));
    }

    public static void sendMsgToFacebook(Activity activity, String msg) {
        // setPackage limits the send to that one app; when it is not installed, the start fails
        // and is ignored.
        start(activity, textIntent(msg).setPackage("com.facebook.katana"));
    }

    public static void sendMsgToLine(Activity activity, String msg) {
        start(activity, new Intent(Intent.ACTION_VIEW, Uri.parse("line://msg/text/" + Uri.encode(msg))));
    }

    /** Opens the app when it is installed, else its store page. */
    public static void startAppOrMarket(Activity activity, String packageName) {
        // getLaunchIntentForPackage answers null when the package has no launcher activity, which
        // selects the store-page fallback.
        Intent launch = activity.getPackageManager().getLaunchIntentForPackage(packageName);
        if (launch == null) {
            launch = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName));
        }
        start(activity, launch);
    }
}
