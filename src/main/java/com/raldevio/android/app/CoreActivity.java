/*
 * Base activity that lazily builds one ActivityComponentManager and uses its generated component
 * to inject the activity as soon as a context is available. It ties the component's
 * SavedStateHandleHolder to onCreate and onDestroy. The injected flag and the locked lazy getter
 * each keep their work to one run per instance.
 */
package com.raldevio.android.app;

import android.content.Context;
import android.os.Bundle;

import androidx.activity.contextaware.OnContextAvailableListener;
import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.UnsafeCasts;

import app.ui.base.ActivityInjector;

import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.android.internal.managers.SavedStateHandleHolder;

import viewmodels.HiltViewModelFactory;

public abstract class CoreActivity extends NavigationActivity implements GeneratedComponentManager {
    /**
     * Volatile, so the double-checked creation in getComponentManager hands other threads a fully
     * built manager.
     */
    private volatile ActivityComponentManager componentManager;
    private final Object componentLock = new Object();
    private SavedStateHandleHolder lifecycleHelper;
    private boolean injected = false;

    CoreActivity() {
        // Injection waits for the context-available callback, which androidx dispatches inside
        // super.onCreate, so injected fields are set before initLifecycleHelper runs.
        registerContextListener();
    }

    private void registerContextListener() {
        addOnContextAvailableListener(new OnContextAvailableListener() {
            @Override // androidx.activity.contextaware.OnContextAvailableListener
            public void onContextAvailable(Context context) {
                CoreActivity.this.inject();
            }
        });
    }

    private void initLifecycleHelper() {
        // Taking the holder here also forces the component manager to be created if injection has
        // not already created it.
        SavedStateHandleHolder componentLifecycleHolderB = getComponentManager().getSavedStateHandleHolder();
        this.lifecycleHelper = componentLifecycleHolderB;
        if (componentLifecycleHolderB.isInvalid()) {
            this.lifecycleHelper.setExtras(getDefaultViewModelCreationExtras());
        }
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // View models then come from HiltViewModelFactory, which is given the superclass's default
        // factory as its delegate.
        return HiltViewModelFactory.create(this, super.getDefaultViewModelProviderFactory());
    }

    public final ActivityComponentManager getComponentManager() {
        if (this.componentManager == null) {
            // The second null check inside the lock stops two threads that both saw null from each
            // creating a manager.
            synchronized (this.componentLock) {
                if (this.componentManager == null) {
                    this.componentManager = createComponentManager();
                }
            }
        }
        return this.componentManager;
    }

    protected ActivityComponentManager createComponentManager() {
        return new ActivityComponentManager(this);
    }

    @Override
    protected void onCreate(Bundle state) {
        super.onCreate(state);
        initLifecycleHelper();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        SavedStateHandleHolder componentLifecycleHolder = this.lifecycleHelper;
        // lifecycleHelper is still null if onCreate never reached initLifecycleHelper, so the
        // clear is skipped in that case.
        if (componentLifecycleHolder != null) {
            componentLifecycleHolder.clear();
        }
    }

    protected void inject() {
        // Later calls return at once, so the component's inject method runs at most once for this
        // instance.
        if (this.injected) {
            return;
        }
        this.injected = true;
        ((ActivityInjector) generatedComponent()).injectMainActivity((MainActivity) UnsafeCasts.unsafeCast(this));
    }

    @Override // dagger.hilt.internal.GeneratedComponentManager
    public final Object generatedComponent() {
        return getComponentManager().generatedComponent();
    }
}
