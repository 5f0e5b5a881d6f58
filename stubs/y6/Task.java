package y6;

import java.util.function.Consumer;

/**
 * Stand-in for Google Play's task: complete and successful from the start, so each listener added
 * runs at once.
 */
public class Task<T> {
    private final T result;

    public Task(T result) {
        this.result = result;
    }

    /** Adds a listener of completion. */
    public Task<T> a(OnCompleteListener<T> listener) {
        listener.a(this);
        return this;
    }

    /** Adds a listener of failure, which never runs. */
    public Task<T> c(OnFailureListener listener) {
        return this;
    }

    /** Adds a listener of success. */
    public Task<T> e(Consumer<T> listener) {
        listener.accept(result);
        return this;
    }

    /** Whether the task succeeded. */
    public boolean i() {
        return true;
    }

    /** The result. */
    public T g() {
        return result;
    }
}
