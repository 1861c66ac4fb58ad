/*
 * Defines the render contract and its factory type. PresenterFactory exposes a default factory
 * that builds ItemPresenter instances, next to a memberless singleton holder.
 */
package presenter;

import viewstate.PresenterState;

public interface Presenter {
    void render();

    interface PresenterFactory {
        FactoryHolder holder = FactoryHolder.INSTANCE;
        PresenterFactory defaultFactory = new ItemPresenter.ItemPresenterFactory();

        Presenter create(PresenterView view, PresenterState state);

        final class FactoryHolder {
            static final FactoryHolder INSTANCE = new FactoryHolder();

            private FactoryHolder() {
            }
        }
    }
}
