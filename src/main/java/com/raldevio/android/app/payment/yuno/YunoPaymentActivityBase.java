/*
 * Adds Hilt injection to a navigation activity. A listener registered in the constructor injects
 * the YunoPaymentActivity subclass once, as soon as a context is available. It gets the injector
 * from a lazily created ActivityComponentManager. onCreate then takes that manager's
 * SavedStateHandleHolder and gives it default view-model creation extras if it is invalid, and
 * onDestroy clears the holder. View models come from a Hilt factory that wraps the superclass
 * factory.
 */
package com.raldevio.android.app.payment.yuno;

import android.content.Context;
import android.os.Bundle;

import androidx.activity.contextaware.OnContextAvailableListener;

import com.raldevio.android.app.NavigationActivity;

import viewmodels.HiltViewModelFactory;
import inject.ActivityUnwrapper;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.android.internal.managers.SavedStateHandleHolder;

public abstract class YunoPaymentActivityBase extends NavigationActivity implements GeneratedComponentManager {
    /**
     * Monitor guarding the one-time creation of componentManager.
     */
    private final Object componentLock = new Object();
    /**
     * Set in onCreate; stays null until then, which onDestroy checks for.
     */
    private SavedStateHandleHolder savedComponentManager;
    /**
     * Volatile so the unlocked first check in getComponentManager sees a fully constructed
     * manager.
     */
    private volatile ActivityComponentManager componentManager;
    /**
     * Guards injectActivity so that repeated context-available events inject only once.
     */
    private boolean injected = false;

    /**
     * Package-private constructor, so only classes in this package can extend it. It registers the
     * listener before any context exists.
     */
    YunoPaymentActivityBase() {
        registerInjectionListener();
    }

    private void registerInjectionListener() {
        this.addOnContextAvailableListener(new OnContextAvailableListener() {
            @Override
            public void onContextAvailable(final Context context) {
                YunoPaymentActivityBase.this.injectActivity();
            }
        });
    }

    private void initComponentManager() {
        this.savedComponentManager = this.getComponentManager().getSavedStateHandleHolder();

        // Extras are set only when the holder reports itself invalid.
        if (this.savedComponentManager.isInvalid()) {
            savedComponentManager.setExtras(getDefaultViewModelCreationExtras());
        }
    }

    /**
     * Wraps the default factory so Hilt can supply view models, falling back to the superclass
     * factory.
     */
    @Override
    public androidx.lifecycle.ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return HiltViewModelFactory.create(
                this, super.getDefaultViewModelProviderFactory()
        );
    }

    public final ActivityComponentManager getComponentManager() {
        // Double-checked locking: the outer check skips the lock once the manager exists. The
        // inner check stops two threads that both saw null from creating two managers.
        if (componentManager == null) {
            synchronized (componentLock) {
                if (componentManager == null) {
                    componentManager = createComponentManager();
                }
            }
        }
        return componentManager;
    }

    /**
     * Overridable creation hook; getComponentManager calls it at most once per instance.
     */
    protected ActivityComponentManager createComponentManager() {
        return new ActivityComponentManager(YunoPaymentActivityBase.this);
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs after super.onCreate. getComponentManager creates the manager here if injection has
        // not already done so.
        initComponentManager();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Null if onCreate never reached initComponentManager, so clearing is skipped.
        if (savedComponentManager != null) {
            savedComponentManager.clear();
        }
    }

    protected void injectActivity() {
        if (!injected) {
            // The flag is set before the injector runs, so an injection that throws is not
            // retried.
            injected = true;
            YunoPaymentInjector injector = ((YunoPaymentInjector) generatedComponent());
            // The unwrapped activity must be a YunoPaymentActivity, otherwise the cast throws
            // ClassCastException.
            YunoPaymentActivity uncheckedCasted =  (YunoPaymentActivity) ActivityUnwrapper.unwrap(this);
            injector.inject(uncheckedCasted);
        }
    }

    /**
     * Delegates to the component manager, creating it first if needed.
     */
    @Override
    public final Object generatedComponent() {
        return this.getComponentManager().generatedComponent();
    }
}
