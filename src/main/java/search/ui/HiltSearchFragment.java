/*
 * Gives a BaseDialogFragment Hilt field injection. The first attach wraps the host context in a
 * Hilt component context and injects this instance, cast to PassengersPickerDialogFragment,
 * through SearchAdapterInjector on the generated component. The FragmentComponentManager behind
 * that component is built lazily and only once. getContext hands out the stored wrapper. Each
 * layout inflater is cloned around a Hilt wrapper of its own. The wrapper, the manager and the
 * injected flag stay fixed once set.
 */
package search.ui;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

import ui.BaseDialogFragment;

import com.raldevio.android.app.features.search.PassengersPickerDialogFragment;

import dagger.hilt.android.flags.FragmentGetContextFix;

import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.Preconditions;
import dagger.hilt.internal.UnsafeCasts;

import viewmodels.HiltViewModelFactory;

import dagger.hilt.android.internal.managers.FragmentComponentManager;

public abstract class HiltSearchFragment extends BaseDialogFragment implements
        GeneratedComponentManager {
    /**
     * Double-checked under componentLock. The volatile modifier makes the fully built manager
     * visible to threads that skip the lock.
     */
    private volatile FragmentComponentManager componentManager;
    private boolean injected;
    private ContextWrapper componentContext;
    private final Object componentLock = new Object();
    /**
     * Copied from the Hilt getContext-fix flag at wrapper creation. It lets getContext return the
     * wrapper even after the base context becomes null.
     */
    private boolean contextReady = false;

    private void ensureContext() {
        if (componentContext == null) {
            componentContext = FragmentComponentManager.createContextWrapper(super.getContext(), this);
            contextReady = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    public final FragmentComponentManager getComponentManager() {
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

    protected void injectIfNeeded() {
        if (!injected) {
            // The flag is flipped before injecting, so both onAttach overloads together inject
            // only once, and a failed injection is not retried. A ClassCastException follows if
            // this is not a PassengersPickerDialogFragment.
            injected = true;
            ((SearchAdapterInjector) generatedComponent()).inject(
                    (PassengersPickerDialogFragment) UnsafeCasts.unsafeCast(this)
            );
        }
    }

    @Override
    public Context getContext() {
        // Null is returned only while the base context is null and the flag is false, as before
        // the first attach.
        if (super.getContext() == null && !contextReady) {
            return null;
        } else {
            ensureContext();
            return componentContext;
        }
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return HiltViewModelFactory.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    public void onAttach(Context context) {
        // Calling super first gives ensureContext a non-null base context to wrap.
        super.onAttach(context);
        ensureContext();
        injectIfNeeded();
    }

    @Override
    public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        final LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
        return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
    }

    @Override
    public final Object generatedComponent() {
        return getComponentManager().generatedComponent();
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        ContextWrapper contextWrapper = componentContext;
        // On a repeat attach, the earlier wrapper's activity must be this one, or checkState fails
        // with this message.
        Preconditions.checkState(contextWrapper == null || FragmentComponentManager.findActivity(contextWrapper) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        ensureContext();
        injectIfNeeded();
    }
}
