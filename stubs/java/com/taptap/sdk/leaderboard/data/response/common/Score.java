// Stand-in for the TapTap SDK, which no registry serves.
package com.taptap.sdk.leaderboard.data.response.common;

public class Score {
    private final Integer rank;
    private final long score;
    private final String unionId;

    public Score(Integer rank, long score, String unionId) {
        this.rank = rank;
        this.score = score;
        this.unionId = unionId;
    }

    public Integer getRank() {
        return rank;
    }

    public String getUnionId() {
        return unionId;
    }
}
