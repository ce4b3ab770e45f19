/*
 * Lets code on other threads, such as native game calls, run MyAppActivity methods on the main
 * thread. The activity lifecycle sets and clears the target through setActivity, which also builds
 * a new handler; while the target is null, every request is dropped. Each public method fills
 * Payload fields in its own layout and sends a message code, and handleMessage maps that code back
 * to the matching activity method. send and release coordinate a sender's bounded wait through the
 * handler's own monitor.
 */
package com.lannetix.rykit.maggacha;

import android.os.Handler;
import android.os.Message;

import java.lang.ref.WeakReference;

/**
 * Static entry points for native calls. Each packs its arguments into a Payload and posts it to
 * the activity's main looper. Payloads with waitForHandler set block the caller until handled or
 * about 5 seconds pass.
 */
public final class PlatformBridge {

    /**
     * Single static target shared by all callers; it is replaced only through setActivity.
     */
    private static MyAppActivity m_activity;
    private static MainHandler m_handler;

    private static MyAppActivity getActivity() {
        return m_activity;
    }

    public static void setActivity(MyAppActivity activity){
        m_activity = activity;

        // Each non-null activity gets a new handler bound to its main looper; null clears both
        // fields, so sendMessage drops requests.
        m_handler = (activity == null) ? null : new MainHandler(m_activity);
    }

    private static void sendMessage(int what, Object obj){
        // Requests made while no activity is set are dropped silently, including those that would
        // otherwise wait.
        if(m_activity != null && m_handler != null) {
            // Message.obtain takes a pooled message whose target is this handler and whose obj is
            // the payload.
            Message msg = Message.obtain(m_handler, what, obj);
            m_handler.send(msg);
        }
    }

    public static void showWeb(final String url) {
        Payload payload = new Payload();
        payload.a = url;
        payload.waitForHandler = true;
        sendMessage(MESSAGE_SHOW_WEB, payload);
    }

    public static void finishApplication(){
        Payload payload = new Payload();
        payload.waitForHandler = false;
        sendMessage(MESSAGE_FINISH_APP, payload);
    }

    public static void onLaunched(){
        Payload payload = new Payload();
        payload.waitForHandler = true;
        sendMessage(MESSAGE_ON_LAUNCHED, payload);
    }

    public static void onStarted(){
        Payload payload = new Payload();
        payload.waitForHandler = true;
        sendMessage(MESSAGE_ON_STARTED, payload);
    }

    public static void sendSnsMsg(String tag, String msg, String uri){
        Payload payload = new Payload();
        // For sharing, a holds the message, b the tag and d the URI; handleMessage passes them on
        // in tag, message, URI order.
        payload.a = msg;
        payload.b = tag;
        payload.d = uri;
        payload.waitForHandler = true;
        // handleMessage routes the SEND_TOAST code to sendSnsMsg.
        sendMessage(MESSAGE_SEND_TOAST, payload);
    }

    public static void sendRecordToLeaderboard(){
        Payload payload = new Payload();
        payload.waitForHandler = false;
        sendMessage(MESSAGE_SEND_RECORD, payload);
    }

    public static void sendRecordToAchievement(){
        Payload payload = new Payload();
        payload.waitForHandler = false;
        sendMessage(MESSAGE_SEND_ACHIEVEMENT, payload);
    }

    public static void showLeaderboard(String leaderboardName){
        Payload payload = new Payload();
        payload.b = leaderboardName;
        payload.waitForHandler = true;
        sendMessage(MESSAGE_SHOW_LEADERBOARD, payload);
    }

    public static void sendAnalyticsEvent(String itemId, String method, int level){
        Payload payload = new Payload();
        payload.a = itemId;
        payload.b = method;
        // c carries the int level; the three-string overload puts its third string in d and uses
        // its own message code, so both overloads can share Payload.
        payload.c = level;
        payload.waitForHandler = false;
        sendMessage(MESSAGE_SEND_ANALYTICS_EVENT, payload);
    }

    public static void sendAnalyticsEvent(String contentType, String itemId, String method){
        Payload payload = new Payload();
        payload.a = contentType;
        payload.b = itemId;
        payload.d = method;
        payload.waitForHandler = false;
        sendMessage(MESSAGE_SEND_ANALYTICS_EVENT_2, payload);
    }

    public static void showBannerAd(String tag, boolean isSetBottom){
        Payload payload = new Payload();
        payload.b = tag;
        // e carries the flag, which the activity receives as its isFull argument.
        payload.e = isSetBottom;
        payload.waitForHandler = false;
        sendMessage(MESSAGE_SHOW_BANNER_AD, payload);
    }

    public static void showFullAd(String tag){
        Payload payload = new Payload();
        payload.b = tag;
        payload.waitForHandler = true;
        sendMessage(MESSAGE_SHOW_FULL_AD, payload);
    }

