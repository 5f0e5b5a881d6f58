package y6;

/**
 * Stand-in for Google Play's listener of task failure.
 */
public interface OnFailureListener {
    void a(Exception e);
}
