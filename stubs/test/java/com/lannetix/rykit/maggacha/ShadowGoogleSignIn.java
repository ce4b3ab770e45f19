/*
 * Stand-in for the sign-in service's memory: Google's sign-in screen keeps the account that signed
 * in in the sign-in library's store, and the library holds it in memory for the life of the
 * process. Here, as a shadow named in robolectric.properties, the last signed-in account is read
 * from that store each time, so that a test's own call signs a person in and clearing the store
 * signs them out.
 */
package com.lannetix.rykit.maggacha;

import android.content.Context;

import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.internal.Storage;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(GoogleSignIn.class)
public class ShadowGoogleSignIn {

    @Implementation
    protected static GoogleSignInAccount getLastSignedInAccount(Context context) {
        return Storage.getInstance(context).getSavedDefaultGoogleSignInAccount();
    }
}
