/*
 * Turns an app state's action status into a LoadScope. A null state, or a null status, yields ALL;
 * status ALL yields ALL, NONE yields INITIAL, and any other status throws
 * NoWhenBranchMatchedException.
 */
package app.checkout.state;

import kotlin.NoWhenBranchMatchedException;

import app.status.ActionStatus;
import app.status.AppStateManager;

public abstract class LoadScopeMapper {

    public static LoadScope map(AppStateManager state) {
        return mapStatus(state);
    }

    private static final LoadScope mapStatus(AppStateManager state) {
        // A null state is treated the same as a null status, so it also maps to ALL.
        ActionStatus status = (state != null ? state.getActionStatus() : null);
        // Without a known status everything is loaded.
        if (status == null) {
            return LoadScope.ALL;
        }

        switch (status) {
            case ALL:
                return LoadScope.ALL;
            case NONE:
                return LoadScope.INITIAL;
            default:
                // Any ActionStatus value besides ALL and NONE ends up here, and the call throws
                // rather than returning a scope.
                throw new NoWhenBranchMatchedException();
        }
    }
}
