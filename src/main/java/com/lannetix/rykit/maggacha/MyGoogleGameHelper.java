/*
 * Adds the game's three leaderboards to the sign-in helper. sendRecordToLeaderboard works only
 * while signed in: it reads each local record from native code, submits the positive ones and logs
 * each submission to Firebase. When a submit succeeds, its result is mapped back to a rank by
 * leaderboard id and marked synced in native code on the GL thread. requestShowLeaderboard stores
 * a pending command and opens the sign-in screen; the overridden success hook runs that command
 * once to open the leaderboards screen, and both hooks clear it. setup(MyAppActivity,
 * FirebaseHelper) must run first, since the Firebase helper is used without a null check.
 */
package com.lannetix.rykit.maggacha;

import android.content.Intent;
import android.opengl.GLSurfaceView;

import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;

import m2.c_2;

import r2.b_2;

public class MyGoogleGameHelper extends GoogleGameHelper {

    /**
     * Request code for the leaderboards screen; when its result reaches onActivityResult it is
     * passed through as RESULT_PASS.
     */
    private static final int RC_SHOW_LEADERBOARD = 10003;
    private MyAppActivity m_myActivity;
    private FirebaseHelper m_firebase;
    /**
     * Rank numbers shared with native code: getRecordForLeaderboard and
     * setSyncedRecordForLeaderboard both take them.
     */
    private static final int RANK_COIN_MAX = 0;
    private static final int RANK_OPES_MAX = 1;
    private static final int RANK_SCORE_MAX = 2;

    /**
     * Action to run after the next successful sign-in; reset to NONE after either outcome.
     */
    private SignInCommand m_signinCommand = SignInCommand.NONE;
    private enum SignInCommand{
        NONE,
        SHOW_LEADERBOARD,
    };

    /**
     * Maps a rank number to the string resource that holds that leaderboard's id; any other number
     * gives -1.
     */
    private int getLeaderboardResId(int rankType){
        switch(rankType){
            case RANK_COIN_MAX:
                return R.string.leaderboard_max_coins;
            case RANK_OPES_MAX:
                return R.string.leaderboard_max_opes;
            case RANK_SCORE_MAX:
                return R.string.leaderboard_max_score;
            default:
                return -1;
        }
    }

    /**
     * Reverse lookup used when a submit succeeds: it compares the returned text with the three id
     * resources, so the max_opes id gives 1 and text matching none of them gives -1.
     */
    private int getLeaderboardRecordId(String name){
        if(getString(R.string.leaderboard_max_coins).compareTo(name) == 0){
            return RANK_COIN_MAX;
        }
        if(getString(R.string.leaderboard_max_opes).compareTo(name) == 0){
            return RANK_OPES_MAX;
        }
        if(getString(R.string.leaderboard_max_score).compareTo(name) == 0){
            return RANK_SCORE_MAX;
        }
        return -1;
    }

    public void sendRecordToLeaderboard(){

        //Play Gamesへのログイン確認
        if(!this.isSignedIn()){
            return;
        }

        // Each submit returns early on its own conditions, so a missing or zero record does not
        // stop the other two.
        this.submitScore(RANK_COIN_MAX);
        this.submitScore(RANK_OPES_MAX);
        this.submitScore(RANK_SCORE_MAX);
    }

    private void submitScore(int rankNumber){

        if(m_myActivity == null){
            return;
        }

        //スコアを取得
        int score = m_myActivity.getRecordForLeaderboard(rankNumber);
        // Zero or negative records are neither submitted nor logged.
        if(score <= 0){
            return;
        }

        //ランキングIDを取得
        final int resId = getLeaderboardResId(rankNumber);
        if(resId < 0){
            return;
        }
        String leaderId = getString(resId);
        try{
            // Exceptions while starting the submit are caught; only a success listener is
            // attached, so when a submit fails setSyncedRecordForLeaderboard is never called.
            c_2.a(m_myActivity, GoogleSignIn.getLastSignedInAccount(m_myActivity))
                    .a(leaderId, score)
                    .addOnSuccessListener(new OnSuccessListener<b_2>() {
                        @Override
                        public void onSuccess(b_2 b) {
                            int newRecordId = getLeaderboardRecordId(b.a());
                            if(newRecordId < 0){
                                return;
                            }
                            invokeSetSyncedRecordForRanking(newRecordId);
                        }
                    });
        }
        catch(Exception e){
        }
        // Logged once the submit has been started, whether or not it later succeeds.
        m_firebase.logGPlaySendToLeaderboard(leaderId, score);

    }

    private void invokeSetSyncedRecordForRanking(final int rankNumber){
        //スコア送信成功を記録に反映する
        if(this.m_myActivity == null){
            return;
        }


        //GLスレッドで実行する
        GLSurfaceView surface = this.m_myActivity.getGLSurfaceView();
        // The native update is queued onto the GL thread instead of running on the listener's
        // thread.
        surface.queueEvent(new Runnable() {
            @Override
            public void run() {
                try{
                    m_myActivity.setSyncedRecordForLeaderboard(rankNumber);
                }
                catch(Exception e){
                }
            }
        });
    }

    /**
     * Notifies the activity, then requests the intent for the all-leaderboards screen and starts
     * it for a result; a failure to get that intent is ignored.
     */
    private void invokeShowScoreBoard(){

        //Call Activity
        this.m_myActivity.onShowLeaderboard();

        try{
            c_2.a(m_myActivity, GoogleSignIn.getLastSignedInAccount(m_myActivity))
                    //全ランキング画面のIntentを取得
                    .c()
                    //画面を表示
                    .addOnSuccessListener(new OnSuccessListener<Intent>() {
                        @Override
                        public void onSuccess(Intent intent) {
                            m_myActivity.startActivityForResult(intent, RC_SHOW_LEADERBOARD);
                        }
                    }).addOnFailureListener(new OnFailureListener() {
                @Override
                public void onFailure(Exception e) {

                }
            });
        }
        catch(Exception e){
        }
    }

    public void requestShowLeaderboard(String leaderboardName){

        // Set before the sign-in screen opens, so that onSignInSucceeded knows to open the
        // leaderboards afterwards.
        m_signinCommand = SignInCommand.SHOW_LEADERBOARD;

        //サインイン
        this.startSignInIntent();
    }

    @Override
    protected void onSignInSucceeded(GoogleSignInAccount acct) {
        // Every successful sign-in is logged, whether silent or interactive.
        m_firebase.logGPlaySignin();

        switch (m_signinCommand){
            case SHOW_LEADERBOARD:
                // Sign-in is checked again through the last signed-in account before the screen is
                // opened.
                if(this.isSignedIn()){
                    invokeShowScoreBoard();
                }
                break;
            default:
                break;
        }
        // Resetting here makes the command single use.
        m_signinCommand = SignInCommand.NONE;
    }
    @Override
    protected void onSignInFailed(){
        m_signinCommand = SignInCommand.NONE;
    }

    public void setup(MyAppActivity activity, FirebaseHelper helper){
        // The base setup runs first, so the client exists; the typed activity and the Firebase
        // helper are then stored for the leaderboard and logging calls.
        this.setup(activity);
        this.m_myActivity = activity;
        this.m_firebase = helper;
    }
}
