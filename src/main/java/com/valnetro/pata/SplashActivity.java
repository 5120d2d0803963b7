/*
 * Gates the app behind a privacy-policy agreement stored in SharedPreferences. On first run it
 * shows the dialog: agreeing saves the flag and opens MainActivity, while declining closes the
 * app. Later runs skip straight to MainActivity.
 */
package com.valnetro.pata;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

public class SplashActivity extends AppCompatActivity {

    private static final String PREFS_NAME = "app_prefs";
    private static final String KEY_PRIVACY_AGREED = "privacy_agreed_test";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        SharedPreferences prefs = getSharedPreferences(PREFS_NAME, MODE_PRIVATE);
        // An absent key reads as false, so a fresh install always shows the dialog.
        boolean agreed = prefs.getBoolean(KEY_PRIVACY_AGREED, false);

        if (!agreed) {
            // 显示隐私政策弹窗
            new PrivacyPolicyDialog(this, new PrivacyPolicyDialog.OnAgreementListener() {
                @Override
                public void onAgree() {
                    // 保存用户同意状态
                    prefs.edit().putBoolean(KEY_PRIVACY_AGREED, true).apply();
                    // 跳转到主界面
                    goToMain();
                }

                @Override
                public void onDecline() {
                    // 关闭app
                    finish();
                }
            }).show();
        } else {
            // 已经同意过隐私政策，直接跳转到主界面
            goToMain();
        }
    }

    /**
     * Finishing the splash screen means Back from MainActivity does not return here.
     */
    private void goToMain() {
        Intent intent = new Intent(this, MainActivity.class);
        startActivity(intent);
        finish();
    }
}
