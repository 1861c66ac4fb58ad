/*
 * Wires Dagger Hilt injection into the departure detail fragment, a view-binding fragment typed by
 * T. Attaching wraps the host context a single time, builds the FragmentComponentManager lazily
 * under a lock, and injects once through DepartureDetailFragmentInjector. getContext returns the
 * wrapped context, and the layout inflater is built on it, so inflated views and later lookups
 * resolve against the fragment's component. The default view-model factory is wrapped by
 * ViewModelFactories.
 */
package com.raldevio.android.app.features.results;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

import androidx.viewbinding.ViewBinding;

import dagger.hilt.android.flags.FragmentGetContextFix;

import inject.ActivityUnwrapper;
import dagger.hilt.internal.Preconditions;
import dagger.hilt.internal.GeneratedComponentManager;

import dagger.hilt.android.internal.managers.FragmentComponentManager;

import viewmodels.ViewModelFactories;

import base.BaseBindingFragment;

public abstract class DepartureDetailFragmentBase<T extends ViewBinding> extends BaseBindingFragment<T> implements GeneratedComponentManager {
  private volatile FragmentComponentManager componentHolder;

  private boolean isHiltContext = false;

  private ContextWrapper contextWrapper;

  private final Object componentLock = new Object();

  private boolean injected = false;

  private void initializeContext() {
    if (this.contextWrapper == null) {
      // Created on first need and then kept. onAttach(Activity) compares any re-attach against the
      // activity found inside this wrapper.
      this.contextWrapper = FragmentComponentManager.createContextWrapper(super.getContext(), this);
      this.isHiltContext = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
    }
  }

  public final FragmentComponentManager componentManager() {
    // Double-checked locking: the volatile read skips the lock once the manager exists, and the
    // inner check stops two threads from each creating one.
    if (this.componentHolder == null) {
      synchronized (this.componentLock) {
        if (this.componentHolder == null) {
          this.componentHolder = createComponentManager();
        }
      }
    }
    return this.componentHolder;
  }

  protected FragmentComponentManager createComponentManager() {
    return new FragmentComponentManager(this);
  }

  protected void inject() {
    if (!injected) {
      // The flag flips before injecting, so the fields are set only once even though both onAttach
      // overloads reach this method during one attach.
      injected = true;
      ((DepartureDetailFragmentInjector) generatedComponent())
          .inject((DepartureDetailFragment) ActivityUnwrapper.cast(this));
    }
  }

  /**
   * Returns the wrapped context, or null while there is no base context and the wrapped one is not in use.
   */
  @Override
  public Context getContext() {
    if (super.getContext() == null && !isHiltContext) {
      return null;
    }
    initializeContext();
    return contextWrapper;
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    return ViewModelFactories.create(this, super.getDefaultViewModelProviderFactory());
  }

  @Override
  public void onAttach(Context context) {
    super.onAttach(context);
    initializeContext();
    inject();
  }

  @Override
  public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
    LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
    // The cloned inflater uses the component-aware wrapper as its context, so the views it
    // inflates get that wrapper rather than the bare activity.
    return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
  }

  @Override
  public final Object generatedComponent() {
    return componentManager().generatedComponent();
  }

  /**
   * Fails when the fragment is attached again to a different activity.
   */
  @Override
  public void onAttach(Activity activity) {
    super.onAttach(activity);
    ContextWrapper wrappedActivity = this.contextWrapper;
    Preconditions.checkState(wrappedActivity == null || FragmentComponentManager.findActivity(wrappedActivity) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
    initializeContext();
    inject();
  }
}
