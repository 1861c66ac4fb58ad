/*
 * Gives NavigationActivity subclasses Hilt injection. The constructor registers a
 * context-available listener that injects the concrete TripDetailsActivity once, through the
 * component from an ActivityComponentManager created on first use. onCreate then fetches the
 * SavedStateHandleHolder from that manager and seeds it with view-model creation extras when it
 * reports itself invalid; onDestroy clears it.
 */
package com.raldevio.android.app.features.trips;

import android.content.Context;
import android.os.Bundle;

import androidx.activity.contextaware.OnContextAvailableListener;
import androidx.lifecycle.ViewModelProvider;

import com.raldevio.android.app.NavigationActivity;

import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.android.internal.managers.SavedStateHandleHolder;

public abstract class TripDetailsActivityBase extends NavigationActivity
    implements dagger.hilt.internal.GeneratedComponentManagerHolder {
  private SavedStateHandleHolder lifecycleManager;
  private volatile ActivityComponentManager componentManager;
  private final Object componentLock = new Object();

  TripDetailsActivityBase() {
    super();
    // Injection waits for this listener, which runs once the activity has a context rather than
    // inside the constructor.
    registerContextListener();
  }

  private void registerContextListener() {
    addOnContextAvailableListener(
        new OnContextAvailableListener() {
          @Override
          public void onContextAvailable(Context context) {
            injectMembers();
          }
        });
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory(){
    return dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
  }

  /**
   * @return the component manager used for injection
   */
  public final ActivityComponentManager componentManager() {
    // Double-checked locking over the volatile field, so only one manager is created even with
    // concurrent callers.
    if (componentManager == null) {
      synchronized (componentLock) {
        if (componentManager == null) {
          componentManager = createComponentManager();
        }
      }
    }
    return componentManager;
  }

  /**
   * Creates the component manager used for injection.
   */
  protected ActivityComponentManager createComponentManager() {
    return new ActivityComponentManager(this);
  }

  private void initLifecycleManager() {
    lifecycleManager = componentManager().getSavedStateHandleHolder();
    // Extras are set only when the holder reports isInvalid(); otherwise the holder is used as
    // returned.
    if (lifecycleManager.isInvalid()) {
      lifecycleManager.setExtras(getDefaultViewModelCreationExtras());
    }
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    this.initLifecycleManager();
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    // Null when onCreate never reached initLifecycleManager, in which case clear() is skipped.
    if (this.lifecycleManager != null) {
      this.lifecycleManager.clear();
    }
  }

  /**
   * Returns the generated component.
   */
  @Override
  public final Object generatedComponent() {
    return componentManager().generatedComponent();
  }

  protected void injectMembers() {
    if (!injected) {
      // Set before injecting, so a failing cast is not retried. The cast throws ClassCastException
      // unless this is a TripDetailsActivity.
      injected = true;
      TripDetailsActivityComponent tripDetailsActivityComponent = (TripDetailsActivityComponent)generatedComponent();
      tripDetailsActivityComponent.injectTripDetailsActivity((TripDetailsActivity)dagger.hilt.internal.UnsafeCasts.unsafeCast(this));
    }
  }
  /**
   * Field initializers run before the constructor body, so this is already false before the
   * listener is registered, despite being declared last.
   */
  private boolean injected = false;
}
