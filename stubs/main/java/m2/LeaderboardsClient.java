/*
 * Stand-in for the game services' leaderboards client. Submitting keeps the best score per
 * leaderboard id in the app's preferences and answers with that id; c() answers the
 * all-leaderboards screen's Intent.
 */
package m2;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import r2.b_2;

public class LeaderboardsClient {

    /** Action of the all-leaderboards screen's Intent. */
    public static final String ACTION_SHOW_LEADERBOARDS = "m2.SHOW_ALL_LEADERBOARDS";

    private final SharedPreferences scores;

    LeaderboardsClient(Activity activity) {
        scores = activity.getApplicationContext().getSharedPreferences("leaderboards_standin", Context.MODE_PRIVATE);
    }

    /** Submits a score; the leaderboard keeps the best one. */
    public Task<b_2> a(String leaderboardId, long score) {
        if (score > scores.getLong(leaderboardId, Long.MIN_VALUE)) {
            scores.edit().putLong(leaderboardId, score).commit();
        }
        return Tasks.forResult(new b_2(leaderboardId));
    }

    /** The all-leaderboards screen. */
    public Task<Intent> c() {
        return Tasks.forResult(new Intent(ACTION_SHOW_LEADERBOARDS));
    }
}
