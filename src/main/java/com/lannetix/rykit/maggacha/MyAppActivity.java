/*
 * Hosts the game on the Cocos2d-x activity and serves as the Java side of the native calls.
 * PlatformBridge points at this activity from onCreate and onStart until onStop, and runs the
 * public methods here on the main thread. onCreate hides the system bars before the base class
 * builds its views. Then, only for the task's root instance, it gives native code the external
 * cache path and sets up Firebase, Play Games sign-in and the ad SDK, which loads an interstitial
 * once it has initialized. The remaining methods route requests: sharing to SnsHelper,
 * leaderboards to MyGoogleGameHelper, ads to GoogleAdHelper after mapping spot names to ad units,
 * and links to a browser intent.
 */
package com.lannetix.rykit.maggacha;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

import java.io.File;

import org.cocos2dx.lib.Cocos2dxActivity;

public class MyAppActivity extends Cocos2dxActivity {

    /**
     * Special showWeb targets: similar opens a related app, while review and store are replaced by
     * URLs from string resources; any other text is opened unchanged as a URL.
     */
    private static final String CxUrlSimilarApp = "self://similar";
    private static final String CxUrlReview = "self://review";
    private static final String CxUrlSelfStore = "self://store";

    private final FirebaseHelper m_firebase = new FirebaseHelper();
    private final GoogleAdHelper m_adGoogle = new GoogleAdHelper();
    /**
     * Play Games helper; its setup in onCreate supplies the activity and the Firebase helper that
     * its leaderboard and logging calls use, and its sign-in results arrive through
     * onActivityResult below.
     */
    private MyGoogleGameHelper m_googleGame = new MyGoogleGameHelper();

    private boolean m_isJapanese = false;
    /**
     * setSystemUiVisibility compares this with API thresholds, so it is set before that call; left
     * at 0, no hiding flags would be chosen.
     */
    private int m_deviceApiLevel = 0;


//ここからシステム
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The theme is applied before the base onCreate creates the views.
        setTheme(R.style.AppTheme);

        //Language識別
        m_isJapanese = java.util.Locale.getDefault().getLanguage().compareTo("ja") == 0;
        m_deviceApiLevel = Build.VERSION.SDK_INT;

        // The bridge gets this activity before the base class starts up, so native calls made
        // during that start-up already have a target.
        PlatformBridge.setActivity(this);

        // Runs before super.onCreate because requestWindowFeature inside it works only before
        // content is set.
        setSystemUiVisibility(true);
        super.setEnableVirtualButton(false);

        //Super Call
        super.onCreate(savedInstanceState);

        // A non-root instance skips the cache path and all helper initialization below.
        if(!isTaskRoot()) {
            return;
        }

        //external-cache-path
        File extCache = getExternalCacheDir();
        // getExternalCacheDir returns null when shared storage is unavailable, so native code is
        // given a path only when one exists.
        if(extCache != null) {
            this.setExternalCacheDir(extCache.getPath());
        }

        //Firebase初期化
        m_firebase.initialize(this);

        //Google Play Games
        m_googleGame.setup(this, m_firebase);

