// Stand-in for the Firebase Realtime Database ValueEventListener: gets a snapshot of a reference's
// value, or an error, on the main thread.
package b.b.b.b;

public interface r {
    void a(a_2 snapshot);

    void a(b_2 error);
}
