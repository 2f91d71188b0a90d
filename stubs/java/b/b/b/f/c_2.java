// Stand-in for the Firebase Storage client (FirebaseStorage): maps "gs://bucket/path" to plain
// HTTP objects at https://bucket/path, reached through the app's connection factory
// (b.b.b.f.b.a.b_2). All uploads and existence checks run in start order on one worker thread.
package b.b.b.f;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class c_2 {
    private static final c_2 INSTANCE = new c_2();

    /** The one worker thread: uploads and HEAD checks run here, one after another. */
    static final ExecutorService WORKER = Executors.newSingleThreadExecutor(r -> {
        Thread t = new Thread(r, "storage-stand-in");
        t.setDaemon(true);
        return t;
    });

    private c_2() {
    }

    /** The one storage of this process. */
    public static c_2 b() {
        return INSTANCE;
    }

    /** The reference named by a "gs://bucket/" (or "gs://bucket/some/path") address. */
    public j a(String gsUrl) {
        if (gsUrl == null || !gsUrl.startsWith("gs://")) {
            throw new IllegalArgumentException("Not a gs:// address: " + gsUrl);
        }
        String rest = gsUrl.substring("gs://".length());
        int slash = rest.indexOf('/');
        String bucket = slash < 0 ? rest : rest.substring(0, slash);
        if (bucket.isEmpty()) {
            throw new IllegalArgumentException("No bucket in " + gsUrl);
        }
        return new j(bucket, "").a(slash < 0 ? "" : rest.substring(slash + 1));
    }
}
