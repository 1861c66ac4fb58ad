package com.raldevio.android.app.features.trips;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import mi.f_2;

/**
 * A fragment base class that has a Hilt component.
 *
 * <p>Implements the {@link oi.b_2} interface so that other objects can get a
 * reference to the component.
 */
public abstract class MyTripsFragmentBase extends Fragment implements oi.b_2 {
    /**
     * Built on first attach and then never replaced.
     */
    private ContextWrapper contextWrapper;
    /**
     * volatile for the unlocked first read in getComponentManager.
     */
    private volatile f_2 componentManager;
    private boolean contextReady = false; // see getContext()
    private final Object componentLock = new Object();
    private boolean injected = false;
    MyTripsFragmentBase() {
    }

    /**
     * Idempotent: once the wrapper exists, later calls change neither it nor contextReady.
     */
    private void initContextWrapper() {
        if (contextWrapper == null) {
            contextWrapper = f_2.b(super.getContext(), this);
            contextReady = ii.a_2.a(super.getContext());
        }
    }

    /**
     * Set before injecting, so a failed injection is not retried and a second attach does not
     * inject again.
     */
    protected void injectMembers() {
        if (!injected) {
            injected = true;
            MyTripsFragmentComponent fragmentComponent = (MyTripsFragmentComponent)x();
            MyTripsFragment myTripsFragment = (MyTripsFragment)oi.d_2.a(this);
            fragmentComponent.injectMyTripsFragment(myTripsFragment);
        }
    }

    @Override
    public Context getContext() {
        // Before attach there is no wrapper to hand out unless the flag allows it.
        if (super.getContext() == null && !contextReady) {
            // Before attach and without the flag, callers get null, as with a detached Fragment.
            return null;
        }
        initContextWrapper();
        return contextWrapper;
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return li.a_2.b(this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    public void onAttach(Context context) {
        // The super call comes first so super.getContext() is available when the wrapper is built.
        super.onAttach(context);
        initContextWrapper();
        injectMembers();
    }

    @Override
    public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
        return inflater.cloneInContext(
                f_2.c(inflater, this));
    }

    /**
     * Double-checked locking creates exactly one manager per instance.
     */
    public final f_2 getComponentManager() {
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
    public final Object x() {
        return getComponentManager().x();
    }

    protected f_2 createComponentManager() {
        return new f_2(this);
    }

    @SuppressWarnings("deprecation")
    @Override
    public void onAttach(Activity activity) {
        // On first attach contextWrapper is null, so the check passes. Later attaches must pass
        // the same activity.
        super.onAttach(activity);
        // Disallow this method being called multiple times with different activities.
        oi.c_2.c(
                contextWrapper == null
                        || f_2.d(contextWrapper) == activity,
                "onAttach called multiple times with different Context! "
                        + "Hilt Fragments should not be retained.");
        // Both calls are no-ops after the first attach.
        initContextWrapper();
        injectMembers();
    }
}
