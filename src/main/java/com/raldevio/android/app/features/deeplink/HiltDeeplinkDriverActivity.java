/*
 * Injects the deeplink driver activity through DeeplinkDriverActivityInjector once its context
 * becomes available, using a component from a lazily created ActivityComponentManager. The
 * constructor registers the context listener. onCreate obtains the manager's
 * SavedStateHandleHolder and fills in default view model creation extras if it is invalid, and
 * onDestroy clears it. The concrete subclass must be DeeplinkDriverActivity, because inject casts
 * this to that type.
 */
package com.raldevio.android.app.features.deeplink;

import com.raldevio.android.app.NavigationActivity;

public abstract class HiltDeeplinkDriverActivity extends NavigationActivity implements dagger.hilt.internal.GeneratedComponentManagerHolder {
    private volatile dagger.hilt.android.internal.managers.ActivityComponentManager componentManager;
    private final Object componentManagerLock = new Object();
    /**
     * Set during onCreate and cleared in onDestroy. It is null if onCreate never assigned it.
     */
    private dagger.hilt.android.internal.managers.SavedStateHandleHolder savedStateHandleHolder;
    private boolean injected = false;

    HiltDeeplinkDriverActivity() {
        super();
        setupOnContextAvailableListener();
    }

    /**
     * Added from the constructor so the listener is registered before the context-available
     * callback can fire.
     */
    private void setupOnContextAvailableListener() {
        addOnContextAvailableListener(
                new androidx.activity.contextaware.OnContextAvailableListener() {
                    @Override
                    public void onContextAvailable(android.content.Context context) {
                        HiltDeeplinkDriverActivity.this.inject();
                    }
                }
        );
    }

    /**
     * Must come after super.onCreate. Default creation extras go in only when the holder reports
     * invalid.
     */
    private void initSavedStateHandleHolder() {
        savedStateHandleHolder = this.componentManager().getSavedStateHandleHolder();
        if (savedStateHandleHolder.isInvalid()) {
            savedStateHandleHolder.setExtras(getDefaultViewModelCreationExtras());
        }
    }

    @Override
    public androidx.lifecycle.ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    public final Object generatedComponent() {
        return this.componentManager().generatedComponent();
    }

    /**
     * Only one manager is built: the volatile field allows a lock-free read once it is set, and
     * the recheck under the lock stops a racing thread from making a second one.
     */
    public final dagger.hilt.android.internal.managers.ActivityComponentManager componentManager() {
        if (componentManager == null) {
            synchronized (componentManagerLock) {
                if (componentManager == null) {
                    componentManager = createComponentManager();
                }
            }
        }
        return componentManager;
    }

    protected dagger.hilt.android.internal.managers.ActivityComponentManager createComponentManager() {
        return new dagger.hilt.android.internal.managers.ActivityComponentManager(this);
    }

    @Override
    protected void onCreate(android.os.Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initSavedStateHandleHolder();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Skips clearing when the holder was never assigned.
        if (savedStateHandleHolder != null) {
            savedStateHandleHolder.clear();
        }
    }

    protected void inject() {
        if (!injected) {
            // The flag is raised before the component is fetched, so repeated callbacks, or an
            // exception during injection, never lead to a second injection.
            injected = true;
            DeeplinkDriverActivityInjector injector = (DeeplinkDriverActivityInjector) generatedComponent();
            DeeplinkDriverActivity deeplinkDriverActivity = (DeeplinkDriverActivity) dagger.hilt.internal.UnsafeCasts.unsafeCast(this);
            injector.inject(deeplinkDriverActivity);
        }
    }
}
