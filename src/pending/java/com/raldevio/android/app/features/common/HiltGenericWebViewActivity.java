package com.raldevio.android.app.features.common;

import app.picker.WebViewInjector;

import com.raldevio.android.app.NavigationActivity;

/**
 * Base for GenericWebViewActivity that injects its dependencies once, as soon as a context is
 * available.
 */
public abstract class HiltGenericWebViewActivity extends NavigationActivity implements oi.b_2 {
    private volatile mi.a_2 componentManager;
    private final Object componentManagerLock = new Object();
    private mi.g_2 savedStateHandleHolder;
    private boolean injected = false;

    HiltGenericWebViewActivity() {
        super();
        setupOnContextAvailableListener();
    }

    private void setupOnContextAvailableListener() {
        // Registered in the constructor so injection precedes subclass onCreate logic.
        addOnContextAvailableListener(
                new androidx.activity.contextaware.OnContextAvailableListener() {
                    @Override
                    public void onContextAvailable(android.content.Context context) {
                        HiltGenericWebViewActivity.this.inject();
                    }
                }
        );
    }

    private void initSavedStateHandleHolder() {
        savedStateHandleHolder = this.componentManager().b();
        // Extras are passed only when the holder still reports needing them.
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
        // Volatile field with double-checked locking: one manager per activity, created lazily.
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
        // Called after super.onCreate so the component manager is ready.
        initSavedStateHandleHolder();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Null if onCreate did not complete this setup, hence the guard.
        if (savedStateHandleHolder != null) {
            savedStateHandleHolder.a();
        }
    }

    protected void inject() {
        // The flag keeps injection to a single run per instance.
        if (!injected) {
            injected = true;
            WebViewInjector injector = (WebViewInjector) x();
            // The cast fails unless this instance is a GenericWebViewActivity.
            GenericWebViewActivity genericWebViewActivity = (GenericWebViewActivity) oi.d_2.a(this);
            injector.inject(genericWebViewActivity);
        }
    }
}
