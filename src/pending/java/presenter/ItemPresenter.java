/*
 * Renders one fixed state into a view. The state given at construction is checked on every render
 * call, and loaded data or an error goes to the matching view method.
 */
package presenter;

import viewstate.ErrorState;
import viewstate.LoadedState;
import viewstate.PresenterState;

import kotlin.NoWhenBranchMatchedException;

public final class ItemPresenter implements Presenter {
    private final PresenterView view;
    private final PresenterState state;

    public ItemPresenter(PresenterView view, PresenterState state) {
        this.view = view;
        this.state = state;
    }

    @Override
    public void render() {
        if (state instanceof LoadedState) {
            view.showData(((LoadedState) state).getData());
        } else if (state instanceof ErrorState) {
            view.showError(((ErrorState) state).getError());
        } else {
            // Any other PresenterState subtype, and also null, fails both instanceof checks and
            // throws, so each new state type needs its own branch here.
            throw new NoWhenBranchMatchedException();
        }
    }

    /**
     * Creates a new ItemPresenter on each call and keeps no state of its own.
     */
    public static final class ItemPresenterFactory implements PresenterFactory {
        @Override
        public Presenter create(PresenterView view, PresenterState state) {
            return new ItemPresenter(view, state);
        }
    }
}
