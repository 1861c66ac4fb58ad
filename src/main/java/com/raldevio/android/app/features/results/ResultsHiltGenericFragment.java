/*
 * Gives a view-binding fragment, generic over its ViewBinding type T, Hilt wiring: attach wraps
 * the host context, one FragmentComponentManager is built lazily, and injection through it runs at
 * most once. getContext, the layout inflater and the default view model factory return Hilt-aware
 * objects from that wrapper or manager. The runtime instance must be a ResultsFiltersFragment,
 * since injectOnce casts this to it.
 */
package com.raldevio.android.app.features.results;

import androidx.viewbinding.ViewBinding;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

import base.BaseBindingFragment;

import dagger.hilt.android.flags.FragmentGetContextFix;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;

import dagger.hilt.android.internal.managers.FragmentComponentManager;

import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.Preconditions;
import dagger.hilt.internal.UnsafeCasts;

public abstract class ResultsHiltGenericFragment<T extends ViewBinding> extends BaseBindingFragment<T> implements GeneratedComponentManager {
    private ContextWrapper contextWrapper;
    /**
     * True only when the get-context fix flag reports disabled, sampled at wrapper creation; it
     * lets getContext keep returning the wrapper once super.getContext() is null.
     */
    private boolean contextReady = false;
    private volatile FragmentComponentManager componentManager;
    private final Object componentLock = new Object();
    private boolean injected = false;

    private void ensureContext() {
        if (this.contextWrapper == null) {
            // super.getContext() avoids recursion, as the overridden getContext calls
            // ensureContext.
            this.contextWrapper = FragmentComponentManager.createContextWrapper(super.getContext(), this);
            this.contextReady = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    @Override
    public final Object generatedComponent() {
        return getComponentManager().generatedComponent();
    }

    public final FragmentComponentManager getComponentManager() {
        // The first null check skips locking once the manager exists; the check inside the lock
        // keeps racing threads from creating two.
        if (this.componentManager == null) {
            synchronized (this.componentLock) {
                if (this.componentManager == null) {
                    this.componentManager = createComponentManager();
                }
            }
        }
        return this.componentManager;
    }

    protected FragmentComponentManager createComponentManager() {
        return new FragmentComponentManager(this);
    }

    @Override
    public Context getContext() {
        // Example: not yet attached, base context null and contextReady false, so null comes back
        // instead of a wrapper built around null.
        if (super.getContext() == null && !this.contextReady) {
            return null;
        }
        ensureContext();
        return this.contextWrapper;
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        ensureContext();
        injectOnce();
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        boolean sameActivity = true;
        // Reattaching to another activity, as a retained fragment would after recreation, fails
        // checkState with IllegalStateException.
        if (this.contextWrapper != null && FragmentComponentManager.findActivity(this.contextWrapper) != activity) {
            sameActivity = false;
        }
        Preconditions.checkState(sameActivity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        ensureContext();
        injectOnce();
    }

    @Override
    public LayoutInflater onGetLayoutInflater(Bundle bundle) {
        LayoutInflater onGetLayoutInflater = super.onGetLayoutInflater(bundle);
        return onGetLayoutInflater.cloneInContext(FragmentComponentManager.createContextWrapper(onGetLayoutInflater, this));
    }

    protected void injectOnce() {
        if (!this.injected) {
            // Flag set before the call, so injection happens once even if both onAttach overloads
            // run; a failure is not retried.
            this.injected = true;
            ((SearchResultsScreenInjector) generatedComponent()).injectScreen((ResultsFiltersFragment) UnsafeCasts.unsafeCast(this));
        }
    }
}
