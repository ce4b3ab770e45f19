/*
 * Stand-in for the game services' entry point (m2.c_2 as the files name it): a(activity, account)
 * gives the leaderboards client. The game services are not rebuilt.
 */
package m2;

import android.app.Activity;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;

public class c_2 {

    public static LeaderboardsClient a(Activity activity, GoogleSignInAccount account) {
        return new LeaderboardsClient(activity);
    }
}
