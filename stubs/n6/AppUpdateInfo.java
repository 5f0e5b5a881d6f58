package n6;

/**
 * Stand-in for Google Play's in-app update info.
 */
public class AppUpdateInfo {
    private final int availability;

    AppUpdateInfo(int availability) {
        this.availability = availability;
    }

    /** The update availability: 1 none, 2 available. */
    public int c() {
        return availability;
    }

    /** Whether an update of the type is allowed; the stand-in allows immediate (1) updates. */
    public boolean a(int type) {
        return availability == 2 && type == 1;
    }
}
