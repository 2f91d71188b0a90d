// Stand-in for the Firebase Realtime Database reference (DatabaseReference): reads and writes one
// path of a static, in-memory org.json tree shared by the whole process. Listeners get a snapshot
// on the main thread when added and after each later write at, above or below their path.
package b.b.b.b;

import android.os.Handler;
import android.os.Looper;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

public class f_2 {
    private static final JSONObject root = new JSONObject();
    /**
     * Entries are only ever added; no method here removes a listener, unlike Firebase's
     * removeEventListener.
     */
    private static final List<f_2> watched = new ArrayList<>();
    private static final List<r> watchers = new ArrayList<>();

    private final List<String> path;

    /**
     * Segments are only split on '/', with no check, unlike Firebase's child(), which rejects '.',
     * '#', '$', '[' and ']'.
     */
    f_2(List<String> parent, String child) {
        List<String> p = new ArrayList<>(parent);
        for (String segment : child.split("/")) {
            if (!segment.isEmpty()) {
                p.add(segment);
            }
        }
        this.path = p;
    }

    /** A reference to a child path (it may hold slashes). */
    public f_2 a(String child) {
        return new f_2(path, child);
    }

    /** Sets the value at this path. */
    public void a(Object value) {
        synchronized (root) {
            put(path, value);
            notifyWatchers(Collections.singletonList(path));
        }
    }

    /** Sets each "/x/y" path, relative to this reference, to its value. */
    public void a(Map<String, Object> updates) {
        List<List<String>> written = new ArrayList<>();
        synchronized (root) {
            for (Map.Entry<String, Object> e : updates.entrySet()) {
                List<String> p = a(e.getKey()).path;
                put(p, e.getValue());
                written.add(p);
            }
            notifyWatchers(written);
        }
    }

    /** Gives the listener a snapshot now and after each later write that touches this path. */
    public void a(r listener) {
        // Listeners never get the error callback here, unlike Firebase, which cancels a listener
        // when a read is denied.
        synchronized (root) {
            watched.add(this);
            watchers.add(listener);
            deliver(listener, path);
        }
    }

    private static void notifyWatchers(List<List<String>> writtenPaths) {
        for (int i = 0; i < watched.size(); i++) {
            List<String> p = watched.get(i).path;
            for (List<String> w : writtenPaths) {
                if (isPrefix(p, w) || isPrefix(w, p)) {
                    deliver(watchers.get(i), p);
                    break;
                }
            }
        }
    }

    private static boolean isPrefix(List<String> prefix, List<String> p) {
        return prefix.size() <= p.size() && p.subList(0, prefix.size()).equals(prefix);
    }

    /** Posts a snapshot of the value now at the path (a JSON text, so later writes don't change it). */
    private static void deliver(r listener, List<String> p) {
        Object node = root;
        for (String segment : p) {
            node = node instanceof JSONObject ? ((JSONObject) node).opt(segment) : null;
        }
        String json = node == null ? "null"
                : node instanceof String ? JSONObject.quote((String) node) : node.toString();
        new Handler(Looper.getMainLooper()).post(() -> listener.a(new a_2(json)));
    }

    private static void put(List<String> p, Object value) {
        try {
            JSONObject node = root;
            for (String segment : p.subList(0, p.size() - 1)) {
                if (!(node.opt(segment) instanceof JSONObject)) {
                    node.put(segment, new JSONObject());
                }
                node = node.getJSONObject(segment);
            }
            node.put(p.get(p.size() - 1), value);
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
    }
}
