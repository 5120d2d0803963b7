/*
 * Hosts a web game in a WebView and links it to the TapTap SDK for login, compliance checks and
 * leaderboards. onCreate decrypts the bundled files on a worker thread, then loads web/index.html
 * on the UI thread. Once the page finishes loading, initSDK sets up the SDK and compliance.
 * Results are pushed back into the page through evaluateJavascript calls such as onTapTapLogin,
 * my_rank and onLeaderboard. The static instance field is how SDK callbacks reach the WebView.
 */
package com.valnetro.pata;

import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.PowerManager;
import android.util.Log;
import android.view.WindowManager;
import android.webkit.ConsoleMessage;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import androidx.activity.ComponentActivity;
import androidx.annotation.NonNull;
import androidx.core.view.WindowInsetsCompat;
import androidx.core.view.WindowInsetsControllerCompat;

import com.google.gson.Gson;
import com.taptap.sdk.compliance.TapTapCompliance;
import com.taptap.sdk.compliance.TapTapComplianceCallback;
import com.taptap.sdk.compliance.option.TapTapComplianceOptions;
import com.taptap.sdk.core.TapTapSdk;
import com.taptap.sdk.core.TapTapSdkOptions;
import com.taptap.sdk.kit.internal.callback.TapTapCallback;
import com.taptap.sdk.kit.internal.exception.TapTapException;
import com.taptap.sdk.leaderboard.androidx.TapTapLeaderboard;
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
import com.tencent.bugly.crashreport.CrashReport;

import java.io.File;
import java.util.List;
import java.util.Map;

public class MainActivity extends ComponentActivity {
    WebView webView;
    Ad ad;
    /**
     * Points at the most recently created activity; SDK callbacks read webView through it, so it
     * must be set before any SDK call can answer.
     */
    static MainActivity instance;
    private static final Gson gson = new Gson();
    /**
     * Created in onCreate but held only between onResume and onPause.
     */
    private PowerManager.WakeLock wakeLock;
    /**
     * Stays null until the first successful compliance result; the null check in tapLogin keeps it
     * from being registered twice, and onDestroy unregisters it.
     */
    private TapTapLeaderboardCallback leaderboardCallback;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        instance = this;
        setContentView(R.layout.activity_main);

        // 启用WebView调试功能
        WebView.setWebContentsDebuggingEnabled(true);

        // 设置屏幕方向为竖屏
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        // The window flag keeps the screen on while visible; the wake lock below adds a full wake
        // lock on top of it.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        PowerManager pm = (PowerManager) getSystemService(POWER_SERVICE);
        wakeLock = pm.newWakeLock(PowerManager.FULL_WAKE_LOCK, "MyApp::MyWakelockTag");

        // Decryption runs off the main thread so file work does not block the UI. loadWebContent
        // is posted back with runOnUiThread because WebView calls must run on the main thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                // 解密所有文件
                FileDecryptor.decryptAllFiles(MainActivity.this);

