package com.raldevio.android.app.features.confirmation;

import com.raldevio.android.app.NavigationActivity;

/**
 * Base for ConfirmationActivity that injects its dependencies once when a context becomes
 * available.
 */
public abstract class HiltConfirmationActivity extends NavigationActivity implements oi.b_2 {
    private volatile mi.a_2 componentManager;
    private final Object componentManagerLock = new Object();
    private mi.g_2 savedStateHandleHolder;
    private boolean injected = false;

    HiltConfirmationActivity() {
        super();
        setupOnContextAvailableListener();
    }

    private void setupOnContextAvailableListener() {
        // Added in the constructor so fields are injected before subclass onCreate uses them.
        addOnContextAvailableListener(
                new androidx.activity.contextaware.OnContextAvailableListener() {
                    @Override
                    public void onContextAvailable(android.content.Context context) {
                        HiltConfirmationActivity.this.inject();
                    }
                }
        );
    }

    private void initSavedStateHandleHolder() {
        savedStateHandleHolder = this.componentManager().b();
        // Extras are given only when the holder reports it still needs them.
        if (savedStateHandleHolder.b()) {
            savedStateHandleHolder.c(getDefaultViewModelCreationExtras());
        }
    }

    @Override
    public androidx.lifecycle.ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return li.a_2.a(this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    public final Object x() {
        return this.componentManager().x();
    }

    public final mi.a_2 componentManager() {
        // Lazily creates one manager, using double-checked locking on the volatile field.
        if (componentManager == null) {
            synchronized (componentManagerLock) {
                if (componentManager == null) {
                    componentManager = createComponentManager();
                }
            }
        }
        return componentManager;
    }

    protected mi.a_2 createComponentManager() {
        return new mi.a_2(this);
    }

    @Override
    protected void onCreate(android.os.Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Follows super.onCreate so the component is usable here.
        initSavedStateHandleHolder();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Guarded since the holder stays null if onCreate never set it.
        if (savedStateHandleHolder != null) {
            savedStateHandleHolder.a();
        }
    }

    protected void inject() {
        // Setting the flag first limits injection to one call per instance.
        if (!injected) {
            injected = true;
            ConfirmationActivityInjector injector = (ConfirmationActivityInjector) x();
            ConfirmationActivity confirmationActivity = (ConfirmationActivity) oi.d_2.a(this);
            injector.inject(confirmationActivity);
        }
    }
}
