// Stand-in for the mediation ad SDK, which no registry here serves: it only logs that it was started.
package com.valnetro.pata;

import android.content.Context;
import android.util.Log;

public class Ad {

    public void initMediationAdSdk(Context context) {
        Log.d("Ad", "initMediationAdSdk");
    }
}
