package com.raldevio.android.app.features.checkout;

import app.checkout.seats.SeatSelectionInjector;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

/**
 * Base for PriceChangeBottomSheetDialogFragment that supplies a wrapped context and injects
 * dependencies on attach.
 */
public abstract class HiltBottomSheetFragment extends BottomSheetDialogFragment implements oi.b_2 {
    private android.content.ContextWrapper contextWrapper;
    private boolean disableGetContextFix;
    private volatile mi.f_2 componentManager;
    private final Object componentManagerLock = new Object();
    private boolean injected = false;

    HiltBottomSheetFragment() {
        super();
        disableGetContextFix = false;
    }

    private void initContextIfNeeded() {
        // The wrapper is built once and reused; later calls keep the first context.
        if (contextWrapper == null) {
            contextWrapper = mi.f_2.b(super.getContext(), this);
            disableGetContextFix = ii.a_2.a(super.getContext());
        }
    }

    @Override
    public android.content.Context getContext() {
        // Returns null while detached unless the fix flag was turned off, matching the plain
        // fragment behaviour.
        if (super.getContext() == null && !disableGetContextFix) {
            return null;
        }
        initContextIfNeeded();
        return contextWrapper;
    }

    @Override
    public androidx.lifecycle.ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return li.a_2.b(this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    public final Object x() {
        return componentManager().x();
    }

    public final mi.f_2 componentManager() {
        // Double-checked locking on a volatile field so a single manager is created even under
        // concurrent access.
        if (componentManager == null) {
            synchronized (componentManagerLock) {
                if (componentManager == null) {
                    componentManager = createComponentManager();
                }
            }
        }
        return componentManager;
    }

    protected mi.f_2 createComponentManager() {
        return new mi.f_2(this);
    }

    protected void inject() {
        if (!injected) {
            injected = true;
            SeatSelectionInjector injector = (SeatSelectionInjector) x();
            // The cast fails unless this fragment is a PriceChangeBottomSheetDialogFragment.
            PriceChangeBottomSheetDialogFragment changeDialogFragment = (PriceChangeBottomSheetDialogFragment) oi.d_2.a(this);
            injector.injectSeatSelection(changeDialogFragment);
        }
    }

    @Override
    public void onAttach(android.app.Activity activity) {
        super.onAttach(activity);
        android.content.ContextWrapper wrapper = contextWrapper;
        // Reattaching to a different activity is rejected, since the stored wrapper still points
        // at the first one.
        oi.c_2.c(
                wrapper == null || mi.f_2.d(wrapper) == activity,
                "onAttach called multiple times with different Context! Hilt Fragments should not be retained."
        );
        initContextIfNeeded();
        // Safe to call on each attach because inject runs only once.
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
        // Cloning with the wrapped context makes inflated views see the same context as
        // getContext.
        return inflater.cloneInContext(mi.f_2.c(inflater, this));
    }
}
