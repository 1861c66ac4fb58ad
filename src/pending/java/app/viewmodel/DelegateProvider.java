package app.viewmodel;

import app.viewmodel2.ViewModelHost;

/**
 * Interface for objects that can provide a {@link ViewModelHost} delegate.
 */
public interface DelegateProvider {

    /**
     * Returns the host that this object delegates its view model work to.
     */
    ViewModelHost getDelegate();
}
