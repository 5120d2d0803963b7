/*
 * Robolectric tests that run MainActivity and act the part of its WebView and page: the copied web
 * files are loaded, console lines go to the log, the screen stays on while resumed, and bridge
 * calls for login and the leaderboard come back to the page as evaluated JavaScript. start and
 * loadPage bring the activity up, and answer pumps the main looper one task at a time, because
 * leaderboard answers arrive there as queued tasks. Tests that need nobody signed in call
 * TapTapLogin.logout first.
 */
package com.valnetro.pata;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.pm.ActivityInfo;
import android.os.Looper;
import android.util.Log;
import android.view.WindowManager;
import android.webkit.ConsoleMessage;
import android.webkit.WebChromeClient;

import com.taptap.sdk.login.TapTapLogin;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowPowerManager;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    // Starts MainActivity as the app does and waits for its background thread to lay the web files out.
    private static ActivityController<MainActivity> start() throws InterruptedException {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        // Waits at most 500 rounds of 10 ms, about 5 s, until webView is set or a toast shows the
        // failure path; idle runs whatever the background work posted to the main looper.
        for (int i = 0; i < 500 && controller.get().webView == null && ShadowToast.getLatestToast() == null; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return controller;
    }

    // Starts MainActivity and plays the WebView's part: the page has loaded.
    private static ShadowWebView loadPage() throws InterruptedException {
        MainActivity activity = start().get();
        ShadowWebView web = shadowOf(activity.webView);
        // Robolectric's WebView loads nothing, so the page-finished callback is fired by hand with
        // the URL MainActivity asked to load.
        web.getWebViewClient().onPageFinished(activity.webView, web.getLastLoadedUrl());
        return web;
    }

    /**
     * Gives the newest message of that level under the tag, or null if there is none.
     */
    private static String lastLog(String tag, int type) {
        return ShadowLog.getLogsForTag(tag).stream().filter(item -> item.type == type)
                .reduce((first, second) -> second).map(item -> item.msg).orElse(null);
    }

    // Runs the next answer of the leaderboard and gives what MainActivity then sent to the page.
    private static String answer(ShadowWebView web) {
        // Runs only the next queued task; if that task evaluated no JavaScript, the previous
        // script comes back unchanged.
        shadowOf(Looper.getMainLooper()).runOneTask();
        return web.getLastEvaluatedJavascript();
    }

    @Test
    public void loadsThePackagedPage() throws Exception {
        MainActivity activity = start().get();
        File index = new File(activity.getFilesDir(), "web/index.html");
        assertEquals("file://" + index.getAbsolutePath(), shadowOf(activity.webView).getLastLoadedUrl());
        assertTrue(activity.webView.getSettings().getJavaScriptEnabled());
    }

    @Test
    public void showsTheToastWhenTheWebFilesCannotBeLaidOut() throws Exception {
        // a plain file where the web folder belongs: copying fails, is logged, and index.html is missing
        new File(RuntimeEnvironment.getApplication().getFilesDir(), "web").createNewFile();
        start();
        assertNotNull(lastLog("FileDecryptor", Log.ERROR));
        assertEquals("解密后的文件不存在，请检查文件完整性", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void logsThePageConsole() throws Exception {
        WebChromeClient chrome = shadowOf(start().get().webView).getWebChromeClient();
        chrome.onConsoleMessage(new ConsoleMessage("boom", "index.html", 1, ConsoleMessage.MessageLevel.ERROR));
        chrome.onConsoleMessage(new ConsoleMessage("careful", "index.html", 2, ConsoleMessage.MessageLevel.WARNING));
        assertEquals("boom", lastLog("WebViewConsole", Log.ERROR));
        assertEquals("careful", lastLog("WebViewConsole", Log.WARN));
    }

    @Test
    public void keepsTheScreenOnInPortraitWhileResumed() throws Exception {
        ActivityController<MainActivity> controller = start();
        MainActivity activity = controller.get();
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, activity.getRequestedOrientation());
        assertTrue((activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON) != 0);
        // The wake lock is held while resumed and released by pause.
        assertTrue(ShadowPowerManager.getLatestWakeLock().isHeld());
        controller.pause();
        assertFalse(ShadowPowerManager.getLatestWakeLock().isHeld());
    }

    @Test
    public void pageLoginPassesComplianceAndLaterPageLoadsNeedNoLogin() throws Exception {
        TapTapLogin.logout();
        ShadowWebView web = loadPage();
        ((JsBridge) web.getJavascriptInterface("Android")).login();
        // The test runs on the main looper, so runOnUiThread runs at once and the page hears the
        // login without any pumping.
        assertEquals("onTapTapLogin(true)", web.getLastEvaluatedJavascript());

        // A second activity, with the account still signed in, tells the page on load without any
        // login call.
        assertEquals("onTapTapLogin(true)", loadPage().getLastEvaluatedJavascript());
    }

    @Test
    public void submittedScoresGiveRanksAndLeaderboards() throws Exception {
        ShadowWebView web = loadPage();
        JsBridge bridge = (JsBridge) web.getJavascriptInterface("Android");
        bridge.login();
        String best = TapTapLogin.getCurrentTapAccount().getUnionId();
        bridge.submitScore(300);
        bridge.my_rank();
        // The first queued answer is the score submission; the second is the rank.
        answer(web);
        assertEquals("my_rank(1)", answer(web));

        // Logging in again yields another account, which has no score yet, so its rank is null.
        bridge.login();
        String other = TapTapLogin.getCurrentTapAccount().getUnionId();
        bridge.my_rank();
        assertEquals("my_rank(null)", answer(web));
        bridge.submitScore(100);
        bridge.my_rank();
        answer(web);
        // 100 is below 300, so the second player ranks 2.
        assertEquals("my_rank(2)", answer(web));

        bridge.leaderboard();
        // leaderboard queues two answers: first all players best first, then a list holding the
        // signed-in player alone, ranked 1.
        assertEquals("onLeaderboard(true,[{\"rank\":1,\"score\":300,\"unionId\":\"" + best + "\"},"
                + "{\"rank\":2,\"score\":100,\"unionId\":\"" + other + "\"}])", answer(web));
        assertEquals("onLeaderboard(false,[{\"rank\":1,\"score\":100,\"unionId\":\"" + other + "\"}])", answer(web));
    }

    @Test
    public void submitScoreIsRefusedWhenSignedOut() throws Exception {
        TapTapLogin.logout();
        ((JsBridge) loadPage().getJavascriptInterface("Android")).submitScore(10);
        shadowOf(Looper.getMainLooper()).idle();
        // idle delivers the posted failure, which MainActivity logs as an error under the
        // Leaderboard tag.
        assertTrue(lastLog("Leaderboard", Log.ERROR).startsWith("提交失败"));
    }
}
