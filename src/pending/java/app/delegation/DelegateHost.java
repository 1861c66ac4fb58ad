/*
 * Combines five view-model roles in one interface and adds attach, which takes a no-argument
 * Kotlin function, plus access to the ViewModelDelegate.
 */
package app.delegation;

import app.payment5.StatusProvider;
import app.viewmodel2.EventSourceProvider;
import app.viewmodel2.IntentReceiver;
import app.viewmodel2.NavigationProvider;
import app.viewmodel2.ViewModelDelegate;

public interface DelegateHost extends ViewModelDelegate, EventSourceProvider, IntentReceiver, StatusProvider, NavigationProvider {
    void attach(kotlin.jvm.functions.Function0 block);

    ViewModelDelegate getDelegate();
}
