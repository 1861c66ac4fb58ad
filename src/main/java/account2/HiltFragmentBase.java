/*
 * Gives a dialog fragment a Hilt dependency component. The fragment's context is wrapped once, and
 * the component manager is created lazily and once, even across threads. Injection runs on the
 * first onAttach of either overload and is skipped after that. getContext, the layout inflater and
 * the default ViewModel factory all go through Hilt helpers, so views and ViewModels built from
 * this fragment can reach the same component.
 */
package account2;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

import ui.BaseDialogFragment;

import dagger.hilt.android.flags.FragmentGetContextFix;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;

import dagger.hilt.android.internal.managers.FragmentComponentManager;

import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.Preconditions;
import dagger.hilt.internal.UnsafeCasts;

public abstract class HiltFragmentBase extends BaseDialogFragment implements GeneratedComponentManager {

    /**
     * Hilt wrapper around the host context, created on first need and kept after that.
     */
    private ContextWrapper componentContext;

    private volatile FragmentComponentManager componentManager;

    /**
     * Stays false until ensureComponentContext runs, so when it is true the wrapper already
     * exists.
     */
    private boolean usesHiltContext = false;

    private final Object lock = new Object();

    /**
     * Guards inject so that repeated onAttach calls bind the presenter only once.
     */
    private boolean injectionDone = false;

    private final void ensureComponentContext() {
        if (componentContext == null) {
            this.componentContext = FragmentComponentManager.createContextWrapper(super.getContext(), this);
            this.usesHiltContext = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    /**
     * Double-checked locking: the volatile read skips the lock once the manager is set, and the
     * second null check inside the lock stops two threads from each building one.
     */
    public final FragmentComponentManager componentManager() {
        if (componentManager == null) {
            synchronized (lock) {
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
     * Hands this fragment to the component's PresenterBinder; the explicit cast means only an
     * AccountDeletionDialogFragment can pass.
     */
    protected void inject() {
        if (injectionDone)
            return;

        injectionDone = true;
        ((PresenterBinder) generatedComponent()).bindPresenter((AccountDeletionDialogFragment) UnsafeCasts.unsafeCast(this));
    }

    @Override
    public Context getContext() {
        // With no host context, null is returned unless the flag is set; when it is set, the
        // wrapper built earlier is returned instead.
        if (super.getContext() == null)
            if (usesHiltContext == false)
                return null;

        ensureComponentContext();
        return componentContext;
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // Wraps the framework's default factory so that Hilt-annotated ViewModels are created from
        // the component.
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
        // A fragment that already has a wrapper may only reattach to the same activity;
        // reattaching to a different one fails the check below.
        boolean isValid = componentContext == null || FragmentComponentManager.findActivity(componentContext) == activity;
        Preconditions.checkState(isValid, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        ensureComponentContext();
        inject();
    }

    @Override
    public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
        // Inflated views get a context wrapped around this fragment, so they can reach its
        // component.
        LayoutInflater result = inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
        return result;
    }

    @Override
    public final Object generatedComponent() {
        Object handler = this.componentManager().generatedComponent();
        return handler;
    }
}
