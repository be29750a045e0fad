// Stand-in for Google Sign-In (a sign-in service, not served here): a signed-in account; tests make one to sign it in.
package com.google.android.gms.auth.api.signin;

public class GoogleSignInAccount {
    private final String email;

    /**
     * No getters here, unlike the Google Sign-In account, which exposes the email.
     */
    public GoogleSignInAccount(String email) {
        this.email = email;
    }
}
