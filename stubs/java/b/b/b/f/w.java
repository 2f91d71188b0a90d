// Stand-in for the Firebase Storage task type (StorageTask): holds the success, failure and
// progress listeners of a storage operation and calls them on the Android main thread. A success
// or failure listener added after the end still gets the outcome.
package b.b.b.f;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class w {
    private final List<b.b.a.a.g.f> failureListeners = new ArrayList<>();
    private final List<b.b.a.a.g.g<E.a_2>> successListeners = new ArrayList<>();
    private final List<f<E.a_2>> progressListeners = new ArrayList<>();
    private boolean done;
    private E.a_2 result;
    private Exception error;

    w() {
    }

    /** Adds a failure listener. */
    public void a_7(b.b.a.a.g.f failure) {
        synchronized (this) {
            if (!done) {
                failureListeners.add(failure);
                return;
            }
        }
        if (error != null) {
            Exception e = error;
            onMain(() -> failure.a(e));
        }
    }

    /** Adds a success listener. */
    public void a_8(b.b.a.a.g.g<E.a_2> success) {
        synchronized (this) {
            if (!done) {
                successListeners.add(success);
                return;
            }
        }
        if (error == null) {
            E.a_2 r = result;
            onMain(() -> success.a(r));
        }
    }

    /** Adds a progress listener (it gets the snapshots sent after it was added). */
    public void a(f<E.a_2> progress) {
        synchronized (this) {
            progressListeners.add(progress);
        }
    }

    // ---- for the worker thread ----

    /** Posts a progress snapshot to the main thread; then runs afterwards there. */
    void postProgress(E.a_2 snapshot, Runnable afterwards) {
        onMain(() -> {
            try {
                List<f<E.a_2>> toCall;
                synchronized (this) {
                    toCall = done ? new ArrayList<>() : new ArrayList<>(progressListeners);
                }
                for (f<E.a_2> listener : toCall) {
                    listener.a(snapshot);
                }
            } finally {
                afterwards.run();
            }
        });
    }

    void postSuccess(E.a_2 snapshot) {
        onMain(() -> {
            List<b.b.a.a.g.g<E.a_2>> toCall;
            synchronized (this) {
                if (done) {
                    return;
                }
                done = true;
                result = snapshot;
                toCall = new ArrayList<>(successListeners);
                clearListeners();
            }
            for (b.b.a.a.g.g<E.a_2> listener : toCall) {
                listener.a(snapshot);
            }
        });
    }

    void postFailure(Exception e) {
        onMain(() -> {
            List<b.b.a.a.g.f> toCall;
            synchronized (this) {
                if (done) {
                    return;
                }
                done = true;
                error = e;
                toCall = new ArrayList<>(failureListeners);
                clearListeners();
            }
            for (b.b.a.a.g.f listener : toCall) {
                listener.a(e);
            }
        });
    }

    private void clearListeners() {
        failureListeners.clear();
        successListeners.clear();
        progressListeners.clear();
    }

    static void onMain(Runnable r) {
        new Handler(Looper.getMainLooper()).post(r);
    }
}
