// Stand-in for the Firebase Storage task type (StorageTask): holds the success, failure and
// progress listeners of a storage operation and calls them on the Android main thread. A success
// or failure listener added after the end still gets the outcome.
package b.b.b.f;

import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;

import java.util.ArrayList;
import java.util.List;

public class w {
    private final List<OnFailureListener> failureListeners = new ArrayList<>();
    private final List<OnSuccessListener<E.a_2>> successListeners = new ArrayList<>();
    private final List<f<E.a_2>> progressListeners = new ArrayList<>();
    private boolean done;
    private E.a_2 result;
    private Exception error;

    w() {
    }

    /** Adds a failure listener. */
    public void a_7(OnFailureListener failure) {
        synchronized (this) {
            if (!done) {
                failureListeners.add(failure);
                return;
            }
        }
        if (error != null) {
            Exception e = error;
            onMain(() -> failure.onFailure(e));
        }
    }

    /** Adds a success listener. */
    public void a_8(OnSuccessListener<E.a_2> success) {
        synchronized (this) {
            if (!done) {
                successListeners.add(success);
                return;
            }
        }
        if (error == null) {
            E.a_2 r = result;
            onMain(() -> success.onSuccess(r));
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
            List<OnSuccessListener<E.a_2>> toCall;
            synchronized (this) {
                if (done) {
                    return;
                }
                done = true;
                result = snapshot;
                toCall = new ArrayList<>(successListeners);
                clearListeners();
            }
            for (OnSuccessListener<E.a_2> listener : toCall) {
                listener.onSuccess(snapshot);
            }
        });
    }

    void postFailure(Exception e) {
        onMain(() -> {
            List<OnFailureListener> toCall;
            synchronized (this) {
                if (done) {
                    return;
                }
                done = true;
                error = e;
                toCall = new ArrayList<>(failureListeners);
                clearListeners();
            }
            for (OnFailureListener listener : toCall) {
                listener.onFailure(e);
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
