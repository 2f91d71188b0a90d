// Stand-in for the Firebase Realtime Database client (FirebaseDatabase): one in-memory JSON tree
// per process, reached through references (see f_2). Nothing is sent anywhere.
package b.b.b.b;

public class h_2 {
    private static final h_2 INSTANCE = new h_2();

    private h_2() {
    }

    /** The one database of this process. */
    public static h_2 a() {
        return INSTANCE;
    }

    /** A reference to the given slash-separated path ("" or "/" is the root). */
    public f_2 a(String path) {
        return new f_2(new java.util.ArrayList<>(), path);
    }
}
