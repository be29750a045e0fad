// Stand-in for Google Sign-In (a sign-in service, not served here): hands out the intent that starts sign-in.
package com.google.android.gms.auth.api.signin;

import android.content.Intent;

public class GoogleSignInClient {
    /** The action of the intent getSignInIntent() returns. */
    static final String ACTION_SIGN_IN = "com.google.android.gms.auth.SIGN_IN";

    GoogleSignInClient() {
    }

    /** A plain intent naming the sign-in action; nothing here answers it. */
    public Intent getSignInIntent() {
        return new Intent(ACTION_SIGN_IN);
    }
}
