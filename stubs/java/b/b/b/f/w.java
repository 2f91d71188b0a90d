// Stand-in for the Firebase Storage task type (StorageTask): a task (Google Play services'
// TaskCompletionSource) whose success and failure listeners run on the Android main thread, also
// when they are added after the end, plus the progress listeners of a storage operation.
package b.b.b.f;

import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.TaskCompletionSource;

import java.util.ArrayList;
import java.util.List;

public class w {
    private final TaskCompletionSource<E.a_2> outcome = new TaskCompletionSource<>();
    private final List<f<E.a_2>> progressListeners = new ArrayList<>();

    w() {
    }

    /** Adds a failure listener. */
    public void a_7(OnFailureListener failure) {
        outcome.getTask().addOnFailureListener(failure);
    }

    /** Adds a success listener. */
    public void a_8(OnSuccessListener<E.a_2> success) {
        outcome.getTask().addOnSuccessListener(success);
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
                    toCall = outcome.getTask().isComplete()
                            ? new ArrayList<>() : new ArrayList<>(progressListeners);
                }
                for (f<E.a_2> listener : toCall) {
                    listener.a(snapshot);
                }
            } finally {
                afterwards.run();
            }
        });
    }

    /** Ends the task on the main thread, after the progress posted before it (the first end wins). */
    void postSuccess(E.a_2 snapshot) {
        onMain(() -> outcome.trySetResult(snapshot));
    }

    void postFailure(Exception e) {
        onMain(() -> outcome.trySetException(e));
    }

    static void onMain(Runnable r) {
        new Handler(Looper.getMainLooper()).post(r);
    }
}
