/*
 * Stand-in for the sign-in service's result (v1.b_2 as the files name it): b() success, a() the
 * account, C0().U0() the status code.
 */
package v1;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;

public class b_2 {

    private final GoogleSignInAccount account;
    private final Status status;

    public b_2(GoogleSignInAccount account, int statusCode) {
        this.account = account;
        this.status = new Status(statusCode);
    }

    public boolean b() {
        return account != null;
    }

    public GoogleSignInAccount a() {
        return account;
    }

    public Status C0() {
        return status;
    }

    /** The status of a sign-in result. */
    public static class Status {

        private final int code;

        Status(int code) {
            this.code = code;
        }

        public int U0() {
            return code;
        }
    }
}
