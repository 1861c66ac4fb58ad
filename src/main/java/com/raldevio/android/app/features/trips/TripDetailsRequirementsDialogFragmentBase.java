/*
 * Makes TripDetailsRequirementsDialogFragment injectable by Hilt while extending
 * BaseDialogFragment. On attach, it first builds and caches a context wrapper from the host
 * context. It then casts generatedComponent() to TripDetailsRequirementsDialogFragmentComponent
 * and injects the fragment a single time; the component comes from a FragmentComponentManager
 * created on first use. getContext shares the cached wrapper, and onGetLayoutInflater wraps the
 * inflater anew.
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

public abstract class TripDetailsRequirementsDialogFragmentBase extends BaseDialogFragment implements dagger.hilt.internal.GeneratedComponentManagerHolder {
    private ContextWrapper contextWrapper;
    private volatile FragmentComponentManager componentManager;
    /**
     * Set from the flag when the wrapper is created. If true, getContext returns the cached
     * wrapper even after detach leaves super.getContext() null.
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
        // Checked once without the lock and again inside it, so at most one manager is created.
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
            // Set before injecting, so an exception during the cast or injection means it is never
            // tried again.
            injected = true;
            TripDetailsRequirementsDialogFragmentComponent fragmentComponent = (TripDetailsRequirementsDialogFragmentComponent)generatedComponent();
            // Throws ClassCastException when the runtime object is not a
            // TripDetailsRequirementsDialogFragment.
            TripDetailsRequirementsDialogFragment tripDetailsRequirementsDialogFragment = (TripDetailsRequirementsDialogFragment)dagger.hilt.internal.UnsafeCasts.unsafeCast(this);
            fragmentComponent.injectTripDetailsRequirementsDialogFragment(tripDetailsRequirementsDialogFragment);
        }
    }

    @Override
    public Context getContext() {
        // Before attach there is no wrapper to hand out unless the flag allows it.
        if (super.getContext() == null && !contextReady) {
            // Reached before onAttach, when the host context is null and contextReady is still
            // false.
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
        // Creates a fresh wrapper around the inflater on each call instead of using
        // contextWrapper.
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
        // Also invoked by onAttach(Context) for activity hosts, so the later calls find the work
        // already done. The check throws IllegalStateException when the wrapper maps to another
        // activity.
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
