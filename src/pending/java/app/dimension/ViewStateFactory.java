/*
 * Builds an AppStateManager as a ConnectionConfigurer for a view.
 */
package app.dimension;

import android.view.View;

/**
 * Factory helpers for [ConnectionConfigurer].
 */
public abstract class ViewStateFactory {
    public static final ConnectionConfigurer create(View view, boolean subtractPadding) {
        return new AppStateManager(view, subtractPadding);
    }

    /**
     * The 2 bit of mask forces subtractPadding to true and marker is ignored; for example, mask 2
     * with false gives true, while mask 0 keeps false.
     */
    public static ConnectionConfigurer createDefault(View view, boolean subtractPadding, int mask, Object marker) {
        return create(view, (mask & 2) != 0 ? true : subtractPadding);
    }
}
