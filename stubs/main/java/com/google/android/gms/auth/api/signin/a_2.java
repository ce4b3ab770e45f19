/*
 * Stand-in for the sign-in service's entry point (a_2 as the files name it): builds the client
 * and tells the last signed-in account. Sign-in is not rebuilt: the account that a successful
 * sign-in result carried is kept in the app's preferences. Nobody is signed in until then.
 */
package com.google.android.gms.auth.api.signin;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

public class a_2 {

    private static final String PREFS = "signin_standin";
    private static final String KEY_ACCOUNT = "account";
    private static SharedPreferences store;

    /** Builds the sign-in client for the activity. */
    public static b_2 a(Activity activity, GoogleSignInOptions options) {
        store = prefs(activity);
        Log.i("SignIn", "client built");
        return new b_2(activity);
    }

    /** The last signed-in account, or null when nobody signed in. */
    public static GoogleSignInAccount c(Context context) {
        String name = prefs(context).getString(KEY_ACCOUNT, null);
        return (name == null) ? null : new GoogleSignInAccount(name);
    }

    /** Kept by a successful sign-in result; a client must have been built first. */
    public static void keep(GoogleSignInAccount account) {
        store.edit().putString(KEY_ACCOUNT, account.getName()).commit();
    }

    private static SharedPreferences prefs(Context context) {
        return context.getApplicationContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }
}
