// Stand-in for the TapTap SDK, which no registry serves.
package com.taptap.sdk.leaderboard.data.request;

public enum LeaderboardCollection {
    PUBLIC,
    FRIENDS
}
