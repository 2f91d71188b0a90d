// Stand-in for the task library's failure listener (OnFailureListener): called on the main thread
// with the exception that ended a task.
package b.b.a.a.g;

public interface f {
    void a(Exception e);
}
