// Stand-in for the Firebase Realtime Database DatabaseError: wraps the cause of a failed or
// cancelled read.
package b.b.b.b;

public class b_2 {
    private final Throwable cause;

    public b_2(Throwable cause) {
        this.cause = cause;
    }

    public Throwable b() {
        return cause;
    }
}
