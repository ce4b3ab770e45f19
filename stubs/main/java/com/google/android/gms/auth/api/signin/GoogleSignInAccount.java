/*
 * Stand-in for the sign-in service's account (GoogleSignInAccount). Sign-in is not rebuilt: an
 * account is only its name.
 */
package com.google.android.gms.auth.api.signin;

public class GoogleSignInAccount {

    private final String name;

    public GoogleSignInAccount(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
