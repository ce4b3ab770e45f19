/*
 * Stand-in for the services' task (i3.h_2 as the files name it). The stand-in's tasks are already
 * complete, so listeners are called at once: p() success, m() result, l() exception, b() on
 * completion, g() on success, e() on failure.
 */
package i3;

import android.app.Activity;

public class h_2<T> {

    private final T result;
    private final Exception exception;

    private h_2(T result, Exception exception) {
        this.result = result;
        this.exception = exception;
    }

    public static <T> h_2<T> succeeded(T result) {
        return new h_2<>(result, null);
    }

    public static <T> h_2<T> failed(Exception exception) {
        return new h_2<>(null, exception);
    }

    public boolean p() {
        return exception == null;
    }

    public T m() {
        return result;
    }

    public Exception l() {
        return exception;
    }

    public h_2<T> b(Activity activity, d_2<T> listener) {
        listener.a(this);
        return this;
    }

    public h_2<T> g(f_2<T> listener) {
        if (p()) {
            listener.a(result);
        }
        return this;
    }

    public h_2<T> e(e_2 listener) {
        if (!p()) {
            listener.e(exception);
        }
        return this;
    }
}
