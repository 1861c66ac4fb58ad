/*
 * Injects the confirmation activity through ConfirmationActivityInjector once its context becomes
 * available, using a component from a lazily built ActivityComponentManager. The constructor
 * registers the context listener. onCreate fetches the manager's SavedStateHandleHolder and
 * supplies default view model creation extras when it is invalid, and onDestroy clears it. inject
 * casts this to ConfirmationActivity, so only that subclass works here.
 */
package com.raldevio.android.app.features.confirmation;

import com.raldevio.android.app.NavigationActivity;

public abstract class HiltConfirmationActivity extends NavigationActivity implements dagger.hilt.internal.GeneratedComponentManagerHolder {
    private volatile dagger.hilt.android.internal.managers.ActivityComponentManager componentManager;
    private final Object componentManagerLock = new Object();
    /**
     * Assigned in onCreate and released in onDestroy. It stays null if onCreate never reaches
     * initSavedStateHandleHolder.
     */
    private dagger.hilt.android.internal.managers.SavedStateHandleHolder savedStateHandleHolder;
    private boolean injected = false;

    HiltConfirmationActivity() {
        super();
        setupOnContextAvailableListener();
    }

    /**
     * Registered during construction so the callback is in place before the activity's context
     * exists.
     */
    private void setupOnContextAvailableListener() {
        addOnContextAvailableListener(
                new androidx.activity.contextaware.OnContextAvailableListener() {
                    @Override
                    public void onContextAvailable(android.content.Context context) {
                        HiltConfirmationActivity.this.inject();
                    }
                }
        );
    }

    /**
     * Runs only after super.onCreate. Extras are applied just when the holder is invalid.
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
     * Lazy single creation: the volatile field is checked without locking, then again under
     * componentManagerLock so concurrent callers share one manager.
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
        // Guards against teardown of an activity whose onCreate never set the holder.
        if (savedStateHandleHolder != null) {
            savedStateHandleHolder.clear();
        }
    }

    protected void inject() {
        if (!injected) {
            // The flag is set before injection, so later callbacks or a failed attempt never
            // inject twice.
            injected = true;
            ConfirmationActivityInjector injector = (ConfirmationActivityInjector) generatedComponent();
            ConfirmationActivity confirmationActivity = (ConfirmationActivity) dagger.hilt.internal.UnsafeCasts.unsafeCast(this);
            injector.inject(confirmationActivity);
        }
    }
}
