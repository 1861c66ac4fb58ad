/*
 * Contract for anything that fills in a StartupDispatcherActivity's dependencies.
 */
package app.startup;

import com.raldevio.android.app.startup.StartupDispatcherActivity;

public interface StartupActivityInjector {
    void inject(StartupDispatcherActivity activity);
}
