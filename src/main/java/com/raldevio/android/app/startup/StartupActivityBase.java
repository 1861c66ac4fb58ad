/*
 * Adds Hilt injection to an AppCompatActivity used by StartupDispatcherActivity. A listener
 * registered at construction injects that subclass once, when a context becomes available. The
 * injector is the component of a lazily built ActivityComponentManager. In onCreate, the manager's
 * SavedStateHandleHolder is stored and given default view-model creation extras when invalid, and
 * onDestroy clears it. View models are built through a Hilt factory that wraps the superclass one.
 */
package com.raldevio.android.app.startup;

import android.content.Context;
import android.os.Bundle;

import androidx.activity.contextaware.OnContextAvailableListener;
import androidx.appcompat.app.AppCompatActivity;

import app.startup.StartupActivityInjector;
import viewmodels.HiltViewModelFactory;
import inject.ActivityUnwrapper;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.android.internal.managers.SavedStateHandleHolder;

public abstract class StartupActivityBase extends AppCompatActivity implements GeneratedComponentManager {
    /**
     * Lock object for the single creation of componentManager.
     */
    private final Object componentLock = new Object();
    /**
     * Assigned in onCreate; null before that, hence the check in onDestroy.
     */
    private SavedStateHandleHolder savedComponentManager;
    /**
     * Volatile so readers outside the lock see the manager only after it is fully built.
     */
    private volatile ActivityComponentManager componentManager;
    /**
     * Stays true after the first injection, so later context events do nothing.
     */
    private boolean injected = false;

    /**
     * Package-private, so only same-package subclasses can extend it. Registering here means
     * injection waits for the context, not for onCreate.
     */
    StartupActivityBase() {
        registerInjectionListener();
    }

    private void registerInjectionListener() {
        this.addOnContextAvailableListener(new OnContextAvailableListener() {
            @Override
            public void onContextAvailable(final Context context) {
                StartupActivityBase.this.injectActivity();
            }
        });
    }

    private void initComponentManager() {
        this.savedComponentManager = this.getComponentManager().getSavedStateHandleHolder();

        // Only an invalid holder gets the default creation extras.
        if (this.savedComponentManager.isInvalid()) {
            savedComponentManager.setExtras(getDefaultViewModelCreationExtras());
        }
    }

    @Override
    public androidx.lifecycle.ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return HiltViewModelFactory.create(
                this, super.getDefaultViewModelProviderFactory()
        );
    }

    /**
     * Lazy, thread-safe creation: the first null check avoids locking after creation, and the
     * second stops a duplicate manager when two threads race.
     */
    public final ActivityComponentManager getComponentManager() {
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
     * Creation hook that subclasses may override; it runs at most once per instance through
     * getComponentManager.
     */
    protected ActivityComponentManager createComponentManager() {
        return new ActivityComponentManager(StartupActivityBase.this);
    }

    protected void injectActivity() {
        if (!injected) {
            // Marked before calling the injector, so a failed injection is not attempted again.
            injected = true;
            StartupActivityInjector injector = ((StartupActivityInjector) generatedComponent());
            // Throws ClassCastException unless the unwrapped activity is a
            // StartupDispatcherActivity.
            StartupDispatcherActivity uncheckedCasted =  (StartupDispatcherActivity) ActivityUnwrapper.unwrap(this);
            injector.inject(uncheckedCasted);
        }
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // After super.onCreate; builds the manager here if injection has not built it yet.
        initComponentManager();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Skipped when onCreate did not reach initComponentManager.
        if (savedComponentManager != null) {
            savedComponentManager.clear();
        }
    }

    /**
     * Forwards to the component manager, which is created on first use.
     */
    @Override
    public final Object generatedComponent() {
        return this.getComponentManager().generatedComponent();
    }
}
