/*
 * Adds Hilt injection to a fragment. Attaching builds and caches a wrapper around the host
 * context, then injects the concrete MyTripsFragment once, through the component held by a
 * FragmentComponentManager that is created on first use. getContext hands out that cached wrapper,
 * while onGetLayoutInflater builds a fresh one for inflation. Both attach overloads run
 * initContextWrapper before injectMembers, and the null wrapper check plus the injected flag turn
 * repeat calls into no-ops.
 */
package com.raldevio.android.app.features.trips;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.internal.managers.FragmentComponentManager;

/**
 * A fragment base class that has a Hilt component.
 *
 * <p>Implements the {@link dagger.hilt.internal.GeneratedComponentManagerHolder} interface so that other objects can get a
 * reference to the component.
 */
public abstract class MyTripsFragmentBase extends Fragment implements dagger.hilt.internal.GeneratedComponentManagerHolder {
    private ContextWrapper contextWrapper;
    private volatile FragmentComponentManager componentManager;
    /**
     * Taken from the flag when the wrapper is built. When true, getContext keeps returning the
     * cached wrapper after super.getContext() becomes null.
     */
    private boolean contextReady = false; // see getContext()
    private final Object componentLock = new Object();
    private boolean injected = false;
    /**
     * Package-private, so only classes in this package can extend it.
     */
    MyTripsFragmentBase() {
    }

    private void initContextWrapper() {
        if (contextWrapper == null) {
            contextWrapper = FragmentComponentManager.createContextWrapper(super.getContext(), this);
            contextReady = dagger.hilt.android.flags.FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    protected void injectMembers() {
        if (!injected) {
            // Flagged before injecting, so a failing cast or injection is not retried on a later
            // attach.
            injected = true;
            MyTripsFragmentComponent fragmentComponent = (MyTripsFragmentComponent)generatedComponent();
            // Throws ClassCastException unless the runtime object is a MyTripsFragment.
            MyTripsFragment myTripsFragment = (MyTripsFragment)dagger.hilt.internal.UnsafeCasts.unsafeCast(this);
            fragmentComponent.injectMyTripsFragment(myTripsFragment);
        }
    }

    @Override
    public Context getContext() {
        // Before attach there is no wrapper to hand out unless the flag allows it.
        if (super.getContext() == null && !contextReady) {
            // Before the first attach, contextReady is still false and the host context is null,
            // so this returns null.
            return null;
        }
        initContextWrapper();
        return contextWrapper;
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        initContextWrapper();
        injectMembers();
    }

    @Override
    public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
        // Built on each call around the inflater, separate from the cached contextWrapper.
        return inflater.cloneInContext(
                FragmentComponentManager.createContextWrapper(inflater, this));
    }

    public final FragmentComponentManager componentManager() {
        // Double-checked locking: the volatile field publishes the manager, so concurrent callers
        // share one instance.
        if (componentManager == null) {
            synchronized (componentLock) {
                if (componentManager == null) {
                    componentManager = createComponentManager();
                }
            }
        }
        return componentManager;
    }

    @Override
    public final Object generatedComponent() {
        return componentManager().generatedComponent();
    }

    protected FragmentComponentManager createComponentManager() {
        return new FragmentComponentManager(this);
    }

    @SuppressWarnings("deprecation")
    @Override
    public void onAttach(Activity activity) {
        // Fragment.onAttach(Context) also calls this overload for an activity host. A wrapper tied
        // to another activity makes the check throw IllegalStateException.
        super.onAttach(activity);
        // Disallow this method being called multiple times with different activities.
        dagger.hilt.internal.Preconditions.checkState(
                contextWrapper == null
                        || FragmentComponentManager.findActivity(contextWrapper) == activity,
                "onAttach called multiple times with different Context! "
                        + "Hilt Fragments should not be retained.");
        initContextWrapper();
        injectMembers();
    }
}
