// Stand-in for Play Games (a game's server, not served here): keeps each leaderboard's best score in memory.
package com.google.android.gms.games;

import android.content.Intent;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.HashMap;
import java.util.Map;

public class LeaderboardsClient {
    /** Best score submitted per leaderboard id, shared by every client in the process. */
    private static final Map<String, Long> BEST_SCORES = new HashMap<>();

    LeaderboardsClient() {
    }

    /** Keeps the score if it beats the best one submitted so far for this leaderboard. */
    public void submitScore(String leaderboardId, long score) {
        synchronized (BEST_SCORES) {
            // Nothing reaches Play Games servers; scores live only in this process and vanish when
            // it ends.
            BEST_SCORES.merge(leaderboardId, score, Math::max);
        }
    }

    /** Succeeds with an intent that shows the leaderboard and carries its id as extra "leaderboard_id". */
    public Task<Intent> getLeaderboardIntent(String leaderboardId) {
        return Tasks.forResult(new Intent("com.google.android.gms.games.VIEW_LEADERBOARD")
                .putExtra("leaderboard_id", leaderboardId));
    }

    /** Test hook: the best score submitted for the leaderboard in this process, or -1 when none was. */
    public static long getBestScore(String leaderboardId) {
        synchronized (BEST_SCORES) {
            Long best = BEST_SCORES.get(leaderboardId);
            return best == null ? -1 : best;
        }
    }
}
