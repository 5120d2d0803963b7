// Stand-in for the TapTap SDK, which no registry serves.
package com.taptap.sdk.login;

import android.app.Activity;

import com.taptap.sdk.kit.internal.callback.TapTapCallback;

import java.util.UUID;

public class TapTapLogin {
    private static TapTapAccount currentAccount;

    // Signs a new account in, with a fresh union id.
    public static void loginWithScopes(Activity activity, String[] scopes, TapTapCallback<TapTapAccount> callback) {
        currentAccount = new TapTapAccount(UUID.randomUUID().toString());
        callback.onSuccess(currentAccount);
    }

    public static TapTapAccount getCurrentTapAccount() {
        return currentAccount;
    }

    public static void logout() {
        currentAccount = null;
    }
}
