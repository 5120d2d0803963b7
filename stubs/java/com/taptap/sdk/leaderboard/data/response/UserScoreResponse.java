// Stand-in for the TapTap SDK, which no registry serves.
package com.taptap.sdk.leaderboard.data.response;

import com.taptap.sdk.leaderboard.data.response.common.Score;

public class UserScoreResponse {
    private final Score currentUserScore;

    public UserScoreResponse(Score currentUserScore) {
        this.currentUserScore = currentUserScore;
    }

    public Score getCurrentUserScore() {
        return currentUserScore;
    }
}
