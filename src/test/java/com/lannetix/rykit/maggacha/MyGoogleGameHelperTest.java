package com.lannetix.rykit.maggacha;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;

import com.google.android.gms.auth.api.signin.b_2;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;

import m2.LeaderboardsClient;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowAlertDialog;

public class MyGoogleGameHelperTest extends GameTestBase {

    private static final String LOGIN = "login method=google_play_games";

    private void signInResult(Intent result) {
        shadowOf(activity).receiveResult(new Intent(b_2.ACTION_SIGN_IN), Activity.RESULT_OK, result);
    }

    @Test
    public void showLeaderboardSignsInThenOpensAllLeaderboards() throws InterruptedException {
        fromNative(() -> PlatformBridge.showLeaderboard("x"));
        IntentForResult signIn = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(b_2.ACTION_SIGN_IN, signIn.intent.getAction());

        signInResult(s1.a_2.signedIn("player"));
        IntentForResult board = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(LeaderboardsClient.ACTION_SHOW_LEADERBOARDS, board.intent.getAction());
        assertEquals(10003, board.requestCode);
        assertEquals(Collections.singletonList(LOGIN), logged("Analytics").subList(1, 2));
    }

    @Test
    public void failedSignInShowsTheErrorWithAHintForListedCodes() throws InterruptedException {
        fromNative(() -> PlatformBridge.showLeaderboard("x"));
        shadowOf(activity).getNextStartedActivityForResult();
        signInResult(s1.a_2.failed(7));
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("NETWORK_ERROR(7)\n\n" + activity.getString(R.string.gamehelper_sign_in_failed),
                shadowOf(dialog).getMessage().toString());
        assertNull(shadowOf(activity).getNextStartedActivityForResult());

        signInResult(s1.a_2.failed(42));
        dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Unknown error code(42)", shadowOf(dialog).getMessage().toString());
    }

    @Test
    public void sendRecordToLeaderboardSubmitsPositiveRecordsWhenSignedIn() throws InterruptedException {
        game().records.put(0, 120);
        game().records.put(1, 0);
        game().records.put(2, 45);
        fromNative(PlatformBridge::sendRecordToLeaderboard);
        assertEquals(Collections.singletonList("started"), logged("Analytics"));

        shadowOf(activity).callOnActivityResult(9001, Activity.RESULT_OK, s1.a_2.signedIn("player"));
        fromNative(PlatformBridge::sendRecordToLeaderboard);
        long deadline = System.currentTimeMillis() + 5000;
        while (game().synced.size() < 2 && System.currentTimeMillis() < deadline) {
            Thread.sleep(10);
        }
        assertEquals(new HashSet<>(Arrays.asList(0, 2)), game().synced.keySet());
        assertTrue(game().synced.get(0).startsWith("GLThread"));
        assertTrue(game().synced.get(2).startsWith("GLThread"));
        assertEquals(Arrays.asList(
                "post_score leaderboard_id=leaderboard_id_max_coins score=120",
                "post_score leaderboard_id=leaderboard_id_max_score score=45"),
                logged("Analytics").subList(2, 4));
    }

    @Test
    public void silentSignInRunsTheSignInHooksAndOtherRequestCodesPass() {
        FirebaseHelper firebase = new FirebaseHelper();
        firebase.initialize(activity);
        MyGoogleGameHelper helper = new MyGoogleGameHelper();
        helper.setup(activity, firebase);

        assertEquals(GoogleGameHelper.RESULT_PASS, helper.onActivityResult(1234, Activity.RESULT_OK, s1.a_2.signedIn("player")));
        helper.requestShowLeaderboard("x");
        shadowOf(activity).getNextStartedActivityForResult();
        helper.silentSignIn();
        assertEquals(GoogleGameHelper.RESULT_SIGN_IN_SUCCEEDED,
                helper.onActivityResult(9001, Activity.RESULT_OK, s1.a_2.signedIn("player")));
        assertNull(shadowOf(activity).getNextStartedActivityForResult());

        helper.silentSignIn();
        assertEquals(Arrays.asList(LOGIN, LOGIN), logged("Analytics").subList(2, 4));
    }
}