                // 在主线程中加载web内容
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        loadWebContent();
                    }
                });
            }
        }).start();
    }

    private void loadWebContent() {
        try {
            // 加载解密后的index.html文件
            File webDir = new File(getFilesDir(), "web");
            File indexFile = new File(webDir, "index.html");

            // If decryption left no index.html, only a toast is shown and webView stays null.
            if (indexFile.exists()) {
                //初始化WebView设置
                webView = findViewById(R.id.webView);
                WebSettings webSettings = webView.getSettings();
                webSettings.setJavaScriptEnabled(true);
                webSettings.setDomStorageEnabled(true);
                webSettings.setAllowFileAccess(true);
                webSettings.setAllowFileAccessFromFileURLs(true);
                webSettings.setAllowUniversalAccessFromFileURLs(true);

                //添加JavaScript接口
                webView.addJavascriptInterface(new JsBridge(), "Android");

                //加载本地HTML文件
                webView.loadUrl("file://" + indexFile.getAbsolutePath());

                //设置WebChromeClient以支持控制台消息
                webView.setWebChromeClient(new WebChromeClient() {
                    @Override
                    public boolean onConsoleMessage(ConsoleMessage consoleMessage) {
                        // Errors are logged and also sent to CrashReport as a wrapped
                        // RuntimeException, warnings go to Log.w, and every other level goes to
                        // Log.d.
                        switch (consoleMessage.messageLevel()) {
                            case ERROR:
                                Log.e("WebViewConsole", consoleMessage.message());
                                // 上报错误到Bugly
                                CrashReport.postCatchedException(new RuntimeException(consoleMessage.message()));
                                break;
                            case WARNING:
                                Log.w("WebViewConsole", consoleMessage.message());
                                break;
                            default:
                                Log.d("WebViewConsole", consoleMessage.message());
                                break;
                        }
                        // Returning true marks the message as handled, so the WebView does not log
                        // it a second time.
                        return true;
                    }
                });

                //页面加载完成后初始化SDK
                webView.setWebViewClient(new WebViewClient() {
                    // Starting the SDK here means the page's scripts are loaded before SDK
                    // callbacks call functions in it.
                    @Override
                    public void onPageFinished(WebView view, String url) {
                        super.onPageFinished(view, url);

                        initSDK();
                    }
                });

                // Crash reporting is started only on the path where index.html exists.
                CrashReport.initCrashReport(getApplicationContext(), "YOUR_BUGLY_APP_ID", false);
            } else {
                Toast.makeText(this, "解密后的文件不存在，请检查文件完整性", Toast.LENGTH_LONG).show();
            }
        } catch (Exception e) {
            Toast.makeText(this, "加载web内容失败: " + e.getMessage(), Toast.LENGTH_LONG).show();
            Log.e("MainActivity", "加载web内容失败", e);
        }
    }

    /**
     * Builds the SDK and compliance options, initialises Ad, then TapTapSdk. The compliance
     * callback is registered before startup so it is in place when startup reports a result.
     */
    protected void initSDK()
    {
        // TapTap 初始化
        TapTapSdkOptions tapTapSdkOptions = new TapTapSdkOptions(
                "YOUR_CLIENT_ID",
                "YOUR_CLIENT_TOKEN",
                0
        );

        //设置强制横屏
        tapTapSdkOptions.setScreenOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);

        // 合规配置
        TapTapComplianceOptions tapTapComplianceOptions = new TapTapComplianceOptions(
                true,
                true
        );

        ad = new Ad();
        ad.initMediationAdSdk(this);

        // 传入全部配置项完整初始化
        TapTapSdk.init(this, tapTapSdkOptions, tapTapComplianceOptions);

        TapTapCompliance.registerComplianceCallback(new TapTapComplianceCallback() {
            @Override
            public void onComplianceResult(int code, Map<String, ?> extraData) {
                switch (code) {
                    case 500: // 合规通过
                        instance.tapLogin(true);
                        break;

                    // These three codes log the account out; any code not listed is ignored.
                    case 9002:
                    case 1000:
                    case 1001:
                        // 登出
                        TapTapLogin.logout();
                        break;
                    default:
                        break;
                }
            }
        });

        // 登录
        TapTapAccount currentTapAccount = TapTapLogin.getCurrentTapAccount();
        // With no saved account nothing starts here, and compliance waits until login() succeeds.
        if (currentTapAccount != null) {
            TapTapCompliance.startup(this, currentTapAccount.getUnionId());
        }
    }

    /**
     * Tells the page the login outcome. On the first successful call it also registers the
     * leaderboard callback.
     */
    private void tapLogin(boolean isOk)
    {
        // For example, isOk true runs onTapTapLogin(true) in the page.
        instance.webView.evaluateJavascript(String.format("onTapTapLogin(%b)", isOk), null);

        if (isOk && leaderboardCallback == null) {
            leaderboardCallback = new TapTapLeaderboardCallback() {
                @Override
                public void onLeaderboardResult(int code, @NonNull String message) {
                    // Every leaderboard result code except 500102 is logged.
                    if (code != 500102) {
                        Log.d("Leaderboard", "code: " + code + ", message: " + message);
                    }
                }
            };
            TapTapLeaderboard.registerLeaderboardCallback(leaderboardCallback);
        }
    }

    /**
     * On success, compliance startup runs with the account's union id, and the page hears of it
     * only through the compliance callback. On cancel or failure the page is told false at once.
     */
    protected void login() {
        TapTapLogin.loginWithScopes(this, new String[]{"public_profile"}, new TapTapCallback<TapTapAccount>() {
            @Override
            public void onSuccess(TapTapAccount tapTapAccount) {
                //登录成功
                TapTapAccount currentTapAccount = TapTapLogin.getCurrentTapAccount();
                if (currentTapAccount != null) {
                    String unionId = currentTapAccount.getUnionId();

                    // 启动合规认证
                    TapTapCompliance.startup(MainActivity.this, unionId);
                }
            }

            @Override
            public void onCancel() {
                //登录被取消
                tapLogin(false);
            }

            @Override
            public void onFail(TapTapException e) {
                //登录失败
                tapLogin(false);
            }
        });
    }

    /**
     * Sends one score item for the single leaderboard id used in this class; the outcome is only
     * logged.
     */
    protected void submitScore(int score) {
        TapTapLeaderboard.submitScores(
                List.of(new SubmitScoresRequest.ScoreItem("g5dd4n4q64jlhksu5f", score)),
                new TapTapLeaderboardResponseCallback<SubmitScoresResponse>() {
                    @Override
                    public void onSuccess(SubmitScoresResponse submitScoresResponse) {
                        Log.d("Leaderboard", "提交成功: " + submitScoresResponse);
                    }

                    @Override
                    public void onFailure(int code, @NonNull String message) {
                        Log.e("Leaderboard", "提交失败: code=" + code + ", message=" + message);
                    }
                }
        );
    }

    protected void my_rank() {
        TapTapLeaderboard.loadCurrentPlayerLeaderboardScore(
                "g5dd4n4q64jlhksu5f",
                LeaderboardCollection.PUBLIC,
                null,
                new TapTapLeaderboardResponseCallback<UserScoreResponse>() {
                    @Override
                    public void onSuccess(UserScoreResponse userScoreResponse) {
                        // 直接获取当前用户的分数对象
                        Score currentUserScore = userScoreResponse.getCurrentUserScore();
                        Log.d("Leaderboard", "用户分数: " + currentUserScore);

                        // A missing score or rank becomes null, and %s formats it as
                        // my_rank(null); a rank of 3 gives my_rank(3).
                        String rank = currentUserScore != null && currentUserScore.getRank() != null
                                ? currentUserScore.getRank().toString()
                                : null;
                        instance.webView.evaluateJavascript(String.format("my_rank(%s)", rank), null);
                    }

                    @Override
                    public void onFailure(int code, @NonNull String message) {
                        Log.e("Leaderboard", "获取用户分数失败: code=" + code + ", message=" + message);
                    }
                }
        );
    }

    /**
     * Sends two independent requests, public and friends. Their answers can arrive in either
     * order, so each is tagged with bPublic.
     */
    protected void leaderboard() {
        TapTapLeaderboard.loadLeaderboardScores(
                "g5dd4n4q64jlhksu5f",
                LeaderboardCollection.PUBLIC,
                null,
                null,
                new TapTapLeaderboardResponseCallback<LeaderboardScoresResponse>() {
                    @Override
                    public void onSuccess(LeaderboardScoresResponse leaderboardScoresResponse) {
                        List<Score> scores = leaderboardScoresResponse.getScores();
                        instance.onLeaderboard(scores, true);
                    }

                    @Override
                    public void onFailure(int code, @NonNull String message) {
                        Log.e("Leaderboard", "获取排行榜数据失败: code=" + code + ", message=" + message);
                    }
                }
        );


        TapTapLeaderboard.loadLeaderboardScores(
                "g5dd4n4q64jlhksu5f",
                LeaderboardCollection.FRIENDS,
                null,
                null,
                new TapTapLeaderboardResponseCallback<LeaderboardScoresResponse>() {
                    @Override
                    public void onSuccess(LeaderboardScoresResponse leaderboardScoresResponse) {
                        List<Score> scores = leaderboardScoresResponse.getScores();
                        instance.onLeaderboard(scores, false);
                    }

                    @Override
                    public void onFailure(int code, @NonNull String message) {
                        Log.e("Leaderboard", "获取排行榜数据失败: code=" + code + ", message=" + message);
                    }
                }
        );
    }

    /**
     * Gson turns the list into a JSON array literal placed straight into the call, e.g.
     * onLeaderboard(true,[...]); a null list becomes onLeaderboard(true,null).
     */
    private void onLeaderboard(List<Score> scores, boolean bPublic) {
        String json = gson.toJson(scores);
        instance.webView.evaluateJavascript(String.format("onLeaderboard(%b,%s)", bPublic, json), null);
    }

    /**
     * The system bars are hidden on every resume because they can come back while the activity is
     * paused; a swipe shows them only briefly.
     */
    @Override
    protected void onResume() {
        super.onResume();

        // 隐藏系统栏（状态栏和导航栏）
        WindowInsetsControllerCompat windowInsetsController = new WindowInsetsControllerCompat(getWindow(), getWindow().getDecorView());
        windowInsetsController.hide(WindowInsetsCompat.Type.systemBars());
        windowInsetsController.setSystemBarsBehavior(WindowInsetsControllerCompat.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE);

        // Wake locks are reference-counted by default; the isHeld check keeps the count at one
        // across repeated resumes.
        if (wakeLock != null && !wakeLock.isHeld()) {
            wakeLock.acquire();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Checking isHeld first avoids releasing a lock that is not held.
        if (wakeLock != null && wakeLock.isHeld()) {
            wakeLock.release();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The callback is null if compliance never passed, and then there is nothing to
        // unregister.
        if (leaderboardCallback != null) {
            TapTapLeaderboard.unregisterLeaderboardCallback(leaderboardCallback);
        }
    }
}
