package factory;

import functions.UnaryFunction;

import app.payment5.StatusProvider;

import app.viewmodel2.LifecycleViewModel;

/**
 * Adds a single change-listener hook to the lifecycle view model and status provider.
 */
public interface ChangeListenable extends LifecycleViewModel, StatusProvider {
    void setOnChangeListener(UnaryFunction listener);
}
