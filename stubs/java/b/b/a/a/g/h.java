// Stand-in for the task library's Task: a result that arrives later. Success listeners run on the
// Android main thread, also when they are added after the result is known.
package b.b.a.a.g;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class h<T> {
    private final List<g<T>> listeners = new ArrayList<>();
    private boolean done;
    private T result;
    private Exception error;

    /** Adds a success listener; it is called once, on the main thread, if the task succeeds. */
    public void a(g<T> listener) {
        synchronized (this) {
            if (!done) {
                listeners.add(listener);
                return;
            }
        }
        if (error == null) {
            T value = result;
            onMain(() -> listener.a(value));
        }
    }

    /** Completes the task with a result (callable from any thread; the first completion wins). */
    public void setResult(T value) {
        onMain(() -> finish(value, null));
    }

    /** Completes the task with a failure (callable from any thread; the first completion wins). */
    public void setException(Exception e) {
        onMain(() -> finish(null, e));
    }

    private void finish(T value, Exception e) {
        List<g<T>> toCall;
        synchronized (this) {
            if (done) {
                return;
            }
            done = true;
            result = value;
            error = e;
            toCall = new ArrayList<>(listeners);
            listeners.clear();
        }
        if (e == null) {
            for (g<T> listener : toCall) {
                listener.a(value);
            }
        }
    }

    private static void onMain(Runnable r) {
        new Handler(Looper.getMainLooper()).post(r);
    }
}