    /**
     * The codes only need to differ from one another; handleMessage tells them apart with its
     * switch.
     */
    private static final int MESSAGE_SHOW_WEB = 3;
    private static final int MESSAGE_FINISH_APP = 2;
    private static final int MESSAGE_ON_LAUNCHED = 0;
    private static final int MESSAGE_ON_STARTED = 1;
    private static final int MESSAGE_SEND_RECORD = 6;
    private static final int MESSAGE_SHOW_LEADERBOARD = 8;
    private static final int MESSAGE_SEND_ACHIEVEMENT = 7;
    private static final int MESSAGE_SEND_TOAST = 12;
    private static final int MESSAGE_SEND_ANALYTICS_EVENT = 9;
    private static final int MESSAGE_SEND_ANALYTICS_EVENT_2 = 10;

    private static final int MESSAGE_SHOW_BANNER_AD = 13;
    private static final int MESSAGE_SHOW_FULL_AD = 14;

    /**
     * 操作をMainThreadで実行するためのClass
     */
    private static class MainHandler extends Handler {

        /**
         * A weak reference, so a queued handler does not by itself keep the activity alive.
         */
        private final WeakReference<MyAppActivity> activityRef;

        private MainHandler(MyAppActivity activity) {
            super(activity.getMainLooper());
            this.activityRef = new WeakReference<>(activity);
        }

        @Override
        public synchronized void handleMessage(Message msg) {
            if (activityRef != null) {
                // Every message sent through this class carries a Payload, so the cast holds for
                // each code.
                Payload payload = (Payload)msg.obj;
                switch (msg.what) {
                    case MESSAGE_SHOW_WEB:
                        activityRef.get().showWeb(payload.a);
                        break;

                    case MESSAGE_ON_LAUNCHED:
                        activityRef.get().onLaunched();
                        break;
                    case MESSAGE_ON_STARTED:
                        activityRef.get().onStarted();
                        break;
                    case MESSAGE_FINISH_APP:
                        activityRef.get().finishApplication();
                        break;

                    case MESSAGE_SEND_RECORD:
                        activityRef.get().sendRecordToLeaderboard();
                        break;

                    case MESSAGE_SEND_ACHIEVEMENT:
                        activityRef.get().sendRecordToAchievement();
                        break;

                    case MESSAGE_SHOW_LEADERBOARD:
                        activityRef.get().showLeaderboard(payload.b);
                        break;

                    case MESSAGE_SEND_ANALYTICS_EVENT:
                        activityRef.get().sendAnalyticsEvent(payload.a, payload.b, payload.c);
                        break;

                    case MESSAGE_SEND_ANALYTICS_EVENT_2:
                        activityRef.get().sendAnalyticsEvent(payload.a, payload.b, payload.d);
                        break;

                    case MESSAGE_SEND_TOAST:
                        // Puts the fields back into tag, message, URI order.
                        activityRef.get().sendSnsMsg(payload.b, payload.a, payload.d);
                        break;

                    case MESSAGE_SHOW_BANNER_AD:
                        activityRef.get().showBannerAd(payload.b, payload.e);
                        break;

                    case MESSAGE_SHOW_FULL_AD:
                        activityRef.get().showFullAd(payload.b);
                        break;

                }
            }

            // Runs after every message and wakes a sender still waiting on payload.waiting.
            release(msg);
        }

        /**
         * Clearing waiting and notifyAll happen under the monitor the sender waits on.
         */
        private synchronized void release(Message msg){
            Payload payload = (Payload)msg.obj;
            // Clearing waiting ends the sender's loop, and notifyAll wakes it from wait at once
            // instead of at its next 100 ms check.
            if(payload.waitForHandler){
                if(payload.waiting) {
                    payload.waiting = false;
                    notifyAll();
                }
            }
        }

        /**
         * For waiting payloads, waiting is set before posting, so a handler that finishes quickly
         * cannot be missed.
         */
        private synchronized void send(Message msg) {
            Payload payload = (Payload)msg.obj;
            if(payload.waitForHandler){
                payload.waiting = true;
                // The message is posted while the monitor is held; because wait releases the
                // monitor, handleMessage can then enter and call release.
                this.sendMessage(msg);

                //処理完了を最大5秒待つ
                for(int count = 0 ; count < 50 && payload.waiting; ++count){
                    try {

                        // Each pass waits up to 100 ms; the loop stops early once release clears
                        // waiting, and an interrupt is ignored and counts as one pass.
                        this.wait(100);

                    } catch (InterruptedException e) {


                    }
                }
            }
            else{
                // For non-waiting payloads the sender returns as soon as the message is queued.
                this.sendMessage(msg);
            }
        }
    }

    /**
     * a, b and d carry strings, c an int and e a flag. waitForHandler asks the sender to wait,
     * and waiting marks that wait as pending.
     */
    private static class Payload {
        String a;
        String b;
        int c;
        String d;
        boolean e;
        /**
         * Set by each entry method; send and release both read it to decide whether a wait and a
         * wake-up take place.
         */
        boolean waitForHandler = false;
        /**
         * Written only inside the handler's synchronized send and release, and read by the wait
         * loop while it holds the same monitor.
         */
        boolean waiting = false;
    }

}
