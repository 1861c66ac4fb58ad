/*
 * Injects a deeplink-driven checkout activity through CheckoutDeeplinkInjector.injectDeeplink once
 * its context becomes available, using a component from a lazily built ActivityComponentManager.
 * The constructor registers the context listener. onCreate obtains the manager's
 * SavedStateHandleHolder and fills it with default view model creation extras if it is invalid,
 * and onDestroy clears it. inject casts this to CheckoutDeeplinkDriverActivity, so the concrete
 * subclass must be that type.
 */
package com.raldevio.android.app.features.checkout;

import app.checkout.seats.CheckoutDeeplinkInjector;

import com.raldevio.android.app.NavigationActivity;

public abstract class HiltCheckoutDeeplinkDriverActivity extends NavigationActivity implements dagger.hilt.internal.GeneratedComponentManagerHolder {
    private volatile dagger.hilt.android.internal.managers.ActivityComponentManager componentManager;
    private final Object componentManagerLock = new Object();
    /**
     * Assigned during onCreate and cleared in onDestroy. It is null if onCreate did not get that
     * far.
     */
    private dagger.hilt.android.internal.managers.SavedStateHandleHolder savedStateHandleHolder;
    private boolean injected = false;

    HiltCheckoutDeeplinkDriverActivity() {
        super();
        setupOnContextAvailableListener();
    }

    /**
     * Registered from the constructor so the callback is in place before the activity's context
     * becomes available.
     */
    private void setupOnContextAvailableListener() {
        addOnContextAvailableListener(
                new androidx.activity.contextaware.OnContextAvailableListener() {
                    @Override
                    public void onContextAvailable(android.content.Context context) {
                        HiltCheckoutDeeplinkDriverActivity.this.inject();
                    }
                }
        );
    }

    /**
     * Must follow super.onCreate. Default creation extras are supplied only when isInvalid() is
     * true.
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
     * Double-checked locking over a volatile field: the fast path skips the lock once the manager
     * exists, and the recheck inside the lock prevents a second instance.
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
        // The guard handles an activity destroyed before initSavedStateHandleHolder assigned the
        // holder.
        if (savedStateHandleHolder != null) {
            savedStateHandleHolder.clear();
        }
    }

    protected void inject() {
        if (!injected) {
            // The flag is raised before the component is touched, so injection happens at most
            // once even if the callback fires again or injection throws.
            injected = true;
            CheckoutDeeplinkInjector injector = (CheckoutDeeplinkInjector) generatedComponent();
            CheckoutDeeplinkDriverActivity deeplinkDriverActivity = (CheckoutDeeplinkDriverActivity) dagger.hilt.internal.UnsafeCasts.unsafeCast(this);
            injector.injectDeeplink(deeplinkDriverActivity);
        }
    }
}
