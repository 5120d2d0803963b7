// Stand-in for the TapTap SDK, which no registry serves.
package com.taptap.sdk.login;

public class TapTapAccount {
    private final String unionId;

    public TapTapAccount(String unionId) {
        this.unionId = unionId;
    }

    public String getUnionId() {
        return unionId;
    }
}
