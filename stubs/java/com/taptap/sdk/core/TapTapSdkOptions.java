// Stand-in for the TapTap SDK, which no registry serves.
package com.taptap.sdk.core;

public class TapTapSdkOptions {

    public TapTapSdkOptions(String clientId, String clientToken, int region) {
    }

    public void setScreenOrientation(int screenOrientation) {
    }
}
