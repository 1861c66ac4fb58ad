package com.raldevio.android.app.features.settings;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.internal.managers.FragmentComponentManager;

import app.settings.SettingsFragmentInjector;

/**
 * A fragment base class that has a Hilt component.
 *
 * <p>Implements the {@link dagger.hilt.internal.GeneratedComponentManagerHolder} interface so that other objects can get a
 * reference to the component.
 */
public abstract class SettingsFragmentBase extends Fragment implements dagger.hilt.internal.GeneratedComponentManagerHolder {
    /**
     * Read outside the lock in getComponentManager; volatile so a thread that sees it non-null
     * also sees a fully built object.
     */
    private volatile FragmentComponentManager componentManager;
    private ContextWrapper contextWrapper;
    /**
     * Fixed once, when the wrapper is first built; getContext relies on it while
     * super.getContext() is null.
     */
    private boolean contextReady = false; // see getContext()
    private final Object componentLock = new Object();
    private boolean injected = false;

    SettingsFragmentBase() {
    }

    /**
     * Does its work at most once per instance. After the first call the wrapper and contextReady
     * stay as they are, even across later attaches.
     */
    private void initContextWrapper() {
        if (contextWrapper == null) {
            contextWrapper = FragmentComponentManager.createContextWrapper(super.getContext(), this);
            contextReady = dagger.hilt.android.flags.FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    /**
     * Both onAttach overloads call this, and the flag makes injection happen once. The flag is set
     * before injecting, so if injection throws it is not retried.
     */
    protected void injectMembers() {
        if (!injected) {
            injected = true;
            // This cast only holds if the object returned by generatedComponent() implements
            // SettingsFragmentComponent.
            SettingsFragmentInjector fragmentComponent = (SettingsFragmentInjector) generatedComponent();
            SettingsFragment settingsFragment = (SettingsFragment) dagger.hilt.internal.UnsafeCasts.unsafeCast(this);
            fragmentComponent.injectSettingsFragment(settingsFragment);
        }
    }

    @Override
    public Context getContext() {
        // Before attach there is no wrapper to hand out unless the flag allows it.
        if (super.getContext() == null && !contextReady) {
            // Null before attach matches what Fragment itself returns when detached.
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
        // The super call must come first so super.getContext() is non-null when the wrapper is
        // built.
        super.onAttach(context);
        initContextWrapper();
        injectMembers();
    }

    @Override
    public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
        // The clone makes views inflated by this fragment use the context from FragmentComponentManager.createContextWrapper rather than
        // the inflater's own.
        return inflater.cloneInContext(
                FragmentComponentManager.createContextWrapper(inflater, this));
    }

    /**
     * Returns the generated component.
     */
    @Override
    public final Object generatedComponent() {
        return componentManager().generatedComponent();
    }

    protected FragmentComponentManager createComponentManager() {
        return new FragmentComponentManager(this);
    }

    /**
     * Double-checked locking, so createComponentManager runs at most once per instance, even with
     * concurrent callers.
     */
    public final FragmentComponentManager componentManager() {
        if (componentManager == null) {
            synchronized (componentLock) {
                if (componentManager == null) {
                    componentManager = createComponentManager();
                }
            }
        }
        return componentManager;
    }

    @SuppressWarnings("deprecation")
    @Override
    public void onAttach(Activity activity) {
        // The check below compares against the wrapper from an earlier attach. On first attach
        // contextWrapper is null and it passes.
        super.onAttach(activity);
        // Disallow this method being called multiple times with different activities.
        dagger.hilt.internal.Preconditions.checkState(
                contextWrapper == null
                        || FragmentComponentManager.findActivity(contextWrapper) == activity,
                "onAttach called multiple times with different Context! "
                        + "Hilt Fragments should not be retained.");
        // On repeat attaches this call and injectMembers are no-ops.
        initContextWrapper();
        injectMembers();
    }
}
