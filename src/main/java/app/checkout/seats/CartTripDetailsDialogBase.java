/*
 * Base dialog fragment that wires a fragment-scoped dependency component into itself when it
 * attaches. Either onAttach overload first wraps the host context, then casts the component to
 * CartTripDetailsInjector and fills the fragment once. The component comes from a component
 * manager built lazily on first use. getContext and the cloned layout inflater both hand out this
 * wrapper in place of the raw host context. The view model factory is routed through
 * ViewModelFactories.
 */
package app.checkout.seats;

import androidx.viewbinding.ViewBinding;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

import com.raldevio.android.app.features.checkout.CartTripDetailsDialogFragment;

import fragments.BaseBindingDialogFragment;

import dagger.hilt.android.internal.managers.FragmentComponentManager;

import inject.ActivityUnwrapper;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.Preconditions;

import dagger.hilt.android.flags.FragmentGetContextFix;

import viewmodels.ViewModelFactories;

public abstract class CartTripDetailsDialogBase<T extends ViewBinding> extends BaseBindingDialogFragment<T> implements GeneratedComponentManager {
    /**
     * Built once from the host context by initContextWrapper and returned by getContext from then
     * on; null until the first build.
     */
    private ContextWrapper contextWrapper;
    private volatile FragmentComponentManager componentManager;
    /**
     * Read from the host context when the wrapper is built; when true, getContext keeps returning
     * the cached wrapper after the host context is gone.
     */
    private boolean disableGetContextFix = false;
    private final Object componentManagerLock = new Object();
    /**
     * Ensures fields are filled at most once per instance, although both onAttach overloads reach
     * injectFragment.
     */
    private boolean injected = false;

    /**
     * Only the first call does work, so a later attach keeps the wrapper and flag taken from the
     * first host context.
     */
    private final void initContextWrapper() {
        if (this.contextWrapper == null) {
            // Must read super.getContext(): this class's own getContext calls back into this
            // method and would not give the raw host.
            this.contextWrapper = FragmentComponentManager.createContextWrapper(super.getContext(), this);
            this.disableGetContextFix = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    // Lazily creates the component manager with double-checked locking.
    public final FragmentComponentManager getComponentManager() {
        if (this.componentManager == null) {
            synchronized (this.componentManagerLock) {
                if (this.componentManager == null) {
                    this.componentManager = createComponentManager();
                }
            }
        }
        return this.componentManager;
    }

    /**
     * Hook called at most once per instance, inside the lock in getComponentManager; an override
     * can supply a different manager.
     */
    protected FragmentComponentManager createComponentManager() {
        return new FragmentComponentManager(this);
    }

    protected void injectFragment() {
        if (!this.injected) {
            // The flag is set before the injection call, so a repeat attach skips it and an
            // exception thrown during injection is not retried. The component must implement
            // CartTripDetailsInjector, and this instance must be a CartTripDetailsDialogFragment,
            // or the casts fail.
            this.injected = true;
            ((CartTripDetailsInjector) generatedComponent()).injectCartTripDetails((CartTripDetailsDialogFragment) ActivityUnwrapper.unsafeCast(this));
        }
    }

    @Override
    public Context getContext() {
        // With no host context this returns null, as a detached fragment would; only when the fix
        // flag is set does the cached wrapper outlive the host.
        if (super.getContext() == null && !this.disableGetContextFix) {
            return null;
        }
        initContextWrapper();
        return this.contextWrapper;
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // ViewModelFactories.create receives this fragment and the inherited factory, and view
        // models requested by default come from the factory it returns.
        return ViewModelFactories.create(this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    public void onAttach(Context context) {
        // The super call comes first so super.getContext() is set before the wrapper is built from
        // it; injection then runs with the wrapper in place.
        super.onAttach(context);
        initContextWrapper();
        injectFragment();
    }

    @Override
    public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater result = super.onGetLayoutInflater(savedInstanceState);
        // Views inflated for this dialog get a context tied to this fragment's component, not the
        // bare inflater context.
        return result.cloneInContext(FragmentComponentManager.createContextWrapper(result, this));
    }

    @Override
    public final Object generatedComponent() {
        // The first call also builds the manager through getComponentManager.
        return getComponentManager().generatedComponent();
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Wrapper left by an earlier attach; null on the first attach of this instance.
        ContextWrapper contextWrapper = this.contextWrapper;
        // Passes on a first attach or when the existing wrapper leads back to this same activity;
        // attaching one instance to a different activity fails here.
        Preconditions.checkState(contextWrapper == null || FragmentComponentManager.findActivity(contextWrapper) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        initContextWrapper();
        injectFragment();
    }
}
