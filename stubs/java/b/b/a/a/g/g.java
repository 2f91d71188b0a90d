// Stand-in for the task library's success listener (OnSuccessListener): called on the main thread
// with a task's result.
package b.b.a.a.g;

public interface g<T> {
    void a(T result);
}
