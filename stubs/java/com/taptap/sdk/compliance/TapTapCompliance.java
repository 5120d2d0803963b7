// Stand-in for the TapTap SDK, which no registry serves.
package com.taptap.sdk.compliance;

import android.app.Activity;

import java.util.Collections;

public class TapTapCompliance {
    private static TapTapComplianceCallback callback;

    public static void registerComplianceCallback(TapTapComplianceCallback callback) {
        TapTapCompliance.callback = callback;
    }

    // Every account passes: 500 is the code for "may play".
    public static void startup(Activity activity, String unionId) {
        callback.onComplianceResult(500, Collections.emptyMap());
    }
}
