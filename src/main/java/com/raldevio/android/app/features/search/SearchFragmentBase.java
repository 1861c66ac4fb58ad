/*
 * Adds Dagger Hilt injection to the search fragment, which extends Fragment directly and can be
 * subclassed only inside this package. Attaching creates one context wrapper, lazily builds the
 * FragmentComponentManager, and injects through SearchFragmentInjector at most once. getContext
 * and the cloned layout inflater expose that wrapper, and ViewModelFactories decorates the default
 * view-model factory.
 */
package com.raldevio.android.app.features.search;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import search.ui.SearchFragmentInjector;

import dagger.hilt.android.internal.managers.FragmentComponentManager;

import dagger.hilt.android.flags.FragmentGetContextFix;

import inject.ActivityUnwrapper;
import dagger.hilt.internal.Preconditions;
import dagger.hilt.internal.GeneratedComponentManager;

import viewmodels.ViewModelFactories;

public abstract class SearchFragmentBase extends Fragment implements GeneratedComponentManager {
  private volatile FragmentComponentManager componentHolder;

  private boolean isHiltContext = false;

  private ContextWrapper contextWrapper;

  private final Object componentLock = new Object();

  private boolean injected = false;

  /**
   * Package-private, so only classes in this package can extend this base.
   */
  SearchFragmentBase() {
    super();
  }

  private void initializeContext() {
    if (this.contextWrapper == null) {
      this.contextWrapper = FragmentComponentManager.createContextWrapper(super.getContext(), this);
      this.isHiltContext = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
    }
  }

  protected void inject() {
    if (!injected) {
      injected = true;
      ((SearchFragmentInjector) generatedComponent())
          .inject((SearchFragment) ActivityUnwrapper.cast(this));
    }
  }

  /**
   * Returns the wrapped context, or null while there is no base context and the wrapped one is not in use.
   */
  @Override
  public Context getContext() {
    // Without a base context, the wrapper is handed out only when initializeContext has set
    // isHiltContext to true; otherwise callers get null, as with an unattached plain fragment.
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
    return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
  }

  public final FragmentComponentManager componentManager() {
    if (this.componentHolder == null) {
      synchronized (this.componentLock) {
        if (this.componentHolder == null) {
          // createComponentManager is an overridable hook, and it is called just once here for the
          // fragment's lifetime.
          this.componentHolder = createComponentManager();
        }
      }
    }
    return this.componentHolder;
  }

  @Override
  public final Object generatedComponent() {
    return componentManager().generatedComponent();
  }

  protected FragmentComponentManager createComponentManager() {
    return new FragmentComponentManager(this);
  }

  /**
   * Fails when the fragment is attached again to a different activity.
   */
  @Override
  public void onAttach(Activity activity) {
    super.onAttach(activity);
    // Captured before initializeContext, so a first attach sees null and passes. A re-attach to an
    // activity other than the one inside the kept wrapper fails the check.
    ContextWrapper wrappedActivity = this.contextWrapper;
    Preconditions.checkState(wrappedActivity == null || FragmentComponentManager.findActivity(wrappedActivity) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
    initializeContext();
    inject();
  }
}
