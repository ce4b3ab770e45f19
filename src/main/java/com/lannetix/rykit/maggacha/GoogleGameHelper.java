/*
 * Wraps Google Sign-In, set up with the default games options, for one host activity. setup stores
 * the activity and builds the client once. silentSignIn and startSignInIntent then start a sign-in
 * whose outcome reaches the onSignInSucceeded and onSignInFailed hooks; these do nothing here and
 * exist for subclasses to override. The interactive sign-in comes back through the host activity's
 * onActivityResult, which must be forwarded here. A failed result there is turned into the
 * status-code name plus a localized hint and shown in an OK dialog. setup must run before either
 * sign-in call; until then both calls do nothing, because their exceptions are caught.
 */
package com.lannetix.rykit.maggacha;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.util.Log;
import android.view.ContextThemeWrapper;

import com.google.android.gms.auth.api.Auth;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.auth.api.signin.GoogleSignInResult;
import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

public class GoogleGameHelper {

    private static final String TAG = "GoogleGameHelper";
    protected static final int RC_UNUSED = 5001;
    /**
     * Request code that startSignInIntent passes to startActivityForResult; onActivityResult
     * parses only results that carry this code.
     */
    protected static final int RC_SIGN_IN = 9001;

    //onActivityResultの結果
    public static final int RESULT_PASS = 9011;                //GoogleSignIn以外だった場合
    /**
     * onActivityResult returns this value, the failure value below or RESULT_PASS, so the caller
     * can tell whether the result was a sign-in and how it ended.
     */
    public static final int RESULT_SIGN_IN_SUCCEEDED = 9101;    //GoogleSignIn結果(サインイン成功)
    public static final int RESULT_SIGN_IN_FAILED = 9102;       //GoogleSignIn結果(サインイン失敗)

    //GoogleSignInの結果
    public static final int STATUS_RESULT_SERVICE_ERROR = 12500;
    /**
     * 12500 and 12501 are sign-in status codes that the CommonStatusCodes cases do not cover;
     * errorCodeToString gives them their own names and hint messages.
     */
    public static final int STATUS_RESULT_AUTHENTICATION_ERROR = 12501;

    /**
     * Host activity set by setup; getString, makeSimpleDialog and isSignedIn check it for null
     * before using it.
     */
    private Activity m_activity = null;
    /**
     * Built once by the first successful setup; a later setup with another activity swaps
     * m_activity but keeps this client.
     */
    protected GoogleSignInClient m_client;

    /*
     * エラーコードを表示用の文字列に変換するメソッド
     */
    private String errorCodeToString(int errCode) {
        //デバッグ文字列を作成
        String errStr = "";
        // The first switch only names the code: 12501 becomes AUTHENTICATION_ERROR, and any code
        // that is not listed becomes Unknown error code.
        switch (errCode) {
            case CommonStatusCodes.ERROR:
                errStr = "ERROR";
                break;
            case CommonStatusCodes.SUCCESS_CACHE:
                errStr = "SUCCESS_CACHE";
                break;
            case CommonStatusCodes.SUCCESS:
                errStr = "SUCCESS";
                break;
            case CommonStatusCodes.CANCELED:
                errStr = "CANCELED";
                break;
            case CommonStatusCodes.API_NOT_CONNECTED:
                errStr = "API_NOT_CONNECTED";
                break;
            case CommonStatusCodes.DEVELOPER_ERROR:
                errStr = "DEVELOPER_ERROR";
                break;
            case CommonStatusCodes.INTERNAL_ERROR:
                errStr = "INTERNAL_ERROR";
                break;
            case CommonStatusCodes.RESOLUTION_REQUIRED:
                errStr = "RESOLUTION_REQUIRED";
                break;
            case CommonStatusCodes.NETWORK_ERROR:
                errStr = "NETWORK_ERROR";
                break;
            case CommonStatusCodes.INTERRUPTED:
                errStr = "INTERRUPTED";
                break;
            case CommonStatusCodes.TIMEOUT:
                errStr = "TIMEOUT";
                break;
            case CommonStatusCodes.SIGN_IN_REQUIRED:
                errStr = "SIGN_IN_REQUIRED";
                break;
            case CommonStatusCodes.INVALID_ACCOUNT:
                errStr = "INVALID_ACCOUNT";
                break;
            case STATUS_RESULT_SERVICE_ERROR:
                errStr = "SERVICE_ERROR";
                break;
            case STATUS_RESULT_AUTHENTICATION_ERROR:
                errStr = "AUTHENTICATION_ERROR";
                break;
            case CommonStatusCodes.SERVICE_DISABLED:
                errStr = "SERVICE_DISABLED";
                break;
            case CommonStatusCodes.SERVICE_VERSION_UPDATE_REQUIRED:
                errStr = "SERVICE_VERSION_UPDATE_REQUIRED";
                break;
            default:
                errStr = "Unknown error code";
                break;
        }
        // The number is always appended, so 12501 yields AUTHENTICATION_ERROR(12501) and an
        // unlisted code still shows its value.
        errStr = errStr + "(" + errCode + ")";

        //表示用の推奨文字列を取得
        int msgResId = -1;
        // The second switch picks an optional hint resource; codes not listed here keep -1 and get
        // no hint.
        switch (errCode) {
            case CommonStatusCodes.INVALID_ACCOUNT:
            case STATUS_RESULT_AUTHENTICATION_ERROR:
                msgResId = R.string.gamehelper_license_failed;
                break;
            case CommonStatusCodes.SIGN_IN_REQUIRED:
                msgResId = R.string.gamehelper_sign_in_failed;
                break;
            // SIGN_IN_REQUIRED and NETWORK_ERROR share the same sign-in-failed message.
            case CommonStatusCodes.NETWORK_ERROR:
                // Network error. Show a network error message.
                msgResId = R.string.gamehelper_sign_in_failed;
                break;
            case CommonStatusCodes.DEVELOPER_ERROR:
                msgResId = R.string.gamehelper_app_misconfigured;
                break;
            case STATUS_RESULT_SERVICE_ERROR:
                msgResId = R.string.gamehelper_service_failed;
                break;
        }

        //改行して推奨文字列を追加
        if (msgResId >= 0) {
            // Resource ids are positive, so -1 works as the no-hint marker; the hint follows a
            // blank line and is empty text when no activity is set.
            errStr = errStr + "\n\n" + getString(msgResId);
        }

        //デバッグ文字列を返す
        return errStr;
    }

