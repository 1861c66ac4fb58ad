/*
 * Contract combining a lifecycle view model and a status provider that also accepts a change
 * listener.
 */
package factory;

import kotlin.jvm.functions.Function1;

import app.payment5.StatusProvider;

import app.viewmodel2.LifecycleViewModel;

public interface ChangeListenable extends LifecycleViewModel, StatusProvider {
    void setOnChangeListener(UnaryFunction listener);
}
