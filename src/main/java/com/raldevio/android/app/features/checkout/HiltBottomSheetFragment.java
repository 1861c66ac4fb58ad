/*
 * Provides dependency injection for a bottom sheet dialog fragment. On attach it wraps the host
 * context, lazily builds a single FragmentComponentManager, and injects itself once through the
 * SeatSelectionInjector taken from that manager's component. getContext and onGetLayoutInflater
 * both return contexts wrapped by FragmentComponentManager, so callers and inflated views see the
 * wrapper rather than the raw host context. The stored wrapper and the injected flag make any
 * attach after the first reuse earlier work instead of redoing it.
 */
package com.raldevio.android.app.features.checkout;

import app.checkout.seats.SeatSelectionInjector;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

public abstract class HiltBottomSheetFragment extends BottomSheetDialogFragment implements dagger.hilt.internal.GeneratedComponentManagerHolder {
    private android.content.ContextWrapper contextWrapper;
    /**
     * Read from FragmentGetContextFix only when the wrapper is first built. While it is false,
     * getContext returns null whenever the fragment has no base context.
     */
    private boolean disableGetContextFix;
    private volatile dagger.hilt.android.internal.managers.FragmentComponentManager componentManager;
    private final Object componentManagerLock = new Object();
    private boolean injected = false;

    HiltBottomSheetFragment() {
        super();
        disableGetContextFix = false;
    }

    /**
     * The wrapper and the flag are set together and only once, so later calls reuse the first
     * wrapper, even after a detach.
     */
    private void initContextIfNeeded() {
        if (contextWrapper == null) {
            contextWrapper = dagger.hilt.android.internal.managers.FragmentComponentManager.createContextWrapper(super.getContext(), this);
            disableGetContextFix = dagger.hilt.android.flags.FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    @Override
    public android.content.Context getContext() {
        // If there is no base context and the fix is enabled, this returns null without building a
        // wrapper. If the fix is disabled, execution falls through and initContextIfNeeded runs
        // with a null base.
        if (super.getContext() == null && !disableGetContextFix) {
            return null;
        }
        initContextIfNeeded();
        return contextWrapper;
    }

    @Override
    public androidx.lifecycle.ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    public final Object generatedComponent() {
        return componentManager().generatedComponent();
    }

    /**
     * Double-checked locking: the volatile field lets the unlocked read see a fully built manager,
     * and the locked recheck stops two racing threads from each creating one.
     */
    public final dagger.hilt.android.internal.managers.FragmentComponentManager componentManager() {
        if (componentManager == null) {
            synchronized (componentManagerLock) {
                if (componentManager == null) {
                    componentManager = createComponentManager();
                }
            }
        }
        return componentManager;
    }

    protected dagger.hilt.android.internal.managers.FragmentComponentManager createComponentManager() {
        return new dagger.hilt.android.internal.managers.FragmentComponentManager(this);
    }

    /**
     * Injects at most once per instance. The concrete subclass must be
     * PriceChangeBottomSheetDialogFragment, because any other type fails the cast with
     * ClassCastException.
     */
    protected void inject() {
        if (!injected) {
            // The flag is set before the component is fetched, so if injection throws, it is not
            // retried on a later attach.
            injected = true;
            SeatSelectionInjector injector = (SeatSelectionInjector) generatedComponent();
            PriceChangeBottomSheetDialogFragment changeDialogFragment = (PriceChangeBottomSheetDialogFragment) dagger.hilt.internal.UnsafeCasts.unsafeCast(this);
            injector.injectSeatSelection(changeDialogFragment);
        }
    }

    @Override
    public void onAttach(android.app.Activity activity) {
        super.onAttach(activity);
        // The wrapper is captured before initContextIfNeeded so the check compares against an
        // earlier attach. On the first attach it is null and the check passes.
        android.content.ContextWrapper wrapper = contextWrapper;
        dagger.hilt.internal.Preconditions.checkState(
                wrapper == null || dagger.hilt.android.internal.managers.FragmentComponentManager.findActivity(wrapper) == activity,
                "onAttach called multiple times with different Context! Hilt Fragments should not be retained."
        );
        initContextIfNeeded();
        inject();
    }

    @Override
    public void onAttach(android.content.Context context) {
        super.onAttach(context);
        initContextIfNeeded();
        inject();
    }

    @Override
    public android.view.LayoutInflater onGetLayoutInflater(android.os.Bundle savedInstanceState) {
        android.view.LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
        // The parent inflater is cloned with a context wrapper built from it and this fragment, so
        // inflated views get that wrapper as their context.
        return inflater.cloneInContext(dagger.hilt.android.internal.managers.FragmentComponentManager.createContextWrapper(inflater, this));
    }
}
