/* Stand-in for the game services' score-submission answer (r2.b_2 as the files name it): a() is the leaderboard id. */
package r2;

public class b_2 {

    private final String leaderboardId;

    public b_2(String leaderboardId) {
        this.leaderboardId = leaderboardId;
    }

    public String a() {
        return leaderboardId;
    }
}
