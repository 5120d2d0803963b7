// Stand-in for the TapTap SDK, which no registry serves.
package com.taptap.sdk.leaderboard.androidx;

import android.os.Handler;
import android.os.Looper;

import com.taptap.sdk.leaderboard.callback.TapTapLeaderboardCallback;
import com.taptap.sdk.leaderboard.callback.TapTapLeaderboardResponseCallback;
import com.taptap.sdk.leaderboard.data.request.LeaderboardCollection;
import com.taptap.sdk.leaderboard.data.request.SubmitScoresRequest;
import com.taptap.sdk.leaderboard.data.response.LeaderboardScoresResponse;
import com.taptap.sdk.leaderboard.data.response.SubmitScoresResponse;
import com.taptap.sdk.leaderboard.data.response.UserScoreResponse;
import com.taptap.sdk.leaderboard.data.response.common.Score;
import com.taptap.sdk.login.TapTapAccount;
import com.taptap.sdk.login.TapTapLogin;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Function;

// Keeps each player's best score per leaderboard in memory.
public class TapTapLeaderboard {
    private static final Map<String, Map<String, Long>> bestScores = new HashMap<>();

    // The stand-in has no state results to report, so it keeps no callbacks.
    public static void registerLeaderboardCallback(TapTapLeaderboardCallback callback) {
    }

    public static void unregisterLeaderboardCallback(TapTapLeaderboardCallback callback) {
    }

    public static void submitScores(List<SubmitScoresRequest.ScoreItem> scores,
                                    TapTapLeaderboardResponseCallback<SubmitScoresResponse> callback) {
        answer(callback, unionId -> {
            for (SubmitScoresRequest.ScoreItem item : scores) {
                bestScores.computeIfAbsent(item.leaderboardId, id -> new HashMap<>()).merge(unionId, item.score, Math::max);
            }
            return new SubmitScoresResponse();
        });
    }

    public static void loadCurrentPlayerLeaderboardScore(String leaderboardId, LeaderboardCollection collection,
            String periodToken, TapTapLeaderboardResponseCallback<UserScoreResponse> callback) {
        answer(callback, unionId -> new UserScoreResponse(ranked(leaderboardId, collection, unionId).stream()
                .filter(score -> score.getUnionId().equals(unionId)).findFirst().orElse(null)));
    }

    public static void loadLeaderboardScores(String leaderboardId, LeaderboardCollection collection, String nextPage,
            String periodToken, TapTapLeaderboardResponseCallback<LeaderboardScoresResponse> callback) {
        answer(callback, unionId -> new LeaderboardScoresResponse(ranked(leaderboardId, collection, unionId)));
    }

    // Best first; the stand-in knows no friends, so FRIENDS holds the player alone.
    private static List<Score> ranked(String leaderboardId, LeaderboardCollection collection, String unionId) {
        List<Map.Entry<String, Long>> entries = new ArrayList<>(bestScores.getOrDefault(leaderboardId, Map.of()).entrySet());
        entries.removeIf(entry -> collection == LeaderboardCollection.FRIENDS && !entry.getKey().equals(unionId));
        entries.sort(Map.Entry.<String, Long>comparingByValue().reversed());
        List<Score> scores = new ArrayList<>();
        for (Map.Entry<String, Long> entry : entries) {
            scores.add(new Score(scores.size() + 1, entry.getValue(), entry.getKey()));
        }
        return scores;
    }

    // Does the work for the signed-in player and answers later on the main thread, as a server would;
    // with nobody signed in it fails.
    private static <T> void answer(TapTapLeaderboardResponseCallback<T> callback, Function<String, T> work) {
        TapTapAccount account = TapTapLogin.getCurrentTapAccount();
        T response = account == null ? null : work.apply(account.getUnionId());
        new Handler(Looper.getMainLooper()).post(() -> {
            if (account == null) {
                callback.onFailure(401, "not signed in");
            } else {
                callback.onSuccess(response);
            }
        });
    }
}
