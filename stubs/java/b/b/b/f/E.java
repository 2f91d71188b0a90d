// Stand-in for the Firebase Storage UploadTask: reads a Uri's bytes through the application's
// ContentResolver and PUTs them, in 64 KiB chunks, to the object's https URL through the app's
// connection factory (b.b.b.f.b.a.b_2). After each chunk it waits until the main thread has
// handled the progress snapshot, so a cancel (f()) from a progress listener stops the sending.
package b.b.b.f;

import android.app.ActivityThread;
import android.net.Uri;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.CancellationException;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/**
 * Unlike Firebase's UploadTask, which streams the file over the Storage resumable-upload protocol,
 * this reads the whole file into memory and sends one plain PUT.
 */
public class E extends w {
    static final int CHUNK = 64 * 1024;
    static final int TIMEOUT_MS = 30_000;
    /** How long the worker waits for the main thread to take a progress snapshot. */
    static final long MAIN_THREAD_WAIT_SECONDS = 20;

    private final Uri file;
    private final String url;
    private volatile boolean cancelled;

    E(Uri file, String url) {
        this.file = file;
        this.url = url;
    }

    /** Cancels the upload: no more chunks are sent and the task fails. */
    public void f() {
        cancelled = true;
    }

    /** Runs on the storage worker thread. */
    void run() {
        HttpURLConnection con = null;
        Uri downloadUri = Uri.parse(url);
        try {
            checkCancelled();
            byte[] data;
            try (InputStream in = ActivityThread.currentApplication().getContentResolver()
                    .openInputStream(file)) {
                if (in == null) {
                    throw new FileNotFoundException("Cannot open " + file);
                }
                data = in.readAllBytes();
            }
            long total = data.length;
            con = new b.b.b.f.b.a.b_2().a(new URL(url));
            con.setConnectTimeout(TIMEOUT_MS);
            con.setReadTimeout(TIMEOUT_MS);
            con.setRequestMethod("PUT");
            con.setDoOutput(true);
            con.setFixedLengthStreamingMode(total);
            con.setRequestProperty("Content-Type", "application/octet-stream");
            OutputStream out = con.getOutputStream();
            int sent = 0;
            while (sent < data.length) {
                int n = Math.min(CHUNK, data.length - sent);
                out.write(data, sent, n);
                out.flush();
                sent += n;
                CountDownLatch handled = new CountDownLatch(1);
                postProgress(new a_2(sent, total, downloadUri), handled::countDown);
                // Firebase never holds an upload for its listeners; here a main thread busy for 20
                // seconds fails the upload.
                if (!handled.await(MAIN_THREAD_WAIT_SECONDS, TimeUnit.SECONDS)) {
                    throw new IOException("The main thread did not take the upload progress in time");
                }
                checkCancelled();
            }
            out.close();
            int code = con.getResponseCode();
            if (code / 100 != 2) {
                throw new IOException("Upload failed (HTTP " + code + "): " + url);
            }
            con.disconnect();
            con = null;
            postSuccess(new a_2(total, total, downloadUri));
        } catch (Exception e) {
            if (con != null) {
                con.disconnect();
            }
            if (e instanceof InterruptedException) {
                Thread.currentThread().interrupt();
            }
            postFailure(e);
        }
    }

    private void checkCancelled() {
        if (cancelled) {
            throw new CancellationException("The upload was cancelled");
        }
    }

    /** Stand-in for UploadTask.TaskSnapshot: bytes sent, total bytes and the download Uri. */
    public static class a_2 {
        private final long sent;
        private final long total;
        private final Uri uri;

        a_2(long sent, long total, Uri uri) {
            this.sent = sent;
            this.total = total;
            this.uri = uri;
        }

        /** Bytes sent so far. */
        public long b() {
            return sent;
        }

        /** Total bytes of the upload. */
        public long c() {
            return total;
        }

        /** The object's https download Uri. */
        public Uri d() {
            return uri;
        }

        @Override
        public String toString() {
            return "TaskSnapshot(" + sent + "/" + total + ", " + uri + ")";
        }
    }
}
