/*
 * Stand-in for the sign-in service's client (b_2 as the files name it): the sign-in screen's
 * Intent (v) and the silent sign-in (y), which succeeds only when an account signed in before.
 */
package com.google.android.gms.auth.api.signin;

import android.app.Activity;
import android.content.Intent;

import i3.h_2;

public class b_2 {

    /** Action of the sign-in screen's Intent. */
    public static final String ACTION_SIGN_IN = "com.google.android.gms.auth.api.signin.SIGN_IN";

    private final Activity activity;

    b_2(Activity activity) {
        this.activity = activity;
    }

    /** Silent sign-in with the account that signed in before. */
    public h_2<GoogleSignInAccount> y() {
        GoogleSignInAccount account = a_2.c(activity);
        if (account == null) {
            return h_2.failed(new IllegalStateException("SIGN_IN_REQUIRED"));
        }
        return h_2.succeeded(account);
    }

    /** The sign-in screen; its result comes back to onActivityResult. */
    public Intent v() {
        return new Intent(ACTION_SIGN_IN);
    }
}
