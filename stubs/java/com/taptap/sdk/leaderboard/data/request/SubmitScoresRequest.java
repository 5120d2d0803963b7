// Stand-in for the TapTap SDK, which no registry serves.
package com.taptap.sdk.leaderboard.data.request;

public class SubmitScoresRequest {

    public static class ScoreItem {
        public final String leaderboardId;
        public final long score;

        public ScoreItem(String leaderboardId, long score) {
            this.leaderboardId = leaderboardId;
            this.score = score;
        }
    }
}
