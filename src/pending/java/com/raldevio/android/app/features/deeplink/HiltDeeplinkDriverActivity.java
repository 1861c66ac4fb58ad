package com.raldevio.android.app.features.deeplink;

import com.raldevio.android.app.NavigationActivity;

/**
 * Base for DeeplinkDriverActivity that injects its dependencies once, when a context is first
 * available.
 */
public abstract class HiltDeeplinkDriverActivity extends NavigationActivity implements oi.b_2 {
    private volatile mi.a_2 componentManager;
    private final Object componentManagerLock = new Object();
    private mi.g_2 savedStateHandleHolder;
    private boolean injected = false;

    HiltDeeplinkDriverActivity() {
        super();
        setupOnContextAvailableListener();
    }

    private void setupOnContextAvailableListener() {
        // Added in the constructor so injection precedes subclass onCreate.
        addOnContextAvailableListener(
                new androidx.activity.contextaware.OnContextAvailableListener() {
                    @Override
                    public void onContextAvailable(android.content.Context context) {
                        HiltDeeplinkDriverActivity.this.inject();
                    }
                }
        );
    }

    private void initSavedStateHandleHolder() {
        savedStateHandleHolder = this.componentManager().b();
        // Default extras are passed only when the holder still needs them.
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
        // Double-checked locking on a volatile field gives one lazily built manager.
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
        // After super.onCreate so the component manager is available.
        initSavedStateHandleHolder();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Guarded because the holder is null if onCreate never assigned it.
        if (savedStateHandleHolder != null) {
            savedStateHandleHolder.a();
        }
    }

    protected void inject() {
        // The flag ensures the injector runs once per instance.
        if (!injected) {
            injected = true;
            DeeplinkDriverActivityInjector injector = (DeeplinkDriverActivityInjector) x();
            DeeplinkDriverActivity deeplinkDriverActivity = (DeeplinkDriverActivity) oi.d_2.a(this);
            injector.inject(deeplinkDriverActivity);
        }
    }
}
