/*
 * Each method hands one page call to MainActivity.instance, which must be set before the page
 * calls in, and returns nothing, so any result must reach the page some other way.
 */
package com.valnetro.pata;

import android.webkit.JavascriptInterface;

// 网页中的 Android 对象：网页从其他线程调用，这里转到主线程执行 MainActivity 的同名方法
public class JsBridge {

    @JavascriptInterface
    public void login() {
        MainActivity.instance.runOnUiThread(() -> MainActivity.instance.login());
    }

    @JavascriptInterface
    public void submitScore(int score) {
        MainActivity.instance.runOnUiThread(() -> MainActivity.instance.submitScore(score));
    }

    @JavascriptInterface
    public void my_rank() {
        MainActivity.instance.runOnUiThread(() -> MainActivity.instance.my_rank());
    }

    @JavascriptInterface
    public void leaderboard() {
        MainActivity.instance.runOnUiThread(() -> MainActivity.instance.leaderboard());
    }
}
