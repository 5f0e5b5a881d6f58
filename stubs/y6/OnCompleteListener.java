package y6;

/**
 * Stand-in for Google Play's listener of task completion.
 */
public interface OnCompleteListener<T> {
    void a(Task<T> task);
}
