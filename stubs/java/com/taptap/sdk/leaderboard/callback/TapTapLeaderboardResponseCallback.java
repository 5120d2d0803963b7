// Stand-in for the TapTap SDK, which no registry serves.
package com.taptap.sdk.leaderboard.callback;

public interface TapTapLeaderboardResponseCallback<T> {
    void onSuccess(T response);

    void onFailure(int code, String message);
}