    /**
     * Builds an OK-only alert themed with GoogleGameDialog without showing it; returns null when
     * setup has not supplied an activity.
     */
    private Dialog makeSimpleDialog(String title, String text) {
        if (m_activity == null) {
            return null;
        }
        ContextThemeWrapper context = new ContextThemeWrapper(m_activity, R.style.GoogleGameDialog);
        AlertDialog.Builder bld = new AlertDialog.Builder(context);

        bld.setMessage(text);
        bld.setTitle(title);
        // A null listener means OK just dismisses the dialog.
        bld.setPositiveButton(android.R.string.ok, null);
        return bld.create();
    }

    /*
     * エラーコードを表示する
     */
    private void showErrorDialog(int error) {
        String errStr = errorCodeToString(error);

        // The dialog is titled with the app name and its body is the code name, the number and the
        // hint.
        makeSimpleDialog(getString(R.string.app_name), errStr).show();
    }

    /**
     * Resource lookup that gives an empty string before setup, so the error text and the
     * leaderboard-name matching can run without an activity.
     */
    protected String getString(int stringId) {
        if (m_activity == null) {
            return "";
        }
        return m_activity.getString(stringId);
    }

    /**
     * サインインしているかどうかを返す
     */
    public boolean isSignedIn() {
        // Signed in means setup has run and the sign-in library still reports a last signed-in
        // account for this app.
        return m_activity != null && m_client != null && GoogleSignIn.getLastSignedInAccount(m_activity) != null;
    }

    /**
     * サインイン画面から返ってきた結果を処理する
     */
    public int onActivityResult(int requestCode, int responseCode, Intent intent) {
        // Results with any other request code are left alone and return RESULT_PASS, so the host's
        // other result handling is unaffected.
        if (requestCode == RC_SIGN_IN) {
            GoogleSignInResult result = Auth.GoogleSignInApi.getSignInResultFromIntent(intent);

            if (result.isSuccess()) {
                // サインイン成功
                onSignInSucceeded(result.getSignInAccount());
                return RESULT_SIGN_IN_SUCCEEDED;
            } else {
                // ログイン失敗
                onSignInFailed();
                // The failure hook runs before the dialog is built; the status code, for example
                // 12501, is turned into text by errorCodeToString.
                showErrorDialog(result.getStatus().getStatusCode());
                return RESULT_SIGN_IN_FAILED;
            }
        }
        //これはsignInのためのintentではないので処理しない
        return RESULT_PASS;
    }

    /**
     * サインイン成功時の処理を追加するためのメソッド
     */
    protected void onSignInSucceeded(GoogleSignInAccount acct) {
        //Do nothing
    }

    /**
     * サインイン失敗時の処理を追加するためのメソッド
     */
    protected void onSignInFailed() {
        //Do nothing
    }

    /**
     * サービスを初期化するためのメソッド
     */
    public void setup(Activity activity) {
        // The activity is replaced on every call, even when the client already exists and the
        // method returns early.
        m_activity = activity;
        if(m_client != null){
            return;
        }
        // If building throws, m_client stays null, so isSignedIn stays false and the later sign-in
        // calls fail inside their own try blocks.
        try{
            //Activityを引数にしてサインインクライアントを構築
            GoogleSignInOptions gso = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_GAMES_SIGN_IN).build();
            m_client = GoogleSignIn.getClient(m_activity, gso);
        }
        catch (Exception e){
        }
    }

    /**
     * サインイン済みなら簡単サインインする
     */
    public void silentSignIn(){
        Log.d(TAG, "signInSilently()");
        try {
            // Attempts sign-in without UI, with a listener scoped to the activity; success and
            // failure go to the same hooks as the interactive flow.
            m_client.silentSignIn().addOnCompleteListener(m_activity, new OnCompleteListener<GoogleSignInAccount>() {
                @Override
                public void onComplete(Task<GoogleSignInAccount> task) {
                    if (task.isSuccessful()) {
                        Log.d(TAG, "signInSilently(): success");
                        onSignInSucceeded(task.getResult());
                    } else {
                        Log.d(TAG, "signInSilently(): failure", task.getException());
                        onSignInFailed();
                    }
                }
            });
        }
        catch(Exception e){
        }
    }

    /**
     * サインイン画面を表示して、サインインさせる
     */
    public void startSignInIntent() {
        try {
            // The sign-in screen reports back through the activity's onActivityResult with
            // RC_SIGN_IN, and that result must be forwarded to this helper's onActivityResult.
            m_activity.startActivityForResult(m_client.getSignInIntent(), RC_SIGN_IN);
        }
        catch(Exception e){
        }
    }

}
