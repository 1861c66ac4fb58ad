/*
 * Base for OnboardingActivity that injects its fields once through OnboardingActivityComponent and
 * manages the saved-state holder of its Hilt component. A context-available listener added in the
 * constructor triggers injection, onCreate passes ViewModel creation extras to the holder, and
 * onDestroy clears it. All three reach the component through one lazily created manager.
 */
package com.raldevio.android.app.features.onboarding;

import android.content.Context;
import android.os.Bundle;

import androidx.activity.contextaware.OnContextAvailableListener;
import androidx.lifecycle.ViewModelProvider;

import com.raldevio.android.app.NavigationActivity;

public abstract class HiltOnboardingActivity extends NavigationActivity implements
          dagger.hilt.internal.GeneratedComponentManagerHolder {

  private volatile dagger.hilt.android.internal.managers.ActivityComponentManager componentManager;

  private final Object componentLock = new Object();

  private dagger.hilt.android.internal.managers.SavedStateHandleHolder componentLifecycle;

  private boolean injected = false;

  HiltOnboardingActivity() {
    super();
    // Added in the constructor so the listener is present before any context-available callback is
    // dispatched.
    registerContextListener();
  }

  private void registerContextListener() {
    addOnContextAvailableListener(
        new OnContextAvailableListener() {
          @Override
          public void onContextAvailable(Context context) {
            HiltOnboardingActivity.this.inject();
          }
        });
  }

  private void setupComponentLifecycle() {
    componentLifecycle = componentManager().getSavedStateHandleHolder();
    // Only an invalid holder receives the current default creation extras; otherwise it is left as
    // it is.
    if (componentLifecycle.isInvalid()) {
      componentLifecycle.setExtras(getDefaultViewModelCreationExtras());
    }
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    return dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories
        .getActivityFactory(this, super.getDefaultViewModelProviderFactory());
  }

  /**
   * Returns the component manager for this.
   */
  public final dagger.hilt.android.internal.managers.ActivityComponentManager componentManager() {
    if (componentManager == null) {
      synchronized (componentLock) {
        if (componentManager == null) {
          // The second null test under the lock keeps concurrent callers from creating two
          // managers.
          componentManager = createComponentManager();
        }
      }
    }
    return componentManager;
  }

  /** Returns the generated component. */
  @Override
  public final Object generatedComponent() {
    return componentManager().generatedComponent();
  }

  protected dagger.hilt.android.internal.managers.ActivityComponentManager createComponentManager() {
    return new dagger.hilt.android.internal.managers.ActivityComponentManager(this);
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setupComponentLifecycle();
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    // Null when onCreate never reached setupComponentLifecycle, leaving nothing to clear.
    if (componentLifecycle != null) {
      componentLifecycle.clear();
    }
  }

  protected void inject() {
    if (!injected) {
      // Set first so repeated context callbacks inject at most once per instance.
      injected = true;
      ((OnboardingActivityComponent) generatedComponent())
        .injectActivity(((OnboardingActivity) dagger.hilt.internal.UnsafeCasts.unsafeCast(this)));
    }
  }
}
