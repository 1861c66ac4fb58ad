package com.raldevio.android.app.features.checkout;

import app.checkout.seats.CheckoutDeeplinkInjector;

import com.raldevio.android.app.NavigationActivity;

/**
 * Base for CheckoutDeeplinkDriverActivity that injects its dependencies once, triggered by context
 * availability.
 */
public abstract class HiltCheckoutDeeplinkDriverActivity extends NavigationActivity implements oi.b_2 {
    private volatile mi.a_2 componentManager;
    private final Object componentManagerLock = new Object();
    private mi.g_2 savedStateHandleHolder;
    private boolean injected = false;

    HiltCheckoutDeeplinkDriverActivity() {
        super();
        setupOnContextAvailableListener();
    }

    private void setupOnContextAvailableListener() {
        // Added in the constructor so injection runs before subclass onCreate code reads injected
        // fields.
        addOnContextAvailableListener(
                new androidx.activity.contextaware.OnContextAvailableListener() {
                    @Override
                    public void onContextAvailable(android.content.Context context) {
                        HiltCheckoutDeeplinkDriverActivity.this.inject();
                    }
                }
        );
    }

    private void initSavedStateHandleHolder() {
        savedStateHandleHolder = this.componentManager().b();
        // Default creation extras are handed over only when the holder says it still needs them.
        if (savedStateHandleHolder.b()) {
            savedStateHandleHolder.c(getDefaultViewModelCreationExtras());
        }
    }

    @Override
    public androidx.lifecycle.ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return li.a_2.a(this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    public final Object x() {
        return this.componentManager().x();
    }

    public final mi.a_2 componentManager() {
        // Lazy, thread-safe creation through double-checked locking on a volatile field; a single
        // manager exists per activity.
        if (componentManager == null) {
            synchronized (componentManagerLock) {
                if (componentManager == null) {
                    componentManager = createComponentManager();
                }
            }
        }
        return componentManager;
    }

    protected mi.a_2 createComponentManager() {
        return new mi.a_2(this);
    }

    @Override
    protected void onCreate(android.os.Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs after super.onCreate so the saved-state holder is set up with the component in
        // place.
        initSavedStateHandleHolder();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Guarded because onDestroy can run without this holder ever being assigned.
        if (savedStateHandleHolder != null) {
            savedStateHandleHolder.a();
        }
    }

    protected void inject() {
        // Set before injecting so the injector is called once even if the listener fires again.
        if (!injected) {
            injected = true;
            CheckoutDeeplinkInjector injector = (CheckoutDeeplinkInjector) x();
            // Cast fails at runtime unless this object is a CheckoutDeeplinkDriverActivity.
            CheckoutDeeplinkDriverActivity deeplinkDriverActivity = (CheckoutDeeplinkDriverActivity) oi.d_2.a(this);
            injector.injectDeeplink(deeplinkDriverActivity);
        }
    }
}
