// Stand-in for Google Sign-In (a sign-in service, not served here): nobody is signed in until a test calls setSignedInAccount.
package com.google.android.gms.auth.api.signin;

import android.app.Activity;
import android.content.Context;

public final class GoogleSignIn {
    private static volatile GoogleSignInAccount signedInAccount;

    private GoogleSignIn() {
    }

    /**
     * The options are ignored here; every call returns a new client.
     */
    public static GoogleSignInClient getClient(Activity activity, GoogleSignInOptions options) {
        return new GoogleSignInClient();
    }

    /** The account a test signed in, or null when none is. */
    public static GoogleSignInAccount getLastSignedInAccount(Context context) {
        return signedInAccount;
    }

    /** Test hook: signs the given account in, process-wide; null signs out. */
    public static void setSignedInAccount(GoogleSignInAccount account) {
        signedInAccount = account;
    }
}
