/*
 * Gives a view-binding dialog fragment a Hilt dependency component. The host context is wrapped
 * once, and the component manager is built lazily and once, even across threads. Injection happens
 * on the first onAttach of either overload and is skipped on any later call. getContext, the
 * layout inflater and the default ViewModel factory are each routed through Hilt helpers, so views
 * and ViewModels created here share the fragment's component.
 */
package account2;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

import fragments.BaseBindingDialogFragment;

import dagger.hilt.android.flags.FragmentGetContextFix;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;

import dagger.hilt.android.internal.managers.FragmentComponentManager;

import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.Preconditions;
import dagger.hilt.internal.UnsafeCasts;

import androidx.viewbinding.ViewBinding;

public abstract class HiltTypedFragmentBase<T extends ViewBinding> extends BaseBindingDialogFragment<T> implements GeneratedComponentManager {

    /**
     * Hilt wrapper around the host context; it is created on first need and never replaced.
     */
    private ContextWrapper componentContext;

    private volatile FragmentComponentManager componentManager;

    /**
     * Only ensureComponentContext sets this, so a true value means the wrapper exists.
     */
    private boolean usesHiltContext = false;

    private final Object lock = new Object();

    /**
     * Set on the first inject call so that later onAttach calls skip the injection.
     */
    private boolean injectionDone = false;

    private final void ensureComponentContext() {
        if (componentContext == null) {
            this.componentContext = FragmentComponentManager.createContextWrapper(super.getContext(), this);
            this.usesHiltContext = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    /**
     * The volatile field makes the unlocked read safe; the inner check keeps two threads from each
     * building a manager.
     */
    public final FragmentComponentManager componentManager() {
        if (componentManager == null) {
            synchronized (this.lock) {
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

    /**
     * Passes this fragment to the component's AuthListener; the explicit cast lets only an
     * AuthDialogFragment through.
     */
    protected void inject() {
        if (injectionDone)
            return;

        injectionDone = true;
        ((AuthListener) this.generatedComponent()).attach((AuthDialogFragment) UnsafeCasts.unsafeCast(this));
    }

    @Override
    public Context getContext() {
        // If the host context is gone and the flag is false, null is returned; otherwise the kept
        // wrapper is returned.
        if (super.getContext() == null)
            if (usesHiltContext == false)
                return null;

        ensureComponentContext();
        return componentContext;
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // Lets Hilt-annotated ViewModels come from the component by wrapping the framework's
        // factory.
        ViewModelProvider.Factory lhs = DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
        return lhs;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        ensureComponentContext();
        inject();
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Passes when no wrapper exists yet, or when the existing wrapper belongs to this same
        // activity; attaching to another activity fails.
        boolean isValid = componentContext == null || FragmentComponentManager.findActivity(componentContext) == activity;
        Preconditions.checkState(isValid, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        ensureComponentContext();
        inject();
    }

    @Override
    public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
        // Clones the inflater onto a context that wraps this fragment, so inflated views can look
        // up the component.
        LayoutInflater result = inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
        return result;
    }

    @Override
    public final Object generatedComponent() {
        Object handler = this.componentManager().generatedComponent();
        return handler;
    }
}
