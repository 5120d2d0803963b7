// Stand-in for the TapTap SDK, which no registry serves.
package com.taptap.sdk.leaderboard.data.response;

import com.taptap.sdk.leaderboard.data.response.common.Score;

import java.util.List;

public class LeaderboardScoresResponse {
    private final List<Score> scores;

    public LeaderboardScoresResponse(List<Score> scores) {
        this.scores = scores;
    }

    public List<Score> getScores() {
        return scores;
    }
}
