// Stand-in for the TapTap SDK, which no registry serves.
package com.taptap.sdk.leaderboard.callback;

public interface TapTapLeaderboardCallback {
    void onLeaderboardResult(int code, String message);
}
