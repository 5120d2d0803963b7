/*
 * Robolectric tests for the first screen: on first start it shows the privacy dialog, stores
 * agreement under privacy_agreed_test in app_prefs and starts MainActivity; declining finishes
 * with nothing started, and a stored agreement skips the dialog.
 */
package com.valnetro.pata;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.SharedPreferences;
import android.widget.CheckBox;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    /**
     * The same preferences file the tests expect SplashActivity to use; mode 0 is MODE_PRIVATE.
     */
    private final SharedPreferences prefs = RuntimeEnvironment.getApplication().getSharedPreferences("app_prefs", 0);

    private static String started(SplashActivity splash) {
        assertTrue(splash.isFinishing());
        // Throws if nothing was started, since the next started intent is then null.
        return shadowOf(splash).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void firstStartAsksForConsentUntilTheBoxIsTicked() {
        SplashActivity splash = Robolectric.setupActivity(SplashActivity.class);
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Pressing accept while unticked must keep the dialog, show the toast and store nothing.
        dialog.findViewById(R.id.btn_accept).performClick();
        assertTrue(dialog.isShowing());
        assertEquals("请先勾选同意隐私政策", ShadowToast.getTextOfLatestToast());
        assertFalse(prefs.contains("privacy_agreed_test"));

        ((CheckBox) dialog.findViewById(R.id.agree_checkbox)).setChecked(true);
        dialog.findViewById(R.id.btn_accept).performClick();
        assertFalse(dialog.isShowing());
        assertTrue(prefs.getBoolean("privacy_agreed_test", false));
        assertEquals(MainActivity.class.getName(), started(splash));
    }

    @Test
    public void declineClosesTheApp() {
        SplashActivity splash = Robolectric.setupActivity(SplashActivity.class);
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_decline).performClick();
        assertTrue(splash.isFinishing());
        assertNull(shadowOf(splash).getNextStartedActivity());
    }

    @Test
    public void laterStartsGoStraightToMain() {
        // commit writes synchronously, so the flag is stored before the activity reads it.
        prefs.edit().putBoolean("privacy_agreed_test", true).commit();
        SplashActivity splash = Robolectric.setupActivity(SplashActivity.class);
        // No dialog has been shown during this test.
        assertNull(ShadowDialog.getLatestDialog());
        assertEquals(MainActivity.class.getName(), started(splash));
    }
}
