/*
 * Maps each app bar offset to one of three states. It calls onStateChanged only when the state
 * differs from the last one, so subclasses see transitions rather than every scroll step.
 */
package listener;

import com.google.android.material.appbar.AppBarLayout;

/**
 * Tells when the app bar becomes expanded, collapsed or neither.
 */
public abstract class AppBarStateListener implements AppBarLayout.OnOffsetChangedListener {
    public enum AppBarState {
        EXPANDED, COLLAPSED, IDLE
    }

    private AppBarState currentState = AppBarState.IDLE;

    @Override
    public final void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
        AppBarState state;
        // Checked first, so a bar with zero scroll range reports EXPANDED at offset 0. With range
        // 200, offset -100 gives IDLE and -200 gives COLLAPSED.
        if (verticalOffset == 0) {
            state = AppBarState.EXPANDED;
        } else if (Math.abs(verticalOffset) >= appBarLayout.getTotalScrollRange()) {
            state = AppBarState.COLLAPSED;
        } else {
            state = AppBarState.IDLE;
        }
        if (state != currentState) {
            currentState = state;
            onStateChanged(appBarLayout, state);
        }
    }

    public abstract void onStateChanged(AppBarLayout appBarLayout, AppBarState state);
}
