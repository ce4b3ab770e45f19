/*
 * Stand-in for the sign-in service's options (GoogleSignInOptions), with the builder a_2 and the
 * games sign-in default z as the files name them. The options carry nothing the stand-in uses.
 */
package com.google.android.gms.auth.api.signin;

public class GoogleSignInOptions {

    /** The default options for signing in to games. */
    public static final GoogleSignInOptions z = new GoogleSignInOptions();

    /** Builder started from existing options. */
    public static class a_2 {

        public a_2(GoogleSignInOptions options) {
        }

        /** Builds the options. */
        public GoogleSignInOptions a() {
            return new GoogleSignInOptions();
        }
    }
}
