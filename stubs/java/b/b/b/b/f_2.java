// Stand-in for the Firebase Realtime Database reference (DatabaseReference): reads and writes one
// path of a static, in-memory org.json tree shared by the whole process. Listeners get a snapshot
// on the main thread when added and after each later write at, above or below their path.
package b.b.b.b;

import android.os.Handler;
import android.os.Looper;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.lang.reflect.Array;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Map;

public class f_2 {
    static final List<String> ROOT_PATH = Collections.emptyList();

    private static final Object LOCK = new Object();
    private static JSONObject root = new JSONObject();
    private static final List<f_2> watched = new ArrayList<>();
    private static final List<r> watchers = new ArrayList<>();

    private final List<String> path;

    f_2(List<String> parent, String child) {
        List<String> p = new ArrayList<>(parent);
        if (child != null) {
            for (String segment : child.split("/")) {
                if (!segment.isEmpty()) {
                    p.add(segment);
                }
            }
        }
        this.path = Collections.unmodifiableList(p);
    }

    /** A reference to a child path (it may hold slashes). */
    public f_2 a(String child) {
        return new f_2(path, child);
    }

    /** Sets the value at this path; null removes it. Maps, lists, strings, numbers, booleans. */
    public void a(Object value) {
        Object json = toJson(value);
        synchronized (LOCK) {
            put(path, json);
            notifyWatchers(Collections.singletonList(path));
        }
    }

    /** Sets each "/x/y" path, relative to this reference, to its value (null removes). */
    public void a(Map<String, Object> updates) {
        List<List<String>> written = new ArrayList<>();
        List<Object> values = new ArrayList<>();
        for (Map.Entry<String, Object> e : updates.entrySet()) {
            written.add(new f_2(path, e.getKey()).path);
            values.add(toJson(e.getValue()));
        }
        synchronized (LOCK) {
            for (int i = 0; i < written.size(); i++) {
                put(written.get(i), values.get(i));
            }
            notifyWatchers(written);
        }
    }

    /** Gives the listener a snapshot now and after each later write that touches this path. */
    public void a(r listener) {
        synchronized (LOCK) {
            watched.add(this);
            watchers.add(listener);
            deliver(listener, copyAt(path));
        }
    }

    @Override
    public String toString() {
        return "/" + String.join("/", path);
    }

    // ---- tree helpers (called with LOCK held) ----

    private static void notifyWatchers(List<List<String>> writtenPaths) {
        for (int i = 0; i < watched.size(); i++) {
            List<String> p = watched.get(i).path;
            for (List<String> w : writtenPaths) {
                if (isPrefix(p, w) || isPrefix(w, p)) {
                    deliver(watchers.get(i), copyAt(p));
                    break;
                }
            }
        }
    }

    private static void deliver(r listener, Object value) {
        new Handler(Looper.getMainLooper()).post(() -> listener.a(new a_2(value)));
    }

    private static boolean isPrefix(List<String> prefix, List<String> p) {
        return prefix.size() <= p.size() && p.subList(0, prefix.size()).equals(prefix);
    }

    private static Object copyAt(List<String> p) {
        Object node = root;
        for (String segment : p) {
            if (!(node instanceof JSONObject)) {
                return null;
            }
            node = ((JSONObject) node).opt(segment);
        }
        return copy(node);
    }

    private static Object copy(Object node) {
        try {
            if (node instanceof JSONObject) {
                return new JSONObject(node.toString());
            }
            if (node instanceof JSONArray) {
                return new JSONArray(node.toString());
            }
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        return node;
    }

    private static void put(List<String> p, Object value) {
        try {
            if (p.isEmpty()) {
                if (value == null) {
                    root = new JSONObject();
                } else if (value instanceof JSONObject) {
                    root = (JSONObject) value;
                } else {
                    throw new IllegalArgumentException("The root can only hold an object");
                }
                return;
            }
            JSONObject node = root;
            List<JSONObject> parents = new ArrayList<>();
            for (String segment : p.subList(0, p.size() - 1)) {
                Object next = node.opt(segment);
                if (!(next instanceof JSONObject)) {
                    if (value == null) {
                        return; // nothing there to remove
                    }
                    next = new JSONObject();
                    node.put(segment, next);
                }
                parents.add(node);
                node = (JSONObject) next;
            }
            String last = p.get(p.size() - 1);
            if (value != null) {
                node.put(last, value);
                return;
            }
            node.remove(last);
            // Like the real database, drop objects left empty by a removal.
            for (int i = parents.size() - 1; i >= 0 && node.length() == 0; i--) {
                parents.get(i).remove(p.get(i));
                node = parents.get(i);
            }
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
    }

    /** Turns a Java value into a fresh org.json value; null (or an empty map) means "no value". */
    private static Object toJson(Object value) {
        try {
            if (value == null || value == JSONObject.NULL) {
                return null;
            }
            if (value instanceof String || value instanceof Boolean) {
                return value;
            }
            if (value instanceof Character) {
                return value.toString();
            }
            if (value instanceof Integer || value instanceof Long || value instanceof Short
                    || value instanceof Byte) {
                return ((Number) value).longValue();
            }
            if (value instanceof Float || value instanceof Double) {
                return ((Number) value).doubleValue();
            }
            if (value instanceof JSONObject || value instanceof JSONArray) {
                return copy(value);
            }
            if (value instanceof Map) {
                JSONObject o = new JSONObject();
                for (Map.Entry<?, ?> e : ((Map<?, ?>) value).entrySet()) {
                    Object child = toJson(e.getValue());
                    if (child != null) {
                        o.put(String.valueOf(e.getKey()), child);
                    }
                }
                return o.length() == 0 ? null : o;
            }
            if (value instanceof Collection || value.getClass().isArray()) {
                List<Object> items = new ArrayList<>();
                if (value instanceof Collection) {
                    items.addAll((Collection<?>) value);
                } else {
                    for (int i = 0; i < Array.getLength(value); i++) {
                        items.add(Array.get(value, i));
                    }
                }
                JSONArray a = new JSONArray();
                for (Object item : items) {
                    Object json = toJson(item);
                    a.put(json == null ? JSONObject.NULL : json);
                }
                return a.length() == 0 ? null : a;
            }
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
        throw new IllegalArgumentException("Unsupported value type: " + value.getClass().getName());
    }
}
