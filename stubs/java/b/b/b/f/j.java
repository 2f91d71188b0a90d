// Stand-in for the Firebase Storage reference (StorageReference): one object path in a bucket,
// stored at https://<bucket>/<URL-encoded path segments>.
package b.b.b.f;

import android.net.Uri;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

public class j {
    private final String bucket;
    private final String path; // segments joined by "/", "" for the bucket root

    j(String bucket, String path) {
        this.bucket = bucket;
        this.path = path;
    }

    /** A reference to a child path (it may hold slashes). */
    public j a(String child) {
        List<String> segments = new ArrayList<>();
        for (String s : (path + "/" + child).split("/")) {
            if (!s.isEmpty()) {
                segments.add(s);
            }
        }
        return new j(bucket, String.join("/", segments));
    }

    /** Starts uploading the file's bytes to this path (queued behind earlier storage work). */
    public E a(Uri file) {
        if (file == null) {
            throw new IllegalArgumentException("file Uri must not be null");
        }
        E task = new E(file, httpsUrl());
        c_2.WORKER.execute(task::run);
        return task;
    }

    /** Succeeds with the https URL of this object once a HEAD request answers 200. */
    public Task<Uri> b() {
        TaskCompletionSource<Uri> task = new TaskCompletionSource<>();
        String url = httpsUrl();
        c_2.WORKER.execute(() -> {
            HttpURLConnection con = null;
            try {
                con = new b.b.b.f.b.a.b_2().a(new URL(url));
                con.setConnectTimeout(E.TIMEOUT_MS);
                con.setReadTimeout(E.TIMEOUT_MS);
                con.setRequestMethod("HEAD");
                int code = con.getResponseCode();
                if (code == 200) {
                    task.setResult(Uri.parse(url));
                } else {
                    task.setException(new IOException("Object not found (HTTP " + code + "): " + url));
                }
            } catch (Exception e) {
                task.setException(e);
            } finally {
                if (con != null) {
                    con.disconnect();
                }
            }
        });
        return task.getTask();
    }

    String httpsUrl() {
        StringBuilder url = new StringBuilder("https://").append(bucket).append('/');
        String[] segments = path.isEmpty() ? new String[0] : path.split("/");
        for (int i = 0; i < segments.length; i++) {
            if (i > 0) {
                url.append('/');
            }
            url.append(URLEncoder.encode(segments[i], StandardCharsets.UTF_8).replace("+", "%20"));
        }
        return url.toString();
    }

    @Override
    public String toString() {
        return "gs://" + bucket + "/" + path;
    }
}
