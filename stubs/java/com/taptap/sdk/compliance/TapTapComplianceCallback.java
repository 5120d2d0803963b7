// Stand-in for the TapTap SDK, which no registry serves.
package com.taptap.sdk.compliance;

import java.util.Map;

public interface TapTapComplianceCallback {
    void onComplianceResult(int code, Map<String, ?> extraData);
}
