/*
 * Gathers, in one abstract type with no members of its own, the activity-level injection contracts
 * of the checkout, deeplink, web view, confirmation, onboarding, results, trips, payment and
 * startup screens, plus Hilt's activity component markers. A concrete subclass must implement
 * every inject method these interfaces declare. The Hilt entry points let Hilt get the default
 * view-model factories and the fragment component builder from it.
 */
package app.di4;

import app.checkout.seats.CheckoutActivityInjector;
import app.checkout.seats.CheckoutDeeplinkInjector;
import app.ui.base.ActivityInjector;
import app.picker.WebViewInjector;
import app.startup.StartupActivityInjector;

import com.raldevio.android.app.deeplinking.DeeplinkComponent;
import com.raldevio.android.app.features.confirmation.ConfirmationActivityInjector;
import com.raldevio.android.app.features.deeplink.DeeplinkDriverActivityInjector;
import com.raldevio.android.app.features.onboarding.OnboardingActivityComponent;
import com.raldevio.android.app.features.onboarding.VerifyingUserActivityInjector;
import com.raldevio.android.app.features.results.SearchResultsActivityInjector;
import com.raldevio.android.app.features.trips.TripDetailsActivityComponent;
import com.raldevio.android.app.payment.yuno.YunoPaymentInjector;

/**
 * Adding a screen's injector interface to this list makes the activity-scoped component
 * responsible for injecting that screen.
 */
public abstract class AppComponentBase
   implements
      ActivityInjector,
      DeeplinkComponent,
      CheckoutActivityInjector,
      CheckoutDeeplinkInjector,
      WebViewInjector,
      ConfirmationActivityInjector,
      DeeplinkDriverActivityInjector,
      OnboardingActivityComponent,
      VerifyingUserActivityInjector,
      SearchResultsActivityInjector,
      TripDetailsActivityComponent,
      YunoPaymentInjector,
      StartupActivityInjector,
      dagger.hilt.android.components.ActivityComponent,
      dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories.ActivityEntryPoint,
      dagger.hilt.android.internal.managers.FragmentComponentManager.FragmentComponentBuilderEntryPoint,
      dagger.hilt.internal.GeneratedComponent {
}
