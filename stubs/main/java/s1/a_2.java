/*
 * Stand-in for the sign-in service's result reader (s1.a_2.f as the files name it). A result
 * Intent is a success only when it carries an account, which the person signing in (here a
 * test's or run's own call to signedIn) puts there; any other result fails with its status code.
 */
package s1;

import android.content.Intent;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;

import v1.b_2;

public class a_2 {

    public static final a_2 f = new a_2();

    private static final String EXTRA_ACCOUNT = "account";
    private static final String EXTRA_STATUS = "status";
    /** The code of a result that carries no data: the sign-in was cancelled. */
    private static final int STATUS_CANCELED = 16;

    /** Reads a sign-in result; a success keeps its account as the signed-in one. */
    public b_2 a(Intent intent) {
        String name = (intent == null) ? null : intent.getStringExtra(EXTRA_ACCOUNT);
        if (name != null) {
            GoogleSignInAccount account = new GoogleSignInAccount(name);
            com.google.android.gms.auth.api.signin.a_2.keep(account);
            return new b_2(account, 0);
        }
        int status = (intent == null) ? STATUS_CANCELED : intent.getIntExtra(EXTRA_STATUS, STATUS_CANCELED);
        return new b_2(null, status);
    }

    /** The result of a person signing in with that account. */
    public static Intent signedIn(String accountName) {
        return new Intent().putExtra(EXTRA_ACCOUNT, accountName);
    }

    /** The result of a sign-in that failed with that status code. */
    public static Intent failed(int statusCode) {
        return new Intent().putExtra(EXTRA_STATUS, statusCode);
    }
}
