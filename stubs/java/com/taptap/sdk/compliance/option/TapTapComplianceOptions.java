// Stand-in for the TapTap SDK, which no registry serves.
package com.taptap.sdk.compliance.option;

public class TapTapComplianceOptions {

    public TapTapComplianceOptions(boolean showSwitchAccount, boolean useAgeRange) {
    }
}
