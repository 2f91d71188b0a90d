// Stand-in for the Firebase Realtime Database DataSnapshot: a copy of the value at a path, taken
// when the snapshot was made. toString() gives that value as JSON ("null" when nothing is there).
package b.b.b.b;

import org.json.JSONArray;
import org.json.JSONObject;

public class a_2 {
    private final Object value;

    a_2(Object value) {
        this.value = value;
    }

    @Override
    public String toString() {
        if (value == null) {
            return "null";
        }
        if (value instanceof String) {
            return JSONObject.quote((String) value);
        }
        if (value instanceof JSONObject || value instanceof JSONArray) {
            return value.toString();
        }
        return String.valueOf(value);
    }
}
