/*
 * Base activity that joins the results screens to Hilt: a context-available listener registered in
 * the constructor injects the concrete activity at most once, and onCreate then pulls the
 * SavedStateHandleHolder from the lazily built ActivityComponentManager. onDestroy clears that
 * holder, and the default view model factory is routed through Hilt. The runtime instance must be
 * a SearchResultsActivity, since injectOnce casts this to that type.
 */
package com.raldevio.android.app.features.results;

import android.content.Context;
import android.os.Bundle;

import androidx.activity.contextaware.OnContextAvailableListener;
import androidx.lifecycle.ViewModelProvider;

import com.raldevio.android.app.NavigationActivity;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;

import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.android.internal.managers.SavedStateHandleHolder;

import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.UnsafeCasts;

public abstract class ResultsHiltActivity extends NavigationActivity implements GeneratedComponentManager {
    private SavedStateHandleHolder componentHelper;
    private volatile ActivityComponentManager componentManager;
    private final Object componentLock = new Object();
    private boolean injected = false;

    private void registerContextListener() {
        // Registered in the constructor so injection runs when the context first becomes
        // available, inside super.onCreate and so before setupHelper runs.
        addOnContextAvailableListener(new OnContextAvailableListener() {
            @Override
            public void onContextAvailable(Context context) {
                ResultsHiltActivity.this.injectOnce();
            }
        });
    }

    private void setupHelper() {
        SavedStateHandleHolder holder = getComponentManager().getSavedStateHandleHolder();
        this.componentHelper = holder;
        // Only an invalid holder is given this activity's default creation extras; a valid one is
        // left as is.
        if (holder.isInvalid()) {
            this.componentHelper.setExtras(getDefaultViewModelCreationExtras());
        }
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    public final Object generatedComponent() {
        return getComponentManager().generatedComponent();
    }

    public final ActivityComponentManager getComponentManager() {
        // Double-checked locking on a volatile field: at most one manager per activity even if
        // threads race.
        if (this.componentManager == null) {
            synchronized (this.componentLock) {
                if (this.componentManager == null) {
                    this.componentManager = createComponentManager();
                }
            }
        }
        return this.componentManager;
    }

    protected ActivityComponentManager createComponentManager() {
        return new ActivityComponentManager(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        SavedStateHandleHolder savedStateHandleHolder = this.componentHelper;
        // Null when onCreate never reached setupHelper, in which case clearing is skipped.
        if (savedStateHandleHolder != null) {
            savedStateHandleHolder.clear();
        }
    }

    protected void injectOnce() {
        if (!this.injected) {
            // Flag set before the call, so a second context-available event does not inject again.
            this.injected = true;
            ((SearchResultsActivityInjector) generatedComponent()).inject((SearchResultsActivity) UnsafeCasts.unsafeCast(this));
        }
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setupHelper();
    }

    /**
     * Package-private, so only classes in this package can extend it.
     */
    ResultsHiltActivity() {
        registerContextListener();
    }
}
