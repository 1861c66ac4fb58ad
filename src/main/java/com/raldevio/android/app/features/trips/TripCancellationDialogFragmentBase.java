/*
 * Gives TripCancellationDialogFragment Hilt injection on top of BaseDialogFragment. Attaching
 * caches a wrapper around the host context, then injects the fragment once through the component
 * from a FragmentComponentManager created on first use. getContext returns the cached wrapper, and
 * inflation clones the inflater into a new wrapper. Each attach overload calls initContextWrapper
 * before injectMembers; the wrapper null check and the injected flag make the second call do
 * nothing.
 */
package com.raldevio.android.app.features.trips;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.internal.managers.FragmentComponentManager;

import ui.BaseDialogFragment;

public abstract class TripCancellationDialogFragmentBase extends BaseDialogFragment implements dagger.hilt.internal.GeneratedComponentManagerHolder {
    private ContextWrapper contextWrapper;
    private volatile FragmentComponentManager componentManager;
    /**
     * Read from the flag alongside the wrapper. When true, getContext keeps returning the old
     * wrapper once the host context is gone.
     */
    private boolean contextReady = false; // see getContext()
    private final Object componentLock = new Object();
    private boolean injected = false;

    private void initContextWrapper() {
        if (contextWrapper == null) {
            contextWrapper = FragmentComponentManager.createContextWrapper(super.getContext(), this);
            contextReady = dagger.hilt.android.flags.FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    public final FragmentComponentManager componentManager() {
        // The volatile read skips the lock once a manager exists; the lock stops two threads from
        // creating separate managers.
        if (componentManager == null) {
            synchronized (componentLock) {
                if (componentManager == null) {
                    componentManager = createComponentManager();
                }
            }
        }
        return componentManager;
    }

    protected FragmentComponentManager createComponentManager() {
        return new FragmentComponentManager(this);
    }

    protected void injectMembers() {
        if (!injected) {
            // Marked first, so a failing cast or injection is not attempted again on the next
            // attach.
            injected = true;
            TripCancellationDialogFragmentComponent fragmentComponent = (TripCancellationDialogFragmentComponent)generatedComponent();
            // The cast fails with ClassCastException unless this object is a
            // TripCancellationDialogFragment.
            TripCancellationDialogFragment tripCancellationDialogFragment = (TripCancellationDialogFragment)dagger.hilt.internal.UnsafeCasts.unsafeCast(this);
            fragmentComponent.injectTripCancellationDialogFragment(tripCancellationDialogFragment);
        }
    }

    @Override
    public Context getContext() {
        // Before attach there is no wrapper to hand out unless the flag allows it.
        if (super.getContext() == null && !contextReady) {
            // Example: called before onAttach, super.getContext() is null and contextReady is
            // false, giving null.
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
        // Each call makes a new wrapper around the inflater rather than reusing contextWrapper.
        return inflater.cloneInContext(
                FragmentComponentManager.createContextWrapper(inflater, this));
    }

    @Override
    public final Object generatedComponent() {
        return componentManager().generatedComponent();
    }

    @SuppressWarnings("deprecation")
    @Override
    public void onAttach(Activity activity) {
        // This overload also runs from onAttach(Context) when the host is an activity. The check
        // throws IllegalStateException if the existing wrapper belongs to another activity.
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
