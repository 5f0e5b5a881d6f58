package e4;

/**
 * Stand-in for Google Mobile Ads' load error.
 */
public class LoadAdError {
    private final String message;

    public LoadAdError(String message) {
        this.message = message;
    }

    /** The message. */
    public String c() {
        return message;
    }
}
