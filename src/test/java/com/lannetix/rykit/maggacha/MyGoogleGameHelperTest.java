/*
 * Drives MyGoogleGameHelper's sign-in and leaderboard flows, both through the bridge and through
 * onActivityResult. It imitates the sign-in screen by storing an account and answering with an
 * Intent that carries the same extras. The @After hook clears the stored account so that one
 * test's sign-in does not carry into the next.
 */
package com.lannetix.rykit.maggacha;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.accounts.Account;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.auth.api.signin.internal.SignInHubActivity;
import com.google.android.gms.auth.api.signin.internal.Storage;
import com.google.android.gms.common.api.Status;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;

import m2.LeaderboardsClient;

import org.junit.After;
import org.junit.Test;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowAlertDialog;

public class MyGoogleGameHelperTest extends GameTestBase {

    /**
     * The analytics line written by FirebaseHelper.logGPlaySignin, in the format the analytics log
     * uses.
     */
    private static final String LOGIN = "login method=google_play_games";

    /** What the sign-in screen keeps and answers when a person signs in. */
    private Intent signedIn() {
        GoogleSignInAccount account = GoogleSignInAccount.fromAccount(new Account("player", "com.google"));
        // Saving the account lets code that looks up the stored sign-in find one; the returned
        // Intent carries the same account under the extra that the sign-in result is read from.
        Storage.getInstance(activity).saveDefaultGoogleSignInAccount(account, GoogleSignInOptions.DEFAULT_GAMES_SIGN_IN);
        return new Intent().putExtra("googleSignInAccount", account);
    }

    private static Intent failed(int statusCode) {
        // A result carrying only a Status with the given code, as the sign-in screen answers on
        // failure.
        return new Intent().putExtra("googleSignInStatus", new Status(statusCode));
    }

    @After
    public void signOut() {
        Storage.getInstance(activity).clear();
    }

    @Test
    public void showLeaderboardSignsInThenOpensAllLeaderboards() throws InterruptedException {
        // With no stored account, showLeaderboard first starts the sign-in activity for a result.
        fromNative(() -> PlatformBridge.showLeaderboard("x"));
        IntentForResult signIn = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(SignInHubActivity.class.getName(), signIn.intent.getComponent().getClassName());

        // Answering that request with a signed-in account lets the helper carry on with the
        // pending board request; idleMain runs the task listeners that start it.
        shadowOf(activity).receiveResult(signIn.intent, Activity.RESULT_OK, signedIn());
        idleMain();
        IntentForResult board = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(LeaderboardsClient.ACTION_SHOW_LEADERBOARDS, board.intent.getAction());
        assertEquals(10003, board.requestCode);
        // Index 0 holds started from the launch, so the sign-in event must be the next analytics
        // line.
        assertEquals(Collections.singletonList(LOGIN), logged("Analytics").subList(1, 2));
    }

    @Test
    public void failedSignInShowsTheErrorWithAHintForListedCodes() throws InterruptedException {
        fromNative(() -> PlatformBridge.showLeaderboard("x"));
        IntentForResult signIn = shadowOf(activity).getNextStartedActivityForResult();
        // Code 7 is listed, so the dialog shows its name and code plus the hint string, and no
        // board screen follows. Code 42 is not listed, so only the generic text appears.
        shadowOf(activity).receiveResult(signIn.intent, Activity.RESULT_OK, failed(7));
        idleMain();
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("NETWORK_ERROR(7)\n\n" + activity.getString(R.string.gamehelper_sign_in_failed),
                shadowOf(dialog).getMessage().toString());
        assertNull(shadowOf(activity).getNextStartedActivityForResult());

        shadowOf(activity).receiveResult(signIn.intent, Activity.RESULT_OK, failed(42));
        dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Unknown error code(42)", shadowOf(dialog).getMessage().toString());
    }

    @Test
    public void sendRecordToLeaderboardSubmitsPositiveRecordsWhenSignedIn() throws InterruptedException {
        // The middle record is zero; only the two positive records are expected to be submitted.
        game().records.put(0, 120);
        game().records.put(1, 0);
        game().records.put(2, 45);
        fromNative(PlatformBridge::sendRecordToLeaderboard);
        // While signed out nothing is submitted, so the analytics log still holds only started.
        assertEquals(Collections.singletonList("started"), logged("Analytics"));

        // Delivering a signed-in result under request code 9001 signs the helper in without the
        // interactive screen.
        shadowOf(activity).callOnActivityResult(9001, Activity.RESULT_OK, signedIn());
        fromNative(PlatformBridge::sendRecordToLeaderboard);
        long deadline = System.currentTimeMillis() + 5000;
        // Submissions complete asynchronously and synced is filled from the GL thread, so this
        // polls for up to five seconds until both positive records have reported back.
        while (game().synced.size() < 2 && System.currentTimeMillis() < deadline) {
            Thread.sleep(10);
        }
        assertEquals(new HashSet<>(Arrays.asList(0, 2)), game().synced.keySet());
        // The sync callback must run on the GL thread, whose name starts with GLThread.
        assertTrue(game().synced.get(0).startsWith("GLThread"));
        assertTrue(game().synced.get(2).startsWith("GLThread"));
        // Record 0 posts to the max-coins leaderboard and record 2 to the max-score one, each with
        // its own value.
        assertEquals(Arrays.asList(
                "post_score leaderboard_id=leaderboard_id_max_coins score=120",
                "post_score leaderboard_id=leaderboard_id_max_score score=45"),
                logged("Analytics").subList(2, 4));
    }

    @Test
    public void failedSilentSignInDropsTheBoardRequestAndOtherRequestCodesPass() throws InterruptedException {
        // Builds a helper directly, outside the activity, so its methods can be called without the
        // bridge.
        FirebaseHelper firebase = new FirebaseHelper();
        firebase.initialize(activity);
        MyGoogleGameHelper helper = new MyGoogleGameHelper();
        helper.setup(activity, firebase);

        // A request code the helper does not own returns RESULT_PASS, even with a failure result.
        assertEquals(GoogleGameHelper.RESULT_PASS, helper.onActivityResult(1234, Activity.RESULT_OK, failed(7)));
        // Queues a board request; the sign-in activity it starts is taken off the queue and left
        // unanswered.
        helper.requestShowLeaderboard("x");
        shadowOf(activity).getNextStartedActivityForResult();
        helper.silentSignIn();
        long deadline = System.currentTimeMillis() + 5000;
        // Polls, running main-looper tasks, until the helper logs that silent sign-in failed, for
        // up to five seconds.
        while (!logged("GoogleGameHelper").contains("signInSilently(): failure") && System.currentTimeMillis() < deadline) {
            idleMain();
            Thread.sleep(10);
        }
        // A later successful sign-in is reported as RESULT_SIGN_IN_SUCCEEDED, yet no board screen
        // starts, which shows the failed silent sign-in dropped the pending board request.
        assertEquals(GoogleGameHelper.RESULT_SIGN_IN_SUCCEEDED,
                helper.onActivityResult(9001, Activity.RESULT_OK, signedIn()));
        idleMain();
        assertNull(shadowOf(activity).getNextStartedActivityForResult());
        // Index 2 because started was logged twice: once at launch and once by the second
        // FirebaseHelper.initialize above.
        assertEquals(Collections.singletonList(LOGIN), logged("Analytics").subList(2, 3));
    }
}
