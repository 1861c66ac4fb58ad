/*
 * Collects into one abstract type the fragment-level injection contracts of the account, checkout,
 * help, loyalty, onboarding, profile, results, search, settings, trips and payment-argument
 * screens. Alongside them are Hilt's FragmentComponent marker and the entry point that supplies
 * default view-model factories to fragments. The type declares nothing itself, so a concrete
 * subclass must implement every inject method of every listed interface. SettingsActivityInjector
 * is listed here with the fragment contracts rather than in AppComponentBase, so fragment-scoped
 * code provides it.
 */
package app.di4;

import app.checkout.seats.CartTripDetailsInjector;
import app.checkout.seats.CheckoutFragmentInjector;
import app.checkout.seats.PassengerQuestionsInjector;
import app.checkout.seats.SeatSelectionDialogInjector;
import app.checkout.seats.SeatSelectionInjector;
import app.help.HelpFragmentInjector;
import app.loyalty.LoyaltyProfileInjector;
import search.ui.SearchAdapterInjector;
import search.ui.SearchFragmentComponent;
import search.ui.SearchFragmentInjector;
import app.settings.SettingsActivityInjector;
import app.settings.SettingsFragmentInjector;

import account2.AuthListener;
import account2.ControllerAttacher;
import account2.PresenterBinder;
import account2.ViewBinder;

import com.raldevio.android.app.features.onboarding.OnboardingFragmentInjector;
import com.raldevio.android.app.features.onboarding.OnboardingPageInjector;
import com.raldevio.android.app.features.profile.ProfileComponentInjector;
import com.raldevio.android.app.features.profile.ProfileFragmentInjector;
import com.raldevio.android.app.features.results.ClassFareSelectionFragmentInjector;
import com.raldevio.android.app.features.results.DepartureDetailFragmentInjector;
import com.raldevio.android.app.features.results.ResultsFragmentInjector;
import com.raldevio.android.app.features.results.SearchResultsFragmentInjector;
import com.raldevio.android.app.features.results.SearchResultsScreenInjector;
import com.raldevio.android.app.features.trips.MyTripsFragmentComponent;
import com.raldevio.android.app.features.trips.TripCancellationDialogFragmentComponent;
import com.raldevio.android.app.features.trips.TripDetailsRequirementsDialogFragmentComponent;
import com.raldevio.android.app.features.trips.TripTicketsDialogFragmentComponent;

import features.payment.args.PaymentArgsInjector;

/**
 * Java gives the order of this list no meaning. When a screen is added, its injector interface
 * goes here so the fragment component is required to serve it. Removing a screen's interface here
 * drops that requirement from every concrete subclass.
 */
public abstract class ScreenComponentBase
   implements
      PresenterBinder,
      AuthListener,
      ViewBinder,
      ControllerAttacher,
      CartTripDetailsInjector,
      CheckoutFragmentInjector,
      PassengerQuestionsInjector,
      SeatSelectionInjector,
      SeatSelectionDialogInjector,
      HelpFragmentInjector,
      LoyaltyProfileInjector,
      OnboardingPageInjector,
      OnboardingFragmentInjector,
      ProfileComponentInjector,
      ProfileFragmentInjector,
      ClassFareSelectionFragmentInjector,
      DepartureDetailFragmentInjector,
      ResultsFragmentInjector,
      SearchResultsScreenInjector,
      SearchResultsFragmentInjector,
      SearchFragmentComponent,
      SearchAdapterInjector,
      SearchFragmentInjector,
      SettingsFragmentInjector,
      SettingsActivityInjector,
      MyTripsFragmentComponent,
      TripCancellationDialogFragmentComponent,
      TripDetailsRequirementsDialogFragmentComponent,
      TripTicketsDialogFragmentComponent,
      PaymentArgsInjector,
      dagger.hilt.android.components.FragmentComponent,
      dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories.FragmentEntryPoint,
      dagger.hilt.internal.GeneratedComponent {
}
