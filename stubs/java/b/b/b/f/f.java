// Stand-in for the Firebase Storage OnProgressListener: gets each progress snapshot of an upload
// on the main thread.
package b.b.b.f;

public interface f<T> {
    void a(T snapshot);
}
