/*
 * Base for AnalyticsConsentOnboardingFragment that ties it to its Hilt component. On attach it
 * wraps the host context with this fragment and injects fields once through
 * OnboardingPageInjector.injectPage. A lazily created component manager backs both injection and
 * generatedComponent. Neither the context wrapper nor the injected flag is ever reset, so the
 * instance stays bound to its first host activity.
 */
package com.raldevio.android.app.features.onboarding;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

public abstract class HiltOnboardingPageFragment extends Fragment implements dagger.hilt.internal.GeneratedComponentManagerHolder {

  // ContextWrapper for this Fragment. Null until initContext runs.
  private ContextWrapper componentContext;

  // Whether to disable the context fix.
  private boolean contextFixDisabled = false;

  private volatile dagger.hilt.android.internal.managers.FragmentComponentManager componentManager;

  private final Object componentLock = new Object();

  private boolean injected = false;

  /**
   * Package-private, so only classes in this package can subclass it.
   */
  HiltOnboardingPageFragment() {}

  private void initContext() {
    if (componentContext == null) {
      // Uses super.getContext() because the overridden getContext calls initContext and would
      // recurse while componentContext is null.
      componentContext = dagger.hilt.android.internal.managers.FragmentComponentManager.createContextWrapper(super.getContext(), this);
      contextFixDisabled = dagger.hilt.android.flags.FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
    }
  }

  protected void inject() {
    if (!injected) {
      // Set first because both onAttach overloads call inject during one attach;
      // super.onAttach(Context) forwards to onAttach(Activity) when an activity hosts the
      // fragment.
      injected = true;
      ((OnboardingPageInjector) generatedComponent())
        .injectPage(((AnalyticsConsentOnboardingFragment) dagger.hilt.internal.UnsafeCasts.unsafeCast(this)));
    }
  }

  @Override
  public Context getContext() {
    // Without a host context there is nothing to wrap, unless the fix is disabled.
    if (super.getContext() == null && !contextFixDisabled) {
      // With the flag still false before the first attach and no host context, callers receive
      // null.
      return null;
    }
    initContext();
    return componentContext;
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    return dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories
        .getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
  }

  @Override
  public void onAttach(Context context) {
    super.onAttach(context);
    initContext();
    inject();
  }

  @Override
  public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
    LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
    // The cloned inflater carries a context wrapping the original with this fragment, and the
    // original inflater is left unchanged.
    return inflater.cloneInContext(dagger.hilt.android.internal.managers.FragmentComponentManager.createContextWrapper(inflater, this));
  }

  /**
   * Returns the component manager for this.
   */
  public final dagger.hilt.android.internal.managers.FragmentComponentManager componentManager() {
    if (componentManager == null) {
      synchronized (componentLock) {
        if (componentManager == null) {
          // The second null test under the lock keeps concurrent first calls to one manager;
          // volatile makes it visible without locking.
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

  /**
   * Creates a new instance of the component manager for this Fragment.
   */
  protected dagger.hilt.android.internal.managers.FragmentComponentManager createComponentManager() {
    return new dagger.hilt.android.internal.managers.FragmentComponentManager(this);
  }

  @Override
  public void onAttach(Activity activity) {
    super.onAttach(activity);

    ContextWrapper wrapper = componentContext;
    // Throws if the existing wrapper belongs to a different activity, which happens when this
    // instance is attached again after its activity was recreated.
    dagger.hilt.internal.Preconditions.checkState(
        wrapper == null || dagger.hilt.android.internal.managers.FragmentComponentManager.findActivity(wrapper) == activity,
        "onAttach called multiple times with different Context! Hilt Fragments"
            + " should not be retained.");
    initContext();
    inject();
  }
}
