// Stand-in for the Firebase Realtime Database DataSnapshot: the value at a path when the snapshot
// was made. toString() gives that value as JSON ("null" when nothing is there).
package b.b.b.b;

public class a_2 {
    private final String json;

    a_2(String json) {
        this.json = json;
    }

    @Override
    public String toString() {
        return json;
    }
}
