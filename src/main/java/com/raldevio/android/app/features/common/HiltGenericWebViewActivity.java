/*
 * Injects a web view activity through WebViewInjector once its context becomes available, taking
 * the component from a lazily created ActivityComponentManager. The constructor registers the
 * context listener. onCreate takes the manager's SavedStateHandleHolder and gives it default view
 * model creation extras if it reports invalid, and onDestroy clears it. The concrete subclass must
 * be GenericWebViewActivity, or the cast in inject throws ClassCastException.
 */
package com.raldevio.android.app.features.common;

import app.picker.WebViewInjector;

import com.raldevio.android.app.NavigationActivity;

public abstract class HiltGenericWebViewActivity extends NavigationActivity implements dagger.hilt.internal.GeneratedComponentManagerHolder {
    private volatile dagger.hilt.android.internal.managers.ActivityComponentManager componentManager;
    private final Object componentManagerLock = new Object();
    /**
     * Holds the value fetched in onCreate until onDestroy clears it. It remains null if onCreate
     * never assigned it.
     */
    private dagger.hilt.android.internal.managers.SavedStateHandleHolder savedStateHandleHolder;
    private boolean injected = false;

    HiltGenericWebViewActivity() {
        super();
        setupOnContextAvailableListener();
    }

    /**
     * Added in the constructor so the listener exists before the context-available callback can
     * run.
     */
    private void setupOnContextAvailableListener() {
        addOnContextAvailableListener(
                new androidx.activity.contextaware.OnContextAvailableListener() {
                    @Override
                    public void onContextAvailable(android.content.Context context) {
                        HiltGenericWebViewActivity.this.inject();
                    }
                }
        );
    }

    /**
     * Called after super.onCreate. The holder receives getDefaultViewModelCreationExtras() only
     * while it reports invalid.
     */
    private void initSavedStateHandleHolder() {
        savedStateHandleHolder = this.componentManager().getSavedStateHandleHolder();
        if (savedStateHandleHolder.isInvalid()) {
            savedStateHandleHolder.setExtras(getDefaultViewModelCreationExtras());
        }
    }

    @Override
    public androidx.lifecycle.ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    public final Object generatedComponent() {
        return this.componentManager().generatedComponent();
    }

    /**
     * Only one manager is ever created: the unlocked volatile read is the fast path, and the
     * locked recheck settles any race.
     */
    public final dagger.hilt.android.internal.managers.ActivityComponentManager componentManager() {
        if (componentManager == null) {
            synchronized (componentManagerLock) {
                if (componentManager == null) {
                    componentManager = createComponentManager();
                }
            }
        }
        return componentManager;
    }

    protected dagger.hilt.android.internal.managers.ActivityComponentManager createComponentManager() {
        return new dagger.hilt.android.internal.managers.ActivityComponentManager(this);
    }

    @Override
    protected void onCreate(android.os.Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initSavedStateHandleHolder();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Skips the clear when the holder was never assigned, for example if onCreate did not
        // complete.
        if (savedStateHandleHolder != null) {
            savedStateHandleHolder.clear();
        }
    }

    protected void inject() {
        if (!injected) {
            // Setting the flag first means a second callback, or a retry after an exception in
            // injection, does nothing.
            injected = true;
            WebViewInjector injector = (WebViewInjector) generatedComponent();
            GenericWebViewActivity genericWebViewActivity = (GenericWebViewActivity) dagger.hilt.internal.UnsafeCasts.unsafeCast(this);
            injector.inject(genericWebViewActivity);
        }
    }
}