        //googleAds
        m_adGoogle.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus status) {
                //フルスクリーン広告を準備
                m_adGoogle.loadInterstitial(MyAppActivity.this, "ca-app-pub-0000000000000000/2222222222");
            }
        });
    }

    /**
     * Ads pause before the base class pauses; onResume reverses the order and resumes them after
     * the base class.
     */
    @Override
    protected void onPause() {
        //Other
        m_adGoogle.onPause();

        //System
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();

        //Other
        m_adGoogle.onResume();
    }

    /**
     * The bridge is pointed at this activity again on every start because onStop clears it;
     * requests sent while the activity is stopped are dropped by PlatformBridge.
     */
    @Override
    protected void onStart() {
        //ActivityとのBridgeを設定
        PlatformBridge.setActivity(this);

        super.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();

        // Cleared after the base onStop, so the bridge no longer targets this stopped activity.
        PlatformBridge.setActivity(null);
    }

    @Override
    public void onDestroy() {
        //広告を停止
        this.m_adGoogle.onDestroy();

        //Super
        super.onDestroy();
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        //バックキーを押し続けた場合のリピートは無視する
        if ((event.getKeyCode() == KeyEvent.KEYCODE_BACK) && (event.getRepeatCount() > 0)) {
            // Repeats from a held back key are consumed here; only the first press reaches the
            // base handling.
            return true;
        } else {
            return super.dispatchKeyEvent(event);
        }
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        return super.onKeyUp(keyCode, event);
    }

    /**
     * GoogleGameActivityResultをここで処理する
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Every result is forwarded; the helper ignores request codes other than its sign-in code.
        m_googleGame.onActivityResult(requestCode, resultCode, intent);
    }

    public void finishApplication(){
        try{
            // Sends the task to the background without finishing the activity.
            moveTaskToBack(true);
        }
        catch(Exception e){

        }
    }

    /**
     * Implemented in the native library. MyGoogleGameHelper reads getRecordForLeaderboard before
     * each submit and queues setSyncedRecordForLeaderboard on the GL thread after a submit
     * succeeds.
     */
    protected native float getViewScale();
    protected native boolean setSyncedRecordForLeaderboard(int rankNumber);
    protected native int getBootCount();
    protected native int getRecordForLeaderboard(int rankNumber);
    protected native void setExternalCacheDir(String externalPath);

    public void onLaunched(){

    }

    public void onStarted(){

    }

    /**
     * MyGoogleGameHelper calls this just before it requests the leaderboards screen.
     */
    public void onShowLeaderboard(){

    }

    public void sendAnalyticsEvent(String itemId, String method, int level){
        m_firebase.sendAnalyticsEvent(itemId, method, level);
    }

    public void sendAnalyticsEvent(String contentType, String itemId, String method){
        m_firebase.sendAnalyticsEvent(contentType, itemId, method);
    }

    public void sendSnsMsg(String tag, String msg, String url){
        // Tags that none of these branches match are ignored; the generic share passes the app
        // name for both of its first two text arguments.
        if(tag.compareTo("sns_share") == 0){
            SnsHelper.sendMsgToShareCompat(this, getString(R.string.app_name), getString(R.string.app_name), msg, url);
        }
        else if(tag.compareTo("sns_twitter") == 0){
            SnsHelper.sendMsgToTwitter(this, msg, url);
        }
        else if(tag.compareTo("sns_facebook") == 0){
            SnsHelper.sendMsgToFacebook(this, msg);
        }
        else if(tag.compareTo("sns_line") == 0){
            SnsHelper.sendMsgToLine(this, msg);
        }

    }

    public void sendRecordToLeaderboard(){
        this.m_googleGame.sendRecordToLeaderboard();
    }

    public void sendRecordToAchievement(){
    }

    /**
     * The helper first opens the sign-in screen; the leaderboards screen opens from its sign-in
     * success hook.
     */
    public void showLeaderboard(String name){
        //ランキングを表示
        this.m_googleGame.requestShowLeaderboard(name);
    }

    public void showWeb(final String url) {
        // Opens the related app if it is installed, otherwise its store page, and skips the
        // browser path.
        if(url.compareTo(CxUrlSimilarApp) == 0){
            //関連アプリを開く、無ければストアへ
            SnsHelper.startAppOrMarket(this, "com.lannetix.rykit.hakosute");
            return;
        }

        String actualUrl = (url.compareTo(CxUrlReview) == 0) ?
                getString(R.string.review_url) : ((url.compareTo(CxUrlSelfStore) == 0) ?
                getString(R.string.store_url) : url);
        // A URI that fails to parse, or a view intent that no activity can handle, is caught and
        // ignored.
        try {
            final Uri uri = Uri.parse(actualUrl);

            //ブラウザを起動
            this.startActivity(new Intent(Intent.ACTION_VIEW, uri));
        }
        catch(Exception e){

        }
    }

    public void showFullAd(String adspot){
        String adUnit = getAdUnitFromSpot(adspot);
        // An unknown spot gives an empty ad unit string, which is still passed to the helper.
        m_adGoogle.showInterstitial(this, adUnit);
    }

//ここから広告機能のまとめ
    public void showBannerAd(String adspot, boolean isFull){
        String adUnit = getAdUnitFromSpot(adspot);
        m_adGoogle.showBanner(adUnit, isFull);
    }

    /**
     * Maps the two full-screen ad spot names to ad unit ids; any other name returns an empty
     * string.
     */
    public String getAdUnitFromSpot(String adspot){
        if(adspot.compareTo("ad_spot_full_start") == 0){
            return "ca-app-pub-0000000000000000/1111111111";
        }
        if(adspot.compareTo("ad_spot_full_award") == 0){
            return "ca-app-pub-0000000000000000/2222222222";
        }
        return "";
    }

//ここから最後にUI関係のものを書く
    public void setSystemUiVisibility(boolean isIgnoreVisibility) {

        // Exceptions are caught so that a failed UI change does not stop the caller;
        // requestWindowFeature, for one, throws once content has been set.
        try {

            // Checks run from the newest API level down, and the first match wins: above 18 adds
            // sticky immersive mode, above 15 fullscreen with hidden navigation, above 13 hidden
            // navigation only; false leaves 0.
            int flags = 0;

            //APIレベルに応じてステータスバーとナビゲーションバーを隠す
            if (isIgnoreVisibility && m_deviceApiLevel > Build.VERSION_CODES.JELLY_BEAN_MR2){
                flags = View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY |
                        View.SYSTEM_UI_FLAG_FULLSCREEN |
                        View.SYSTEM_UI_FLAG_HIDE_NAVIGATION;
            }
            else if(isIgnoreVisibility && m_deviceApiLevel > Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1) {
                flags = View.SYSTEM_UI_FLAG_FULLSCREEN |
                        View.SYSTEM_UI_FLAG_HIDE_NAVIGATION;
            }
            else if(isIgnoreVisibility && m_deviceApiLevel > Build.VERSION_CODES.HONEYCOMB_MR2){
                flags = View.SYSTEM_UI_FLAG_HIDE_NAVIGATION;
            }
            //ウィンドウフラグを変更する
            this.requestWindowFeature(Window.FEATURE_NO_TITLE);
            // The flags are applied even when they are 0, which clears earlier hiding flags on the
            // decor view.
            this.getWindow().getDecorView().setSystemUiVisibility(flags);

            if(isIgnoreVisibility){
                // The GL view gets the same flags, but only above API 14 and only once it exists.
                if (m_deviceApiLevel > Build.VERSION_CODES.ICE_CREAM_SANDWICH && getGLSurfaceView() != null) {
                    getGLSurfaceView().setSystemUiVisibility(flags);
                }

                // The window fullscreen flag is added only when hiding is requested.
                getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,WindowManager.LayoutParams.FLAG_FULLSCREEN);
            }
        }
        catch(Exception e){
        }
    }

    public int getApiLevel() {
        return m_deviceApiLevel;
    }


}
