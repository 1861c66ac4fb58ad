/*
 * Injects the checkout activity's dependencies as soon as its context becomes available, using
 * CheckoutActivityInjector from a lazily created ActivityComponentManager. The constructor
 * registers the context listener. onCreate then takes the manager's SavedStateHandleHolder and
 * gives it default view model creation extras when it reports invalid, and onDestroy clears that
 * holder. The concrete subclass must be CheckoutActivity, because inject casts this to that type.
 */
package com.raldevio.android.app.features.checkout;

import app.checkout.seats.CheckoutActivityInjector;

import com.raldevio.android.app.NavigationActivity;

public abstract class HiltCheckoutActivity extends NavigationActivity implements dagger.hilt.internal.GeneratedComponentManagerHolder {
    private volatile dagger.hilt.android.internal.managers.ActivityComponentManager componentManager;
    private final Object componentManagerLock = new Object();
    /**
     * Set in onCreate and cleared in onDestroy. It stays null if onCreate never reaches
     * initSavedStateHandleHolder.
     */
    private dagger.hilt.android.internal.managers.SavedStateHandleHolder savedStateHandleHolder;
    private boolean injected = false;

    HiltCheckoutActivity() {
        super();
        setupOnContextAvailableListener();
    }

    /**
     * The listener must be added in the constructor so it is registered before the context becomes
     * available and the callback can fire.
     */
    private void setupOnContextAvailableListener() {
        addOnContextAvailableListener(
                new androidx.activity.contextaware.OnContextAvailableListener() {
                    @Override
                    public void onContextAvailable(android.content.Context context) {
                        HiltCheckoutActivity.this.inject();
                    }
                }
        );
    }

    /**
     * Runs after super.onCreate. Extras are written only when the holder reports invalid, so a
     * holder that is already valid keeps what it has.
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
     * Lazily creates one manager: the volatile field is read without the lock, then checked again
     * under the lock so two racing threads cannot both create it.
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
        // The null guard covers teardown when onCreate never assigned the holder.
        if (savedStateHandleHolder != null) {
            savedStateHandleHolder.clear();
        }
    }

    protected void inject() {
        if (!injected) {
            // The flag is set before injecting, so repeated context callbacks, or a failure part
            // way through, never cause a second injection.
            injected = true;
            CheckoutActivityInjector injector = (CheckoutActivityInjector) generatedComponent();
            CheckoutActivity checkoutActivity = (CheckoutActivity) dagger.hilt.internal.UnsafeCasts.unsafeCast(this);
            injector.injectCheckoutActivity(checkoutActivity);
        }
    }
}
