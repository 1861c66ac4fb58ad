/*
 * Builds the application's Hilt dependency graph by hand. Builder collects the application context
 * module, gives every other module a default instance and passes them all to AppComponentImpl,
 * which holds the app-wide provider fields and the factory methods. From that root, nested
 * builders create the retained, activity, fragment, view-model and service components. Each keeps
 * references to its parents and reads shared bindings from AppComponentImpl's provider fields.
 * Providers are SwitchingProvider objects that dispatch on an integer id: those wrapped in
 * DoubleCheck.provider are built once and then reused, while unwrapped ones and every factory
 * method build again on each call. Every provider field must be assigned in the AppComponentImpl
 * constructor before any get() runs, because the switch cases read sibling fields at call time.
 */
package W9;

import android.app.Activity;
import android.app.Service;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.SavedStateHandle;

import com.raldevio.android.RaldevioApplication;
import com.raldevio.android.api.network.clients.NapiClient;
import com.raldevio.android.app.MainActivity;
import com.raldevio.android.app.deeplinking.DeeplinkDispatcherActivity;
import com.raldevio.android.app.features.checkout.CartTripDetailsDialogFragment;
import com.raldevio.android.app.features.checkout.CheckoutActivity;
import com.raldevio.android.app.features.checkout.CheckoutDeeplinkDriverActivity;
import com.raldevio.android.app.features.checkout.CheckoutFragment;
import com.raldevio.android.app.features.checkout.PassengerQuestionsDialogFragment;
import com.raldevio.android.app.features.checkout.SeatSelectionDialogFragment;
import com.raldevio.android.app.features.common.GenericWebViewActivity;
import com.raldevio.android.app.features.confirmation.ConfirmationActivity;
import com.raldevio.android.app.features.deeplink.DeeplinkDriverActivity;
import com.raldevio.android.app.features.help.HelpFragment;
import com.raldevio.android.app.features.loyalty.LoyaltyProfileFragment;
import com.raldevio.android.app.features.onboarding.OnboardingActivity;
import com.raldevio.android.app.features.onboarding.VerifyingUserActivity;
import com.raldevio.android.app.features.results.ClassFareSelectionFragment;
import com.raldevio.android.app.features.results.DepartureDetailFragment;
import com.raldevio.android.app.features.results.SearchResultsActivity;
import com.raldevio.android.app.features.results.SearchResultsFragment;
import com.raldevio.android.app.features.search.SearchFragment;
import com.raldevio.android.app.features.settings.SettingsFragment;
import com.raldevio.android.app.features.trips.MyTripsFragment;
import com.raldevio.android.app.features.trips.TripDetailsActivity;
import com.raldevio.android.app.payment.AdyenDropInService;
import com.raldevio.android.app.payment.spreedly.SpreedlyPaymentDialogFragment;
import com.raldevio.android.app.payment.yuno.YunoPaymentActivity;
import com.raldevio.android.app.startup.StartupDispatcherActivity;
import com.raldevio.android.core.logging.DatadogLogger;
import com.raldevio.android.core.logging.FirebaseLogger;
import com.raldevio.android.domain.models.search.di.SearchMappersModule;
import com.raldevio.android.domain.models.search.di.SearchMappersModule_ProvideSuggestionsMapperFactory;
import com.raldevio.android.domain.usecase.checkout.CheckIfCartIsAlreadyBoughtUseCase;
import com.raldevio.android.domain.usecase.checkout.ConfirmPriceChangeUseCase;
import com.raldevio.android.domain.usecase.checkout.InitializeCheckoutUseCase;
import com.raldevio.android.domain.usecase.checkout.InitializePaymentSessionUseCase;
import com.raldevio.android.domain.usecase.checkout.ProcessPaymentUseCase;
import com.raldevio.android.domain.usecase.checkout.SendAdditionalActionResultsUseCase;
import com.raldevio.android.domain.usecase.passengers.GetSavedPassengersUseCase;
import com.raldevio.android.domain.usecase.results.ValidateAndEnhanceSearchParamsUseCase;
import com.raldevio.android.domain.usecase.trips.FetchPurchaseAndPollTicketStatusUseCase;
import com.raldevio.android.domain.usecase.trips.GetTripAncillariesUseCase;
import com.google.android.play.core.review.ReviewManager;
import com.google.common.collect.ImmutableMap;
import com.google.common.collect.ImmutableSet;
import com.google.firebase.FirebaseOptions;


import java.util.Map;
import java.util.Set;




/**
 * Holds builder() and the nested component and builder classes. All graph state lives in the
 * AppComponentImpl that Builder.build() returns, not in this outer type.
 */
public abstract class DaggerAppComponent {
  /**
   * Each call returns a new Builder. Two builders give two separate AppComponentImpl graphs, and
   * their DoubleCheck-cached objects are not shared.
   */
  public static Builder builder() {
    return new Builder();
  }

  public static final class Builder {
    /**
     * In build(), k1 is filled from the shared ApiUrls.instance rather than a new object, so
     * components from every Builder read the same ApiUrls. Id 31 asks that object for the base URL
     * that both Retrofit factory methods use.
     */
    private app.di4.ApiUrls k1;

    /**
     * This builder has no setter for these module fields, only applicationContextModule for b1. So
     * they start null and build() assigns each a default; b1 is the one module with no default.
     */
    private app.init.AppModule i1;

    private app.di4.PlatformModule a1;

    private dagger.hilt.android.internal.modules.ApplicationContextModule b1;

    private app.di.data.ApiModule g1;

    private app.di.trips.CancellationModule v_2;

    private app.di.checkout.CheckoutUseCaseModule t;

    private app.di9.LoggerModule h1;

    private providers.TimeModule d1;

    private app.di9.ReviewModule r;

    private app.di9.AppUpdateModule p;

    private providers.LocaleProviderModule c1;

    private providers.LocationModule e1;

    private app.di.mappers.MapperModule m1;

    private app.di.data.LocaleModule n;

    private app.di.data.HttpModule l1;

    private providers.ServiceModule q1;

    private providers.ExecutorModule o;

    private SearchMappersModule u;

    private app.di.domain.FormattersModule s;

    private app.di4.AnalyticsModule f1;

    private providers.WorkManagerModule j1;

    private app.di8.WebClientProvider w;

    private Builder() {
    }

    /**
     * The argument goes through dagger.internal.Preconditions.checkNotNull before it is stored, and build() checks the stored field
     * with dagger.internal.Preconditions.checkBuilderRequirement; this is the one module a caller must supply.
     */
    public Builder applicationContextModule(dagger.hilt.android.internal.modules.ApplicationContextModule applicationContextModule) {
      this.b1 = (dagger.hilt.android.internal.modules.ApplicationContextModule) dagger.internal.Preconditions.checkNotNull(applicationContextModule);
      return this;
    }

    /**
     * Resolves the 23 modules in a fixed order: each field still null gets its default, then all
     * go to the AppComponentImpl constructor. If build() is called twice on one Builder, the
     * second call reuses the module objects stored by the first. It still creates a second
     * AppComponentImpl with its own DoubleCheck providers, so cached singletons differ between the
     * two results.
     */
    public app.di4.SingletonComponentBase build() {
      if (k1 == null) {
        this.k1 = app.di4.ApiUrls.instance;
      }
      if (i1 == null) {
        this.i1 = new app.init.AppModule();
      }
      if (a1 == null) {
        this.a1 = new app.di4.PlatformModule();
      }
      // Throws IllegalStateException when applicationContextModule(...) was never called. By then
      // k1, i1 and a1 hold defaults, and they stay assigned, so a retry after setting the module
      // keeps those objects.
      dagger.internal.Preconditions.checkBuilderRequirement(b1, dagger.hilt.android.internal.modules.ApplicationContextModule.class);
      if (g1 == null) {
        this.g1 = new app.di.data.ApiModule();
      }
      if (v_2 == null) {
        this.v_2 = new app.di.trips.CancellationModule();
      }
      if (t == null) {
        this.t = new app.di.checkout.CheckoutUseCaseModule();
      }
      if (h1 == null) {
        this.h1 = new app.di9.LoggerModule();
      }
      if (d1 == null) {
        this.d1 = new providers.TimeModule();
      }
      if (r == null) {
        this.r = new app.di9.ReviewModule();
      }
      if (p == null) {
        this.p = new app.di9.AppUpdateModule();
      }
      if (c1 == null) {
        this.c1 = new providers.LocaleProviderModule();
      }
      if (e1 == null) {
        this.e1 = new providers.LocationModule();
      }
      if (m1 == null) {
        this.m1 = new app.di.mappers.MapperModule();
      }
      if (n == null) {
        this.n = new app.di.data.LocaleModule();
      }
      if (l1 == null) {
        this.l1 = new app.di.data.HttpModule();
      }
      if (q1 == null) {
        this.q1 = new providers.ServiceModule();
      }
      if (o == null) {
        this.o = new providers.ExecutorModule();
      }
      if (u == null) {
        this.u = new SearchMappersModule();
      }
      if (s == null) {
        this.s = new app.di.domain.FormattersModule();
      }
      if (f1 == null) {
        this.f1 = new app.di4.AnalyticsModule();
      }
      if (j1 == null) {
        this.j1 = new providers.WorkManagerModule();
      }
      if (w == null) {
        this.w = new app.di8.WebClientProvider();
      }
      // The arguments are positional and follow the constructor's parameter order, from k1 first
      // to w last. No two parameters share a type, so moving an argument fails to compile instead
      // of wiring the wrong module.
      return new AppComponentImpl(k1, i1, a1, b1, g1, v_2, t, h1, d1, r, p, c1, e1, m1, n, l1, q1, o, u, s, f1, j1, w);
    }
  }

  /**
   * Holds the modules plus one dagger.internal.Provider field per binding that the graph reads through a provider.
   * Bindings without a field are rebuilt by the package-private factory methods below on every
   * call.
   */
  private static final class AppComponentImpl extends app.di4.SingletonComponentBase {
    /**
     * Module objects under shorter names than in Builder: k1 becomes k, i1 becomes i, a1 becomes
     * a, and so on. Factory methods read these fields directly, while SwitchingProvider reaches
     * them through the static accessors e(...) to z(...), whose letters do not match the field
     * they return.
     */
    private final app.di4.ApiUrls k;

    private final app.init.AppModule i;

    private final app.di4.PlatformModule a;

    /**
     * Context and Application objects that this component builds itself come from this module,
     * through Hilt's ProvideContextFactory.provideContext(b) or
     * ProvideApplicationFactory.provideApplication. SwitchingProvider reaches it as h(a).
     */
    private final dagger.hilt.android.internal.modules.ApplicationContextModule b;

    /**
     * ApiModule supplies Moshi, both Retrofits (E() and F()), NapiClient, the authenticated API of
     * id 56 and the unauthenticated API of T0(). SwitchingProvider reaches it as i(a), not g(a);
     * g(a) returns the PlatformModule a.
     */
    private final app.di.data.ApiModule g;

    private final app.di.trips.CancellationModule v_2;

    private final app.di.checkout.CheckoutUseCaseModule t;

    private final app.di9.LoggerModule h;

    private final providers.TimeModule d;

    private final app.di9.ReviewModule r;

    private final app.di9.AppUpdateModule p;

    private final providers.LocaleProviderModule c;

    private final providers.LocationModule e;

    private final app.di.mappers.MapperModule m;

    /**
     * Here n is the LocaleModule, used by Q0(), R0() and S0(). The static accessor n(...) is a
     * different member and returns the ReviewModule r.
     */
    private final app.di.data.LocaleModule n;

    /**
     * The HttpModule builds the OkHttp clients, interceptors and cache of ids 32 to 48 and 104.
     * SwitchingProvider reaches it as s(a), which has nothing to do with the FormattersModule
     * field s.
     */
    private final app.di.data.HttpModule l;

    private final providers.ServiceModule q;

    private final providers.ExecutorModule o;

    private final SearchMappersModule u;

    /**
     * The FormattersModule used by A(), S() and e1(), and by ids 72, 73, 85 and 87 through w(a).
     */
    private final app.di.domain.FormattersModule s;

    private final app.di4.AnalyticsModule f;

    private final app.di8.WebClientProvider w;

    private final providers.WorkManagerModule j;

    /**
     * Self-reference handed to every SwitchingProvider in b0 to f0. As a field initializer it is
     * set before the constructor body runs, so it is already non-null when those methods use it.
     */
    private final AppComponentImpl x = this;

    /**
     * The provider fields below stay null until b0 to f0 assign them. The comment over each of
     * those assignments gives its id, and the matching case in SwitchingProvider builds its
     * object. y resolves id 0, is read as a CoroutineScope, is set on the application at
     * injection, and is also passed to id 21, LocationSearchViewModel and SettingsViewModel.
     */
    dagger.internal.Provider y;

    /**
     * z_2 resolves id 2, a plain new CoroutineDispatcherProvider built once. Id 18 takes its
     * getIo() result, and many services and view models read it as their dispatcher source.
     */
    dagger.internal.Provider z_2;

    /**
     * A resolves id 3, the LocaleProvider from LocaleProviderModule. Most locale-dependent factory
     * methods read A.get(), so they all share this one instance.
     */
    dagger.internal.Provider A;

    /**
     * B resolves id 4, a new AssistantConfig read as AssistantSettings. SearchFragment receives it
     * lazily through DoubleCheck.lazy; the other readers call get().
     */
    dagger.internal.Provider B;

    /**
     * C resolves id 5, the DateTimeService from TimeModule. N0() and id 86 pass the provider C
     * itself rather than its value.
     */
    dagger.internal.Provider C;

    /**
     * D resolves id 1 and is read as PreferencesStore. Id 1 reads z_2, B, C and the factory method
     * P(), which in turn reads A and B, so those bindings are built first on D's first get().
     */
    dagger.internal.Provider D;

    /**
     * The field E resolves id 6, the location tracker from LocationModule, cast to DisplayConfig.
     * The method E() is a separate member that builds a Retrofit.
     */
    dagger.internal.Provider E;

    /**
     * F resolves id 9 from the PlatformModule and the Application and is read as
     * ApplicationInterface. It needs nothing else from the graph, so the logger and tracker
     * bindings can depend on it without a cycle.
     */
    dagger.internal.Provider F;

    dagger.internal.Provider firebaseLoggerProvider;

    dagger.internal.Provider datadogLoggerProvider;

    dagger.internal.Provider I;

    /**
     * J resolves id 13, read as UserDataManager. Id 16 takes it lazily, and ids 8, 35 and 63 read
     * it directly.
     */
    dagger.internal.Provider J;

    dagger.internal.Provider K;

    dagger.internal.Provider L;

    dagger.internal.Provider firebaseOptionsProvider;

    /**
     * N resolves id 18, a RemoteConfigs object constructed here with the debug flag, enrollment
     * model, options from id 19, a new Moshi, the logger and the IO dispatcher. Ids 14 and 16 take
     * it through DoubleCheck.lazy.
     */
    dagger.internal.Provider N;

    /**
     * O resolves id 16. It is cast to AuthTokenService in id 89 and to MivoNixFeedbackRepository
     * in SearchViewModel. Id 15 reads it only through DoubleCheck.lazy(O).
     */
    dagger.internal.Provider O;

    dagger.internal.Provider P;

    dagger.internal.Provider Q;

    dagger.internal.Provider R;

    dagger.internal.Provider S;

    dagger.internal.Provider T;

    /**
     * U resolves id 7, the TrackerDispatcher built from the Tracker bindings K, Q, R and T plus a
     * lazy S. Fragments, activities and view models in this component take their tracker from this
     * one cached object.
     */
    dagger.internal.Provider U;

    dagger.internal.Provider V;

    /**
     * W resolves id 24 from the LoggerModule, is read as SdkInitializer by k0(), id 64 and
     * OnboardingViewModel2, and is set lazily on the application.
     */
    dagger.internal.Provider W;

    /**
     * X resolves id 27, the WorkManager from WorkManagerModule, and is not wrapped in DoubleCheck.
     * Id 26 receives the provider X itself, so each get() inside that consumer calls
     * provideWorkManager again.
     */
    dagger.internal.Provider X;

    dagger.internal.Provider Y;

    dagger.internal.Provider Z;

    /**
     * The field a0 resolves id 25, the migrations object built from the raw providers D and Z. The
     * method a0() is unrelated and builds the worker factory.
     */
    dagger.internal.Provider a0;

    /**
     * b0 resolves id 31, the base URL string from ApiUrls. E() and F() both read it, so both
     * Retrofits share one base URL per component.
     */
    dagger.internal.Provider b0;

    dagger.internal.Provider c0;

    /**
     * d0 resolves id 35, built by CacheModule and read as AuthSession. Both E() and the token
     * interceptor (id 34) take it.
     */
    dagger.internal.Provider d0;

    dagger.internal.Provider e0;

    dagger.internal.Provider f0;

    dagger.internal.Provider g0;

    /**
     * h0 resolves id 36, the OkHttpClient built from the logging interceptor, cache and header
     * interceptor only. F() wraps it lazily for requests that carry no token.
     */
    dagger.internal.Provider h0;

    /**
     * i0 resolves id 40, the API exception mapper. E(), F(), B(), id 98 and id 104 read this one
     * instance.
     */
    dagger.internal.Provider i0;

    /**
     * j0 resolves id 34, the token interceptor. It needs d0 and T0(), and T0() leads back only to
     * h0, not to n0.
     */
    dagger.internal.Provider j0;

    /**
     * k0 resolves id 42 and is read as TimestampHolder by the server date interceptor (id 41) and
     * by z0(). Both therefore see the same holder.
     */
    dagger.internal.Provider k0;

    dagger.internal.Provider l0;

    dagger.internal.Provider m0;

    /**
     * The field n0 resolves id 32, the OkHttpClient with all six interceptor and cache parts. The
     * method n0() builds an unrelated Mapper.
     */
    dagger.internal.Provider n0;

    /**
     * o0 resolves id 30, read as UserSessionService and shared by many session-aware use cases.
     * TripsViewModel takes it through DoubleCheck.lazy.
     */
    dagger.internal.Provider o0;

    /**
     * The field p0 resolves id 46, the RxJava Scheduler from ExecutorModule, shared by the cache
     * factories (ids 45, 80, 82, 105) and id 58. The method p0() builds a Mapper.
     */
    dagger.internal.Provider p0;

    dagger.internal.Provider q0;

    /**
     * The field r0 resolves id 47, read as ResultsHolder. The method r0(), called by id 44, builds
     * an unrelated Mapper.
     */
    dagger.internal.Provider r0;

    /**
     * s0 resolves id 44, read as PurchaseManager. It is built from a lazy purchase cache (q0) and
     * a fresh NapiClient at its first get().
     */
    dagger.internal.Provider s0;

    dagger.internal.Provider t0;

    dagger.internal.Provider u0;

    /**
     * v0 resolves id 49, the deeplink dispatcher. It is handed out in three ways: lazily to the
     * application and MainActivity, and as the raw provider to DeeplinkDispatcherActivity and
     * OnboardingActivity. All of them reach the same cached object.
     */
    dagger.internal.Provider v0;

    dagger.internal.Provider w0;

    dagger.internal.Provider x0;

    dagger.internal.Provider y0;

    /**
     * The field z0 resolves id 53, the voice-search state read by SearchFragment, MainActivity and
     * ids 88 to 90 and 94. The method z0() builds a Mapper.
     */
    dagger.internal.Provider z0;

    dagger.internal.Provider A0;

    /**
     * B0 resolves id 56 without DoubleCheck. Each get() calls ApiModule.provideAuthenticatedApi on
     * a Retrofit that E() builds anew. C0 reads it once and keeps its result, while id 77 receives
     * the provider B0 itself.
     */
    dagger.internal.Provider B0;

    dagger.internal.Provider C0;

    dagger.internal.Provider D0;

    /**
     * E0 resolves id 57. It is read as SearchSessionStore by most consumers and as
     * SearchFlowRepository by SearchViewModel, so both views share one object.
     */
    dagger.internal.Provider E0;

    /**
     * F0 resolves id 59 without DoubleCheck. Each F0.get() calls ServiceModule.createPlatformInfo
     * again, and this component keeps no result, although F0 is read in many places. The method
     * F0() is a separate member that reads this field.
     */
    dagger.internal.Provider F0;

    dagger.internal.Provider reviewManagerProvider;

    dagger.internal.Provider H0;

    /**
     * The field I0 resolves id 62 without DoubleCheck and is read as PurchaseUrlFactory, so each
     * get() calls RouteServiceFactory.create again. The method I0() builds a Mapper.
     */
    dagger.internal.Provider I0;

    dagger.internal.Provider J0;

    dagger.internal.Provider K0;

    dagger.internal.Provider L0;

    /**
     * M0 resolves id 67, read as SavedPassengerApi. It is built from a fresh NapiClient, A0() and
     * Q0().
     */
    dagger.internal.Provider M0;

    dagger.internal.Provider N0;

    dagger.internal.Provider getSavedPassengersUseCaseProvider;

    /**
     * P0 resolves id 69, read as CartStateStore. Checkout use cases, fragments and view models
     * share this one instance, which keeps cart state common across checkout screens.
     */
    dagger.internal.Provider P0;

    dagger.internal.Provider Q0;

    /**
     * The field R0 resolves id 71, read as CartPurchaseApi. The method R0() returns a
     * DateTimeParser from LocaleModule and feeds A0(), o0() and id 49.
     */
    dagger.internal.Provider R0;

    dagger.internal.Provider S0;

    dagger.internal.Provider T0;

    dagger.internal.Provider U0;

    /**
     * The field V0 resolves id 75, read as TripSearchApi by W(). The method V0() builds a
     * GetEnrichedSavedPassengersStreamUseCase.
     */
    dagger.internal.Provider V0;

    dagger.internal.Provider W0;

    dagger.internal.Provider X0;

    /**
     * Y0 resolves id 77, read as PlacesApi. Id 77 holds the unwrapped providers B0 and X0 rather
     * than their values.
     */
    dagger.internal.Provider Y0;

    dagger.internal.Provider Z0;

    /**
     * The field a1 resolves id 79, read as LocationSearchApi and shared by K(), X() and j1(). The
     * method a1() builds a checkout use case.
     */
    dagger.internal.Provider a1;

    dagger.internal.Provider b1;

    /**
     * The field c1 resolves id 81, read as CartInfoSource by the loyalty mappers and view models.
     * The method c1() builds a checkout use case.
     */
    dagger.internal.Provider c1;

    dagger.internal.Provider d1;

    dagger.internal.Provider e1;

    dagger.internal.Provider f1;

    dagger.internal.Provider g1;

    /**
     * The field h1 resolves id 86 without DoubleCheck. SearchResultsViewModel takes it through
     * DoubleCheck.lazy, which builds it at most once for that view model. The method h1() is a
     * checkout use case.
     */
    dagger.internal.Provider h1;

    dagger.internal.Provider i1;

    dagger.internal.Provider j1;

    dagger.internal.Provider k1;

    dagger.internal.Provider l1;

    dagger.internal.Provider m1;

    dagger.internal.Provider n1;

    dagger.internal.Provider o1;

    dagger.internal.Provider p1;

    dagger.internal.Provider q1;

    /**
     * r1 resolves id 88, the controller read by SearchViewModel. Its first get() pulls q1 (id 89),
     * which in turn pulls l1, m1, i1, n1 and p1.
     */
    dagger.internal.Provider r1;

    dagger.internal.Provider s1;

    dagger.internal.Provider t1;

    /**
     * u1 resolves id 98, read as CancelPurchaseUseCase by TripCancellationViewModel. It needs s1
     * (id 99) and t1 (id 100) first.
     */
    dagger.internal.Provider u1;

    dagger.internal.Provider v1;

    dagger.internal.Provider w1;

    dagger.internal.Provider x1;

    dagger.internal.Provider y1;

    dagger.internal.Provider z1;

    /**
     * A1 resolves id 106, the last id in use. It is read only by YunoPaymentViewModel.
     */
    dagger.internal.Provider A1;

    /**
     * Stores each module and then runs b0, c0, d0, e0 and f0 to fill the provider fields. Those
     * methods only create provider objects and never call get(). Sibling fields are read later, at
     * get() time, so their relative order does not affect correctness. All five must still finish
     * before the component is handed out.
     */
    AppComponentImpl(app.di4.ApiUrls k1, app.init.AppModule i1, app.di4.PlatformModule a1,
        dagger.hilt.android.internal.modules.ApplicationContextModule b1, app.di.data.ApiModule g1, app.di.trips.CancellationModule v_2,
        app.di.checkout.CheckoutUseCaseModule t, app.di9.LoggerModule h1, providers.TimeModule d1, app.di9.ReviewModule r, app.di9.AppUpdateModule p,
        providers.LocaleProviderModule c1, providers.LocationModule e1, app.di.mappers.MapperModule m1, app.di.data.LocaleModule n, app.di.data.HttpModule l1,
        providers.ServiceModule q1, providers.ExecutorModule o, SearchMappersModule u, app.di.domain.FormattersModule s, app.di4.AnalyticsModule f1,
        providers.WorkManagerModule j1, app.di8.WebClientProvider w) {
      this.k = k1;

      this.i = i1;
      this.a = a1;

      this.b = b1;
      this.g = g1;
      this.v_2 = v_2;

      this.t = t;
      this.h = h1;
      this.d = d1;

      this.r = r;
      this.p = p;
      this.c = c1;

      this.e = e1;
      this.m = m1;
      this.n = n;

      this.l = l1;
      this.q = q1;
      this.o = o;

      this.u = u;
      this.s = s;
      this.f = f1;

      this.j = j1;
      this.w = w;

      b0(k1, i1, a1, b1, g1, v_2, t, h1, d1, r, p, c1, e1, m1, n, l1, q1, o, u, s, f1, j1, w);
      c0(k1, i1, a1, b1, g1, v_2, t, h1, d1, r, p, c1, e1, m1, n, l1, q1, o, u, s, f1, j1, w);
      d0(k1, i1, a1, b1, g1, v_2, t, h1, d1, r, p, c1, e1, m1, n, l1, q1, o, u, s, f1, j1, w);
      e0(k1, i1, a1, b1, g1, v_2, t, h1, d1, r, p, c1, e1, m1, n, l1, q1, o, u, s, f1, j1, w);
      f0(k1, i1, a1, b1, g1, v_2, t, h1, d1, r, p, c1, e1, m1, n, l1, q1, o, u, s, f1, j1, w);
    }

    /**
     * Assigns the providers for ids 0 to 24, each wrapped in DoubleCheck.provider.
     */
    private void b0(app.di4.ApiUrls k1, app.init.AppModule i1, app.di4.PlatformModule a1,
        dagger.hilt.android.internal.modules.ApplicationContextModule b1, app.di.data.ApiModule g1, app.di.trips.CancellationModule v_2,
        app.di.checkout.CheckoutUseCaseModule t, app.di9.LoggerModule h1, providers.TimeModule d1, app.di9.ReviewModule r, app.di9.AppUpdateModule p,
        providers.LocaleProviderModule c1, providers.LocationModule e1, app.di.mappers.MapperModule m1, app.di.data.LocaleModule n, app.di.data.HttpModule l1,
        providers.ServiceModule q1, providers.ExecutorModule o, SearchMappersModule u, app.di.domain.FormattersModule s, app.di4.AnalyticsModule f1,
        providers.WorkManagerModule j1, app.di8.WebClientProvider w) {
      // Example: y.get() runs SwitchingProvider.get(). 0 / 100 = 0 selects a(), and case 0 calls
      // ProvidesNetworkFactory.provide with the PlatformModule. DoubleCheck stores that result and
      // returns it on every later y.get().
      this.y = dagger.internal.DoubleCheck.provider(new SwitchingProvider(x, 0));
      this.z_2 = dagger.internal.DoubleCheck.provider(new SwitchingProvider(x, 2));
      this.A = dagger.internal.DoubleCheck.provider(new SwitchingProvider(x, 3));
      this.B = dagger.internal.DoubleCheck.provider(new SwitchingProvider(x, 4));
      this.C = dagger.internal.DoubleCheck.provider(new SwitchingProvider(x, 5));
      // D (id 1) comes after z_2, A, B and C, the fields its case reads. The order mirrors the
      // dependencies but is not required, since those reads happen only at get() time.
      this.D = dagger.internal.DoubleCheck.provider(new SwitchingProvider(x, 1));
      this.E = dagger.internal.DoubleCheck.provider(new SwitchingProvider(x, 6));
      this.F = dagger.internal.DoubleCheck.provider(new SwitchingProvider(x, 9));
      this.firebaseLoggerProvider = dagger.internal.DoubleCheck.provider(new SwitchingProvider(x, 11));
      this.datadogLoggerProvider = dagger.internal.DoubleCheck.provider(new SwitchingProvider(x, 12));
      this.I = dagger.internal.DoubleCheck.provider(new SwitchingProvider(x, 10));
      this.J = dagger.internal.DoubleCheck.provider(new SwitchingProvider(x, 13));
      this.K = dagger.internal.DoubleCheck.provider(new SwitchingProvider(x, 8));
      this.L = dagger.internal.DoubleCheck.provider(new SwitchingProvider(x, 17));
      this.firebaseOptionsProvider = dagger.internal.DoubleCheck.provider(new SwitchingProvider(x, 19));
      this.N = dagger.internal.DoubleCheck.provider(new SwitchingProvider(x, 18));
      this.O = dagger.internal.DoubleCheck.provider(new SwitchingProvider(x, 16));
      this.P = dagger.internal.DoubleCheck.provider(new SwitchingProvider(x, 15));
      this.Q = dagger.internal.DoubleCheck.provider(new SwitchingProvider(x, 14));
      this.R = dagger.internal.DoubleCheck.provider(new SwitchingProvider(x, 20));
      this.S = dagger.internal.DoubleCheck.provider(new SwitchingProvider(x, 21));
      this.T = dagger.internal.DoubleCheck.provider(new SwitchingProvider(x, 22));
      this.U = dagger.internal.DoubleCheck.provider(new SwitchingProvider(x, 7));
      this.V = dagger.internal.DoubleCheck.provider(new SwitchingProvider(x, 23));
      this.W = dagger.internal.DoubleCheck.provider(new SwitchingProvider(x, 24));
    }

    /**
     * Assigns the providers for ids 25 to 49. This is the first block that mixes wrapped and
     * unwrapped providers.
     */
    private void c0(app.di4.ApiUrls k1, app.init.AppModule i1, app.di4.PlatformModule a1,
        dagger.hilt.android.internal.modules.ApplicationContextModule b1, app.di.data.ApiModule g1, app.di.trips.CancellationModule v_2,
        app.di.checkout.CheckoutUseCaseModule t, app.di9.LoggerModule h1, providers.TimeModule d1, app.di9.ReviewModule r, app.di9.AppUpdateModule p,
        providers.LocaleProviderModule c1, providers.LocationModule e1, app.di.mappers.MapperModule m1, app.di.data.LocaleModule n, app.di.data.HttpModule l1,
        providers.ServiceModule q1, providers.ExecutorModule o, SearchMappersModule u, app.di.domain.FormattersModule s, app.di4.AnalyticsModule f1,
        providers.WorkManagerModule j1, app.di8.WebClientProvider w) {
      // X, u0, B0, D0, F0, I0, K0, L0, getSavedPassengersUseCaseProvider, W0, X0, d1, e1, g1 and
      // h1 take the bare SwitchingProvider, while the others are wrapped in dagger.internal.DoubleCheck.provider. Keep the
      // wrapping as it is when moving a line, because callers may depend on the difference.
      this.X = new SwitchingProvider(x, 27);
      this.Y = dagger.internal.DoubleCheck.provider(new SwitchingProvider(x, 28));
      this.Z = dagger.internal.DoubleCheck.provider(new SwitchingProvider(x, 26));
      // The migrations binding (id 25) receives the providers D and Z themselves, so preferences
      // and initializers are resolved only when the migrations object asks for them.
      this.a0 = dagger.internal.DoubleCheck.provider(new SwitchingProvider(x, 25));
      this.b0 = dagger.internal.DoubleCheck.provider(new SwitchingProvider(x, 31));
      this.c0 = dagger.internal.DoubleCheck.provider(new SwitchingProvider(x, 33));
      this.d0 = dagger.internal.DoubleCheck.provider(new SwitchingProvider(x, 35));
      this.e0 = dagger.internal.DoubleCheck.provider(new SwitchingProvider(x, 37));
      this.f0 = dagger.internal.DoubleCheck.provider(new SwitchingProvider(x, 39));
      this.g0 = dagger.internal.DoubleCheck.provider(new SwitchingProvider(x, 38));
      this.h0 = dagger.internal.DoubleCheck.provider(new SwitchingProvider(x, 36));
      this.i0 = dagger.internal.DoubleCheck.provider(new SwitchingProvider(x, 40));
      this.j0 = dagger.internal.DoubleCheck.provider(new SwitchingProvider(x, 34));
      this.k0 = dagger.internal.DoubleCheck.provider(new SwitchingProvider(x, 42));
      this.l0 = dagger.internal.DoubleCheck.provider(new SwitchingProvider(x, 41));
      this.m0 = dagger.internal.DoubleCheck.provider(new SwitchingProvider(x, 43));
      // n0 (id 32) is assigned after c0, j0, l0, m0, e0 and g0, the six providers its case reads.
      this.n0 = dagger.internal.DoubleCheck.provider(new SwitchingProvider(x, 32));
      this.o0 = dagger.internal.DoubleCheck.provider(new SwitchingProvider(x, 30));
      this.p0 = dagger.internal.DoubleCheck.provider(new SwitchingProvider(x, 46));
      this.q0 = dagger.internal.DoubleCheck.provider(new SwitchingProvider(x, 45));
      this.r0 = dagger.internal.DoubleCheck.provider(new SwitchingProvider(x, 47));
      this.s0 = dagger.internal.DoubleCheck.provider(new SwitchingProvider(x, 44));
      this.t0 = dagger.internal.DoubleCheck.provider(new SwitchingProvider(x, 48));
      // u0 resolves id 29 without DoubleCheck. Each get() calls provideLogoutWorker again, with a
      // new LogoutUseCase from k0(). The application holds it through DoubleCheck.lazy, which
      // keeps the first result for that holder.
      this.u0 = new SwitchingProvider(x, 29);
      this.v0 = dagger.internal.DoubleCheck.provider(new SwitchingProvider(x, 49));
    }

    /**
     * Assigns the providers for ids 50 to 74.
     */
    private void d0(app.di4.ApiUrls k1, app.init.AppModule i1, app.di4.PlatformModule a1,
        dagger.hilt.android.internal.modules.ApplicationContextModule b1, app.di.data.ApiModule g1, app.di.trips.CancellationModule v_2,
        app.di.checkout.CheckoutUseCaseModule t, app.di9.LoggerModule h1, providers.TimeModule d1, app.di9.ReviewModule r, app.di9.AppUpdateModule p,
        providers.LocaleProviderModule c1, providers.LocationModule e1, app.di.mappers.MapperModule m1, app.di.data.LocaleModule n, app.di.data.HttpModule l1,
        providers.ServiceModule q1, providers.ExecutorModule o, SearchMappersModule u, app.di.domain.FormattersModule s, app.di4.AnalyticsModule f1,
        providers.WorkManagerModule j1, app.di8.WebClientProvider w) {
      this.w0 = dagger.internal.DoubleCheck.provider(new SwitchingProvider(x, 50));
      this.x0 = dagger.internal.DoubleCheck.provider(new SwitchingProvider(x, 51));
      this.y0 = dagger.internal.DoubleCheck.provider(new SwitchingProvider(x, 52));
      this.z0 = dagger.internal.DoubleCheck.provider(new SwitchingProvider(x, 53));
      this.A0 = dagger.internal.DoubleCheck.provider(new SwitchingProvider(x, 54));
      this.B0 = new SwitchingProvider(x, 56);
      this.C0 = dagger.internal.DoubleCheck.provider(new SwitchingProvider(x, 55));
      this.D0 = new SwitchingProvider(x, 58);
      this.E0 = dagger.internal.DoubleCheck.provider(new SwitchingProvider(x, 57));
      // Unwrapped, so consumers that call F0.get() several times, as many do, receive the result
      // of several createPlatformInfo calls.
      this.F0 = new SwitchingProvider(x, 59);
      this.reviewManagerProvider = dagger.internal.DoubleCheck.provider(new SwitchingProvider(x, 61));
      this.H0 = dagger.internal.DoubleCheck.provider(new SwitchingProvider(x, 60));
      this.I0 = new SwitchingProvider(x, 62);
      this.J0 = dagger.internal.DoubleCheck.provider(new SwitchingProvider(x, 63));
      this.K0 = new SwitchingProvider(x, 64);
      this.L0 = new SwitchingProvider(x, 65);
      this.M0 = dagger.internal.DoubleCheck.provider(new SwitchingProvider(x, 67));
      this.N0 = dagger.internal.DoubleCheck.provider(new SwitchingProvider(x, 68));
      // getSavedPassengersUseCaseProvider resolves id 66 without DoubleCheck.
      // initializeCheckoutUseCase(), B() and SavedPassengersViewModel each trigger a new
      // provideGetSavedPassengersUseCase call. AuthenticationViewModel receives the provider
      // itself.
      this.getSavedPassengersUseCaseProvider = new SwitchingProvider(x, 66);
      this.P0 = dagger.internal.DoubleCheck.provider(new SwitchingProvider(x, 69));
      this.Q0 = dagger.internal.DoubleCheck.provider(new SwitchingProvider(x, 70));
      this.R0 = dagger.internal.DoubleCheck.provider(new SwitchingProvider(x, 71));
      this.S0 = dagger.internal.DoubleCheck.provider(new SwitchingProvider(x, 72));
      this.T0 = dagger.internal.DoubleCheck.provider(new SwitchingProvider(x, 73));
      this.U0 = dagger.internal.DoubleCheck.provider(new SwitchingProvider(x, 74));
    }

    /**
     * e(...) returns the ApiUrls k for id 31. The static accessors up to z(...) map: f to i, g to
     * a, h to b, i to g, j to v_2, k to t, l to h, m to d, n to r, o to p, p to c, q to e, r to m,
     * s to l, t to q, u to o, v to u, w to s, x to f, y to j and z to w.
     */
    static app.di4.ApiUrls e(AppComponentImpl component) {
      return component.k;
    }

    /**
     * Assigns the providers for ids 75 to 100.
     */
    private void e0(app.di4.ApiUrls k1, app.init.AppModule i1, app.di4.PlatformModule a1,
        dagger.hilt.android.internal.modules.ApplicationContextModule b1, app.di.data.ApiModule g1, app.di.trips.CancellationModule v_2,
        app.di.checkout.CheckoutUseCaseModule t, app.di9.LoggerModule h1, providers.TimeModule d1, app.di9.ReviewModule r, app.di9.AppUpdateModule p,
        providers.LocaleProviderModule c1, providers.LocationModule e1, app.di.mappers.MapperModule m1, app.di.data.LocaleModule n, app.di.data.HttpModule l1,
        providers.ServiceModule q1, providers.ExecutorModule o, SearchMappersModule u, app.di.domain.FormattersModule s, app.di4.AnalyticsModule f1,
        providers.WorkManagerModule j1, app.di8.WebClientProvider w) {
      this.V0 = dagger.internal.DoubleCheck.provider(new SwitchingProvider(x, 75));
      this.W0 = new SwitchingProvider(x, 76);
      this.X0 = new SwitchingProvider(x, 78);
      this.Y0 = dagger.internal.DoubleCheck.provider(new SwitchingProvider(x, 77));
      this.Z0 = dagger.internal.DoubleCheck.provider(new SwitchingProvider(x, 80));
      this.a1 = dagger.internal.DoubleCheck.provider(new SwitchingProvider(x, 79));
      this.b1 = dagger.internal.DoubleCheck.provider(new SwitchingProvider(x, 82));
      this.c1 = dagger.internal.DoubleCheck.provider(new SwitchingProvider(x, 81));
      this.d1 = new SwitchingProvider(x, 83);
      this.e1 = new SwitchingProvider(x, 84);
      this.f1 = dagger.internal.DoubleCheck.provider(new SwitchingProvider(x, 85));
      this.g1 = new SwitchingProvider(x, 87);
      // h1 (id 86) receives the providers F0, I0, C, g1 and D themselves. Three of those are
      // unwrapped, so what they return depends on when id 86's product calls get().
      this.h1 = new SwitchingProvider(x, 86);
      this.i1 = dagger.internal.DoubleCheck.provider(new SwitchingProvider(x, 91));
      this.j1 = dagger.internal.DoubleCheck.provider(new SwitchingProvider(x, 92));
      this.k1 = dagger.internal.DoubleCheck.provider(new SwitchingProvider(x, 93));
      this.l1 = dagger.internal.DoubleCheck.provider(new SwitchingProvider(x, 90));
      this.m1 = dagger.internal.DoubleCheck.provider(new SwitchingProvider(x, 94));
      this.n1 = dagger.internal.DoubleCheck.provider(new SwitchingProvider(x, 95));
      this.o1 = dagger.internal.DoubleCheck.provider(new SwitchingProvider(x, 97));
      this.p1 = dagger.internal.DoubleCheck.provider(new SwitchingProvider(x, 96));
      this.q1 = dagger.internal.DoubleCheck.provider(new SwitchingProvider(x, 89));
      this.r1 = dagger.internal.DoubleCheck.provider(new SwitchingProvider(x, 88));
      this.s1 = dagger.internal.DoubleCheck.provider(new SwitchingProvider(x, 99));
      this.t1 = dagger.internal.DoubleCheck.provider(new SwitchingProvider(x, 100));
    }

    static app.init.AppModule f(AppComponentImpl component) {
      return component.i;
    }

    /**
     * Assigns the last seven providers: id 98 and ids 101 to 106, the latter served by
     * SwitchingProvider.b().
     */
    private void f0(app.di4.ApiUrls k1, app.init.AppModule i1, app.di4.PlatformModule a1,
        dagger.hilt.android.internal.modules.ApplicationContextModule b1, app.di.data.ApiModule g1, app.di.trips.CancellationModule v_2,
        app.di.checkout.CheckoutUseCaseModule t, app.di9.LoggerModule h1, providers.TimeModule d1, app.di9.ReviewModule r, app.di9.AppUpdateModule p,
        providers.LocaleProviderModule c1, providers.LocationModule e1, app.di.mappers.MapperModule m1, app.di.data.LocaleModule n, app.di.data.HttpModule l1,
        providers.ServiceModule q1, providers.ExecutorModule o, SearchMappersModule u, app.di.domain.FormattersModule s, app.di4.AnalyticsModule f1,
        providers.WorkManagerModule j1, app.di8.WebClientProvider w) {
      this.u1 = dagger.internal.DoubleCheck.provider(new SwitchingProvider(x, 98));
      this.v1 = dagger.internal.DoubleCheck.provider(new SwitchingProvider(x, 101));
      this.w1 = dagger.internal.DoubleCheck.provider(new SwitchingProvider(x, 102));
      this.x1 = dagger.internal.DoubleCheck.provider(new SwitchingProvider(x, 104));
      this.y1 = dagger.internal.DoubleCheck.provider(new SwitchingProvider(x, 105));
      this.z1 = dagger.internal.DoubleCheck.provider(new SwitchingProvider(x, 103));
      this.A1 = dagger.internal.DoubleCheck.provider(new SwitchingProvider(x, 106));
    }

    static app.di4.PlatformModule g(AppComponentImpl component) {
      return component.a;
    }

    static dagger.hilt.android.internal.modules.ApplicationContextModule h(AppComponentImpl component) {
      return component.b;
    }

    static app.di.data.ApiModule i(AppComponentImpl component) {
      return component.g;
    }

    /**
     * Fills every member of the application instance. Members passed through dagger.internal.DoubleCheck.lazy(...) receive
     * a wrapper around the provider field instead of a resolved value, so those dependencies are
     * not built here; the others call get() now. n gets a0(), which is built from an empty
     * ImmutableMap.
     */
    private RaldevioApplication injectRaldevioApplication(RaldevioApplication instance) {
      // y.get() runs during injection, so the application scope (id 0) exists as soon as
      // inject(...) returns. Later readers of y get this same object.
      app.di4.RaldevioApplicationSetters.setApplicationScope(instance, (kotlinx.coroutines.CoroutineScope) y.get());
      app.di4.RaldevioApplicationSetters.setAppPreferences(instance, dagger.internal.DoubleCheck.lazy(D));
      app.di4.RaldevioApplicationSetters.setLocationManager(instance, (app.location.DisplayConfig) E.get());
      app.di4.RaldevioApplicationSetters.setTracker(instance, dagger.internal.DoubleCheck.lazy(U));
      // a0() is the factory method, not the provider field a0 used a few lines below. It builds a
      // HiltWorkerFactory with one worker entry.
      app.di4.RaldevioApplicationSetters.setWorkerFactory(instance, a0());
      app.di4.RaldevioApplicationSetters.setAppStateManager(instance, (com.raldevio.android.app.managers.LifecycleAwareToggle) V.get());
      app.di4.RaldevioApplicationSetters.setLogger(instance, dagger.internal.DoubleCheck.lazy(I));
      app.di4.RaldevioApplicationSetters.setDatadogManager(instance, dagger.internal.DoubleCheck.lazy(W));
      // This is the field a0 (id 25). Wrapping it in DoubleCheck.lazy means the migrations object,
      // together with preferences and the initializers of id 26, is built only when the
      // application first reads it.
      app.di4.RaldevioApplicationSetters.setAppMigrationsHandler(instance, dagger.internal.DoubleCheck.lazy(a0));
      app.di4.RaldevioApplicationSetters.setLocaleProvider(instance, (app.device.LocaleProvider) A.get());
      app.di4.RaldevioApplicationSetters.setValidateUserSessionUseCase(instance, dagger.internal.DoubleCheck.lazy(u0));
      app.di4.RaldevioApplicationSetters.setDeeplinkDispatcher(instance, dagger.internal.DoubleCheck.lazy(v0));
      // w0.get() builds the deeplink holder of id 50 at injection time. OnboardingActivity later
      // reads the same cached object.
      app.di4.RaldevioApplicationSetters.setDeferredDeeplinkManager(instance, (com.raldevio.android.app.deeplinking.PendingDeeplinkHolder) w0.get());
      app.di4.RaldevioApplicationSetters.setAppFeatures(instance, (ai.prompt.AssistantSettings) B.get());
      return instance;
    }

    static app.di.trips.CancellationModule j(AppComponentImpl component) {
      return component.v_2;
    }

    static app.di.checkout.CheckoutUseCaseModule k(AppComponentImpl component) {
      return component.t;
    }

    static app.di9.LoggerModule l(AppComponentImpl component) {
      return component.h;
    }

    static providers.TimeModule m(AppComponentImpl component) {
      return component.d;
    }

    static app.di9.ReviewModule n(AppComponentImpl component) {
      return component.r;
    }

    static app.di9.AppUpdateModule o(AppComponentImpl component) {
      return component.p;
    }

    static providers.LocaleProviderModule p(AppComponentImpl component) {
      return component.c;
    }

    static providers.LocationModule q(AppComponentImpl component) {
      return component.e;
    }

    static app.di.mappers.MapperModule r(AppComponentImpl component) {
      return component.m;
    }

    static app.di.data.HttpModule s(AppComponentImpl component) {
      return component.l;
    }

    static providers.ServiceModule t(AppComponentImpl component) {
      return component.q;
    }

    static providers.ExecutorModule u(AppComponentImpl component) {
      return component.o;
    }

    static SearchMappersModule v(AppComponentImpl component) {
      return component.u;
    }

    static app.di.domain.FormattersModule w(AppComponentImpl component) {
      return component.s;
    }

    static app.di4.AnalyticsModule x(AppComponentImpl component) {
      return component.f;
    }

    static providers.WorkManagerModule y(AppComponentImpl component) {
      return component.j;
    }

    static app.di8.WebClientProvider z(AppComponentImpl component) {
      return component.w;
    }

    /**
     * Factory methods like this build a new object on every call from the module plus resolved
     * providers. Only bindings held in dagger.internal.Provider fields go through the providers.
     */
    app.time.TimeFormatter A() {
      // Here s is the FormattersModule field and A is the LocaleProvider provider field.
      // ResultsFiltersFragment calls this for its hourFormatter, so each injection gets a new
      // formatter.
      return app.di.domain.CachedDataSourceProvider.provideCachedDataSource(s, dagger.hilt.android.internal.modules.ApplicationContextModule_ProvideContextFactory.provideContext(b), (app.device.LocaleProvider) A.get());
    }

    /**
     * R0() is the factory method that returns a DateTimeParser from LocaleModule, not the provider
     * field R0. A0() is called only by id 67 in this component.
     */
    app.functions.Mapper A0() {
      return app.di.mappers.PipelineValidator.invokeValidator(m, R0());
    }

    /**
     * Reads the unwrapped getSavedPassengersUseCaseProvider, so a new saved-passengers use case is
     * requested per call. PassengerQuestionsViewModel and SavedPassengersViewModel each call B()
     * once.
     */
    com.raldevio.android.domain.usecase.passengers.AddOrUpdateSavedPassengersUseCase B() {
      return app.di3.PassengerModule.providePassengers((GetSavedPassengersUseCase) getSavedPassengersUseCaseProvider.get(), (app.search.SavedPassengerApi) M0.get(),
          (app.search.UserSessionService) o0.get(), (app.functions.Mapper) i0.get());
    }

    app.functions.Mapper B0() {
      return app.di.domain.TicketUseCaseProvider.provideTicketUseCase(t0(), n0(), (app.search.SearchSessionStore) E0.get(), (app.resources3.ResourceProvider) F0.get(), (app.device.LocaleProvider) A.get());
    }

    /**
     * Declared to return UrlValidator. The worker factory and the search view model cast its
     * result to AppPermissionChecker, and the notifications banner view model casts it to
     * PermissionChecker. The object from ProfileModule.provideProfileManager must implement those
     * types, or the cast throws ClassCastException at that point. Each call builds anew.
     */
    com.raldevio.android.app.managers.UrlValidator C() {
      return app.di9.ProfileModule.provideProfileManager(dagger.hilt.android.internal.modules.ApplicationContextModule_ProvideContextFactory.provideContext(b), (application.ApplicationInterface) F.get());
    }

    app.functions.Mapper C0() {
      return app.di.mappers.PipelineBuffer.invokeBuffer(m, D0(), (app.logging.Logger) I.get());
    }

    /**
     * H() is called again here, so this use case gets its own CartTripApi over a new Retrofit.
     */
    com.raldevio.android.domain.usecase.checkout.ApplyDiscountCodeUseCase D() {
      return app.di.checkout.CheckoutUseCaseProvider.provideCheckoutUseCase(t, H(), (app.search.CartStateStore) P0.get(), (app.device.LocaleProvider) A.get());
    }

    app.functions.Mapper D0() {
      return app.di.mappers.PipelineRouter.invokeRouter(m, l0());
    }

    /**
     * Passes the authenticated OkHttpClient as DoubleCheck.lazy(n0). Building this Retrofit does
     * not build n0 (id 32) or its interceptors; they are built on the lazy's first get(). d0 and
     * the base URL are read eagerly.
     */
    retrofit2.Retrofit E() {
      // E() and F() differ only in the provider wrapped (n0 versus h0) and in E() also passing d0.
      // napiClient() and provider id 56 are built from E(), and T0() is built from F(), so these
      // two are different graphs.
      return g.provideRetrofit((String) b0.get(), dagger.internal.DoubleCheck.lazy(n0), moshi(), (app.functions.Mapper) i0.get(), (app.logging.Logger) I.get(),
          (auth.AuthSession) d0.get());
    }

    /**
     * This method E0() builds a Mapper, while the field E0 (id 57) is the search session store.
     * l0() calls E0(), so each l0() builds one more S0() parser.
     */
    app.functions.Mapper E0() {
      return app.di.mappers.PipelineEmitter.invokeEmitter(m, S0(), (app.search.ResultsHolder) r0.get(), (app.device.LocaleProvider) A.get());
    }

    /**
     * Trace of why no cycle arises: n0 (id 32) needs j0 (id 34), j0 calls T0(), and T0() calls
     * F(). F() wraps h0 (id 36), which is built without j0, so the token interceptor never needs
     * its own client.
     */
    retrofit2.Retrofit F() {
      return g.provideRetrofitNoTokens((String) b0.get(), dagger.internal.DoubleCheck.lazy(h0), moshi(), (app.functions.Mapper) i0.get(), (app.logging.Logger) I.get());
    }

    /**
     * Reads the field F0, which is unwrapped, together with the methods U0() and e1(). Both the
     * method and the field share the name F0.
     */
    app.functions.Mapper F0() {
      return app.di.domain.SearchHistoryUseCaseProvider.provideSearchHistoryUseCase((app.resources3.ResourceProvider) F0.get(), U0(), e1());
    }

    com.raldevio.android.domain.usecase.checkout.CancelPendingPaymentUseCase G() {
      return app.di.checkout.CheckoutBookingUseCaseProvider.provideCheckoutBookingUseCase(t, (app.search.CartStateStore) P0.get(), (app.search.CartPurchaseApi) R0.get(), (app.logging.Logger) I.get());
    }

    app.functions.Mapper G0() {
      return app.di.mappers.PipelineMapper.invokeMapper(m, (app.logging.Logger) I.get());
    }

    /**
     * Each call runs napiClient(), and so E(), again. Example: building CheckoutViewModel (case 5)
     * calls H() six times: in initializeCheckoutUseCase, initializePaymentSessionUseCase, n1()
     * twice (directly and through T()), checkIfCartIsAlreadyBoughtUseCase and b1(). Each call also
     * runs o0(), which builds three date parsers.
     */
    app.search.CartTripApi H() {
      return app.di2.TicketServiceFactory.create(napiClient(), o0(), app.di.mappers.PipelineSource.invokeSource(m), (ai.prompt.AssistantSettings) B.get());
    }

    app.functions.Mapper H0() {
      return app.di.domain.StationUseCaseProvider.provideStationUseCase((app.time.BaseDateFormatter) S0.get(), S(), (app.time.BaseDateFormatter) T0.get(), (app.resources3.ResourceProvider) F0.get());
    }

    CheckIfCartIsAlreadyBoughtUseCase checkIfCartIsAlreadyBoughtUseCase() {
      return app.di.checkout.CheckIfCartBoughtUseCaseProvider.provideCheckIfCartBoughtUseCase(t, H(), (app.device.LocaleProvider) A.get(), (app.logging.Logger) I.get());
    }

    app.functions.Mapper I0() {
      return app.di.domain.SearchResultsUseCaseProvider.provideSearchResultsUseCase(H0(), m0(), t0(), M0(), L0(), s0(), (app.time.BaseDateFormatter) T0.get(), j0(), S(),
          (com.raldevio.android.app.managers.CoroutineDownloader) J0.get(), (app.resources3.ResourceProvider) F0.get(), (com.raldevio.android.core.firely.RemoteConfigs) N.get(),
          (app.prefs2.PreferencesStore) D.get(), (app.time.DateTimeService) C.get(), (app.device.LocaleProvider) A.get(), (app.logging.Logger) I.get());
    }

    app.search.PassengerListSubmitter J() {
      return app.di2.AccountServiceFactory.create(napiClient(), app.di.mappers.PipelineFinish.invokeFinish(m));
    }

    /**
     * The first argument is the method I0(), a Mapper built from many others. The third is the
     * field I0 (id 62), a PurchaseUrlFactory requested anew.
     */
    app.functions.Mapper J0() {
      return app.di.checkout.CheckoutPaymentUpdateProvider.provideCheckoutPaymentUpdate(t, I0(), (app.search.PurchaseUrlFactory) I0.get(), (app.search3.SearchSource) N0.get(), (app.resources3.ResourceProvider) F0.get(), (app.logging.Logger) I.get());
    }

    /**
     * K(), X() and j1() are three use cases over the single LocationSearchApi in a1 (id 79), so
     * they act on the same recent-searches store.
     */
    app.search2.ClearRecentSearchesUseCase K() {
      return app.providers.SearchModule.INSTANCE.provideRecentSearchesInteractor((app.search.LocationSearchApi) a1.get(), (app.logging.Logger) I.get(), (app.device.CoroutineDispatcherProvider) z_2.get());
    }

    app.functions.Mapper K0() {
      return app.di.mappers.PipelineSplitter.invokeSplitter(m, S0(), (app.logging.Logger) I.get());
    }

    com.raldevio.android.domain.usecase.checkout.PurchaseCartPaymentUseCase L() {
      return app.di.checkout.ConfirmPriceChangeProvider.provideConfirmPriceChange(t, (app.search.CartStateStore) P0.get(), confirmPriceChangeUseCase(), X0());
    }

    app.functions.Mapper L0() {
      return app.di.domain.SyncUseCaseProvider.provideSyncUseCase((app.resources3.ResourceProvider) F0.get());
    }

    ConfirmPriceChangeUseCase confirmPriceChangeUseCase() {
      return app.di.checkout.ConfirmPriceChangeUseCaseProvider.provideConfirmPriceChangeUseCase(t, (app.search.CartStateStore) P0.get(), (app.search.CartPurchaseApi) R0.get());
    }

    app.functions.Mapper M0() {
      return app.di.domain.FavouriteUseCaseProvider.provideFavouriteUseCase(L0());
    }

    /**
     * f1() builds a TripSearchRequests over a new NapiClient. Each call here, and each call of
     * W0(), makes its own network client stack.
     */
    com.raldevio.android.domain.usecase.results.SearchTripsUseCase N() {
      return app.di.domain.ResultsUseCaseProvider.provideResultsUseCase((app.prefs2.PreferencesStore) D.get(), (app.device.LocaleProvider) A.get(), f1(), (app.checkout.payment.SupportedPaymentProviderSource) Q0.get());
    }

    app.functions.Mapper N0() {
      return app.di.domain.BookingRepositoryProvider.provideBookingRepository((app.search.SearchSessionStore) E0.get(), (app.time.BaseDateFormatter) T0.get(), S(), (app.resources3.ResourceProvider) F0.get(), C, I);
    }

    app.search.AccessTokenSource O() {
      return app.di2.BookingServiceFactory.create((app.search.UserSessionService) o0.get(), napiClient());
    }

    /**
     * Asks ApiModule for a Moshi on every call; nothing here caches it. E(), F(), ids 18 and 47,
     * CheckoutFragment, the payment result handler, the payment view model and the service all
     * call this, so a change in provideMoshi reaches all of them.
     */
    com.squareup.moshi.Moshi moshi() {
      return g.provideMoshi((app.logging.Logger) I.get());
    }

    app.search.CurrencyProvider P() {
      return app.di2.PaymentServiceFactory.create((app.device.LocaleProvider) A.get(), (ai.prompt.AssistantSettings) B.get());
    }

    /**
     * NapiClient is not held in a field. Each call hands ApiModule.provideNapiClient a Retrofit
     * freshly built by E().
     */
    NapiClient napiClient() {
      return g.provideNapiClient(E());
    }

    app.passengers.usecase.GetSavedPassengersUseCase2 Q() {
      return app.di3.SearchModule.provideSearch((app.search.SavedPassengerApi) M0.get());
    }

    /**
     * The method Q0() returns a locale date formatter. The field Q0 (id 70) is the
     * SupportedPaymentProviderSource, and f1(), initializePaymentSessionUseCase() and id 67 use
     * the method.
     */
    app.time.BaseDateFormatter Q0() {
      return n.provideLocaleDateFormatter((app.device.LocaleProvider) A.get());
    }

    app.account.usecase.SignOutUseCase R() {
      return di.UseCaseModule.INSTANCE.provideSessionUseCase((app.search.UserSessionService) o0.get(), (app.search.PurchaseManager) s0.get(), (app.tracking2.TrackerDispatcher) U.get());
    }

    /**
     * Here n is the LocaleModule. The static accessor n(...) would return the ReviewModule
     * instead.
     */
    app.time.DateTimeParser R0() {
      return n.provideLocaleCurrencyFormatter((app.device.LocaleProvider) A.get());
    }

    app.time.BaseDateFormatter S() {
      return app.di.domain.SettingsDataSourceProvider.provideSettingsDataSource(s, (app.device.LocaleProvider) A.get());
    }

    app.time.DateTimeParser S0() {
      return n.provideLocaleNumberFormatter((app.device.LocaleProvider) A.get());
    }

    com.raldevio.android.domain.usecase.checkout.GetCartUseCase T() {
      return app.di.checkout.CheckoutSessionUseCaseProvider.provideCheckoutSessionUseCase(t, H(), (app.device.LocaleProvider) A.get(), (app.prefs2.PreferencesStore) D.get());
    }

    /**
     * The API for requests without a token, built on F(). Id 34 calls it when the token
     * interceptor is first built.
     */
    app.network.api.GuestTokenApi T0() {
      return g.provideUnauthenticatedApi(F());
    }

    app.passengers.usecase.GetEnrichedSavedPassengersUseCase U() {
      return app.di3.TicketModule.provideTicket((app.search.SavedPassengerApi) M0.get(), (app.search.UserSessionService) o0.get(), (app.search3.SearchSource) N0.get());
    }

    /**
     * Here q is the ServiceModule. The static accessor q(...) returns the LocationModule e.
     */
    app.format3.StringFormatter U0() {
      return q.createFormatter((app.device.LocaleProvider) A.get());
    }

    com.raldevio.android.domain.usecase.results.GetTripDetailsUseCase V() {
      return app.di.domain.ResultsRepositoryProvider.provideResultsRepository((app.prefs2.PreferencesStore) D.get(), (app.device.LocaleProvider) A.get(), k1(), W());
    }

    app.passengers.usecase.GetEnrichedSavedPassengersStreamUseCase V0() {
      return app.di3.OrderModule.provideOrder((app.search.SavedPassengerApi) M0.get(), (app.search.UserSessionService) o0.get(), (app.search3.SearchSource) N0.get());
    }

    com.raldevio.android.domain.usecase.results.GetOperatorReviewsUseCase W() {
      return app.di.domain.PriceUseCaseProvider.providePriceUseCase((app.search.TripSearchApi) V0.get(), (app.logging.Logger) I.get());
    }

    com.raldevio.android.domain.usecase.results.PollDeparturesUseCase W0() {
      return app.di.domain.AlertUseCaseProvider.provideAlertUseCase(f1(), (app.search.SearchSessionStore) E0.get());
    }

    app.search2.GetRecentLocationsUseCase X() {
      return app.providers.SearchModule.INSTANCE.provideRecentSearchesReader((app.search.LocationSearchApi) a1.get(), (app.logging.Logger) I.get());
    }

    com.raldevio.android.domain.usecase.checkout.PollPurchaseStatusUseCase X0() {
      return app.di.checkout.CheckoutPassengersUseCaseProvider.provideCheckoutPassengersUseCase(t, (app.search.CartPurchaseApi) R0.get(), (app.logging.Logger) I.get());
    }

    app.purchases.RecentlyBookedSuggestionsUseCase Y() {
      return app.providers.SearchModule.INSTANCE.provideSavedPassengersSource((app.search.PurchaseManager) s0.get(), V0(), (app.time.DateTimeService) C.get(), (ai.prompt.AssistantSettings) B.get());
    }

    /**
     * Y0() reads the provider field Y0 (id 77), not itself. Java keeps methods and fields in
     * separate namespaces, so this is one call, not recursion.
     */
    app.search2.PrefetchPopularDestinationsUseCase Y0() {
      return app.providers.SearchModule.INSTANCE.provideSearchHistory((app.search.PlacesApi) Y0.get(), (app.logging.Logger) I.get(), (app.device.CoroutineDispatcherProvider) z_2.get());
    }

    com.raldevio.android.app.managers.TicketShareManager Z() {
      return app.di9.ContextManagerModule.provideContextManager(dagger.hilt.android.internal.modules.ApplicationContextModule_ProvideContextFactory.provideContext(b));
    }

    /**
     * Called by CheckoutViewModel, the payment view model of case 37 and the payment service
     * injection. Each caller gets its own instance and its own X0() poller.
     */
    ProcessPaymentUseCase processPaymentUseCase() {
      return app.di.checkout.ProcessPaymentUseCaseProvider.provideProcessPaymentUseCase(t, (app.search.CartStateStore) P0.get(), (app.search.CartPurchaseApi) R0.get(), X0(), (app.session.UserDataManager) J.get(), (app.device.LocaleProvider) A.get());
    }

    /**
     * A new ServiceComponentBuilder per call, bound to this component. A Service must be set
     * before its build().
     */
    @Override
    public dagger.hilt.android.internal.builders.ServiceComponentBuilder serviceComponentBuilder() {
      return new ServiceComponentBuilder(x);
    }

    /**
     * Maps each worker class name to the factory that builds it with its dependencies.
     */
    androidx.hilt.work.HiltWorkerFactory a0() {
      // The outer lambda is the javax.inject.Provider, and each get() returns a new
      // assisted-factory lambda. Each call of that lambda constructs a new ShowTripReminderWorker,
      // reading s0, I, C, F0, N and U at that moment and calling C() again.
      javax.inject.Provider<androidx.hilt.work.WorkerAssistedFactory<? extends androidx.work.ListenableWorker>> tripReminder =
          () -> (context, params) -> new com.raldevio.android.app.features.tripreminder.ShowTripReminderWorker(context, params,
              (app.search.PurchaseManager) s0.get(), (app.logging.Logger) I.get(), (app.time.DateTimeService) C.get(),
              (app.resources3.ResourceProvider) F0.get(), (com.raldevio.android.core.firely.RemoteConfigs) N.get(),
              (app.tracking2.TrackerDispatcher) U.get(), (com.raldevio.android.app.managers.AppPermissionChecker) C());
      // One entry, keyed by the worker's fully qualified class name as a string. That string must
      // equal the class's name exactly; renaming or moving the worker without editing it leaves
      // the worker with no factory here. ImmutableMap.of rejects a repeated key with
      // IllegalArgumentException.
      return androidx.hilt.work.WorkerFactoryModule_ProvideFactoryFactory.provideFactory(ImmutableMap.of(
          "com.raldevio.android.app.features.tripreminder.ShowTripReminderWorker", tripReminder));
    }

    com.raldevio.android.domain.usecase.checkout.RefreshCheckoutCartUseCase a1() {
      return app.di.checkout.CheckoutSeatsUseCaseProvider.provideCheckoutSeatsUseCase(t, H(), (app.search.CartStateStore) P0.get(), (app.device.LocaleProvider) A.get(), (app.prefs2.PreferencesStore) D.get());
    }

    @Override
    public Set getDisableFragmentGetContextFix() {
      // Returns an empty set on every call, so no fragment is listed.
      return ImmutableSet.of();
    }

    com.raldevio.android.domain.usecase.checkout.RefreshCartAncillariesUseCase b1() {
      return app.di.checkout.CheckoutExtrasUseCaseProvider.provideCheckoutExtrasUseCase(t, H(), (app.search.CartStateStore) P0.get(), (app.device.LocaleProvider) A.get());
    }

    @Override
    public void inject(RaldevioApplication application) {
      // Delegates to injectRaldevioApplication. A second call sets every member again: values from
      // DoubleCheck providers are the same objects as before, while a0() builds a new worker
      // factory.
      injectRaldevioApplication(application);
    }

    com.raldevio.android.domain.usecase.checkout.ApplyDiscountCodeUseCase2 c1() {
      return app.di.checkout.CheckoutInsuranceUseCaseProvider.provideCheckoutInsuranceUseCase(t, H(), (app.search.CartStateStore) P0.get(), (app.device.LocaleProvider) A.get());
    }

    @Override
    public dagger.hilt.android.internal.builders.ActivityRetainedComponentBuilder retainedComponentBuilder() {
      // A new builder per call. Each build() of it creates a separate retained component with its
      // own di.AccountUseCaseModule.
      return new ActivityRetainedComponentBuilder(x);
    }

    /**
     * The method d1() builds a ResendVerificationUseCase over a new NapiClient. The field d1 (id
     * 83) is the location search binding.
     */
    app.account.usecase.ResendVerificationUseCase d1() {
      return di.UseCaseModule.INSTANCE.provideUserApi(napiClient());
    }

    app.time.BaseDateFormatter e1() {
      return app.di.domain.UserDataSourceProvider.provideUserDataSource(s, (app.device.LocaleProvider) A.get());
    }

    /**
     * z0() is the mapper method, not the field z0. Q0() likewise is the method, so each call
     * builds a new formatter, mapper and client.
     */
    app.search.TripSearchRequests f1() {
      return app.di2.FareServiceFactory.create(napiClient(), Q0(), (app.time.DateTimeService) C.get(), z0());
    }

    /**
     * Reads the unwrapped getSavedPassengersUseCaseProvider and calls H(), so each checkout
     * initialization gets fresh instances of both.
     */
    InitializeCheckoutUseCase initializeCheckoutUseCase() {
      return app.di.checkout.InitializeCheckoutUseCaseProvider.provideInitializeCheckoutUseCase(t, (GetSavedPassengersUseCase) getSavedPassengersUseCaseProvider.get(), (app.search.UserSessionService) o0.get(),
          (app.prefs2.PreferencesStore) D.get(), H(), (app.search.CartStateStore) P0.get(), (app.device.LocaleProvider) A.get(), (app.logging.Logger) I.get());
    }

    com.raldevio.android.domain.usecase.checkout.AncillaryCartUpdate g1() {
      return app.di.checkout.CheckoutContactUseCaseProvider.provideCheckoutContactUseCase(t, H(), (app.search.CartStateStore) P0.get(), (app.device.LocaleProvider) A.get(), (app.prefs2.PreferencesStore) D.get());
    }

    InitializePaymentSessionUseCase initializePaymentSessionUseCase() {
      return app.di.checkout.InitializePaymentSessionUseCaseProvider.provideInitializePaymentSessionUseCase(t, (app.search.CartStateStore) P0.get(), (app.prefs2.PreferencesStore) D.get(), H(), (app.device.LocaleProvider) A.get(), (app.search.ResultsHolder) r0.get(), Q0());
    }

    com.raldevio.android.domain.usecase.checkout.InstallmentPlanSelection h1() {
      return app.di.checkout.CheckoutReviewUseCaseProvider.provideCheckoutReviewUseCase(t, H(), (app.search.CartStateStore) P0.get(), (app.device.LocaleProvider) A.get());
    }

    SendAdditionalActionResultsUseCase sendAdditionalActionResultsUseCase() {
      return app.di.checkout.SendAdditionalActionResultsUseCaseProvider.provideSendAdditionalActionResultsUseCase(t, (app.search.CartStateStore) P0.get(), (app.search.CartPurchaseApi) R0.get(), X0());
    }

    app.time.BaseDateFormatter j0() {
      return app.di.domain.LocalDataSourceProvider.provideLocalDataSource((app.device.LocaleProvider) A.get());
    }

    app.search2.StoreRecentLocationUseCase j1() {
      return app.providers.SearchModule.INSTANCE.provideRecentSearchesStore((app.search.LocationSearchApi) a1.get(), (app.logging.Logger) I.get(), (app.device.CoroutineDispatcherProvider) z_2.get());
    }

    /**
     * Called from id 29, p1() and SettingsViewModel. Each gets a separate LogoutUseCase built over
     * the same cached session, purchase, cache-flush, tracker and SDK objects.
     */
    app.account.usecase.LogoutUseCase k0() {
      return di.UseCaseModule.INSTANCE.provideLogoutUseCase((app.search.UserSessionService) o0.get(), (app.search.PurchaseManager) s0.get(), (app.cache.CacheFlusher) t0.get(), (app.tracking2.TrackerDispatcher) U.get(), (unnamed.SdkInitializer) W.get());
    }

    /**
     * The method k1() builds a LocalizedContentApi over a new NapiClient and the mappers C0() and
     * E0(). The field k1 (id 93) is the search cache.
     */
    app.search.LocalizedContentApi k1() {
      return app.di2.LoyaltyServiceFactory.create(napiClient(), C0(), E0());
    }

    /**
     * The method l0() builds a Mapper. The field l0 (id 41) is the server date interceptor.
     */
    app.functions.Mapper l0() {
      return app.di.mappers.PipelineReducer.invokeReducer(m, S0(), E0(), (app.search.ResultsHolder) r0.get(), (app.device.LocaleProvider) A.get(), (app.logging.Logger) I.get());
    }

    com.raldevio.android.domain.usecase.checkout.CheckoutCartReset l1() {
      return app.di.checkout.CheckoutValidationUseCaseProvider.provideCheckoutValidationUseCase(t, H(), (app.search.CartStateStore) P0.get(), (app.device.LocaleProvider) A.get());
    }

    app.functions.Mapper m0() {
      return app.di.domain.CacheUseCaseProvider.provideCacheUseCase(n0());
    }

    com.raldevio.android.domain.usecase.checkout.AncillaryCartReplacement m1() {
      return app.di.checkout.CheckoutConfirmationUseCaseProvider.provideCheckoutConfirmationUseCase(t, H(), (app.search.CartStateStore) P0.get(), (app.device.LocaleProvider) A.get(), (app.prefs2.PreferencesStore) D.get());
    }

    /**
     * n0() builds a Mapper from the ResourceProvider and has nothing to do with the field n0, the
     * authenticated OkHttpClient.
     */
    app.functions.Mapper n0() {
      return app.di.domain.DatabaseUseCaseProvider.provideDatabaseUseCase((app.resources3.ResourceProvider) F0.get());
    }

    com.raldevio.android.domain.usecase.checkout.UpdateBillingCountryUseCase n1() {
      return app.di.checkout.CheckoutCompletionUseCaseProvider.provideCheckoutCompletionUseCase(t, T(), H(), (app.search.CartStateStore) P0.get(), (app.device.LocaleProvider) A.get(), (app.prefs2.PreferencesStore) D.get(), (app.checkout.payment.SupportedPaymentProviderSource) Q0.get());
    }

    /**
     * Worked count: one o0() call builds three parsers. R0() runs once here, S0() runs once inside
     * l0(), and S0() runs again inside E0(), which l0() calls.
     */
    app.functions.Mapper o0() {
      return app.di.mappers.PipelineTransform.invokeTransform(m, l0(), R0(), (app.logging.Logger) I.get());
    }

    /**
     * J() builds a PassengerListSubmitter over a new NapiClient on each call.
     * DeeplinkDriverViewModel, SearchResultsViewModel and the retained CheckoutDeeplinkDriver each
     * trigger one.
     */
    ValidateAndEnhanceSearchParamsUseCase validateAndEnhanceSearchParamsUseCase() {
      return app.di.domain.ValidateAndEnhanceUseCaseProvider.provideValidateAndEnhanceUseCase(J(), (app.search.OfferBatchSource) C0.get(), (app.search.SearchSessionStore) E0.get(), (app.logging.Logger) I.get());
    }

    app.functions.Mapper p0() {
      return app.di.mappers.PipelineSorter.invokeSorter(m, S0(), (app.logging.Logger) I.get());
    }

    /**
     * Combines k0(), a new NapiClient and p0(), the sorter mapper rather than the Scheduler field
     * p0. VerifyUserViewModel calls it once per view model.
     */
    app.account.usecase.VerifyUserUseCase p1() {
      return di.UseCaseModule.INSTANCE.provideUserFetchUseCase(k0(), napiClient(), (app.session.UserDataManager) J.get(), (app.search.UserSessionService) o0.get(), p0(), (app.logging.Logger) I.get());
    }

    app.functions.Mapper q0() {
      return app.di.mappers.PipelineJoiner.invokeJoiner(m, l0(), (app.logging.Logger) I.get());
    }

    /**
     * The method r0() chains q0() and S0(). Id 44 uses this method, while the field r0 is the
     * ResultsHolder of id 47.
     */
    app.functions.Mapper r0() {
      return app.di.mappers.PipelineFilter.invokeFilter(m, q0(), S0(), (app.logging.Logger) I.get());
    }

    app.functions.Mapper s0() {
      return app.di.domain.LocationUseCaseProvider.provideLocationUseCase((app.resources3.ResourceProvider) F0.get());
    }

    app.functions.Mapper t0() {
      return app.di.domain.ContextUseCaseProvider.provideContextUseCase(dagger.hilt.android.internal.modules.ApplicationContextModule_ProvideContextFactory.provideContext(b), (app.resources3.ResourceProvider) F0.get());
    }

    app.functions.Mapper u0() {
      return app.providers.SearchModule.INSTANCE.provideLocalizedStringProvider((app.device.LocaleProvider) A.get(), (app.resources3.ResourceProvider) F0.get(), (ai.prompt.AssistantSettings) B.get());
    }

    app.functions.Mapper v0() {
      return app.providers.SearchModule.INSTANCE.provideStringProvider((app.resources3.ResourceProvider) F0.get(), (app.logging.Logger) I.get());
    }

    app.functions.Mapper w0() {
      return app.providers.SearchModule.INSTANCE.provideDateStringProvider((app.time.DateTimeService) C.get(), (app.resources3.ResourceProvider) F0.get(), (ai.prompt.AssistantSettings) B.get());
    }

    app.functions.Mapper x0() {
      return app.di.domain.BookingUseCaseProvider.provideBookingUseCase((app.time.BaseDateFormatter) f1.get(), (app.resources3.ResourceProvider) F0.get());
    }

    app.functions.Mapper y0() {
      return app.di.domain.TripUseCaseProvider.provideTripUseCase(I0(), (app.search.SearchSessionStore) E0.get());
    }

    /**
     * Reads the field k0 (id 42), the same TimestampHolder that the server date interceptor writes
     * to, plus C0(), a fresh chain of D0() and l0().
     */
    app.functions.Mapper z0() {
      return app.di.mappers.PipelineMerger.invokeMerger(m, C0(), S0(), (app.time2.TimestampHolder) k0.get(), (app.prefs2.PreferencesStore) D.get(), (app.device.LocaleProvider) A.get(), (app.logging.Logger) I.get());
    }

    /**
     * Turns an integer id into one binding of the component a, whose fields, factory methods and
     * module accessors the cases use. Ids 0 to 99 are handled in a() and 100 to 106 in b(). A new
     * binding needs an unused id, a case in the method for its hundred, and a field assignment in
     * one of b0 to f0.
     */
    private static final class SwitchingProvider implements dagger.internal.Provider {
      private final AppComponentImpl a;

      private final int b;

      SwitchingProvider(AppComponentImpl a, int b) {
        this.a = a;
        this.b = b;
      }

      /**
       * Each case builds its object anew on every call. Reuse comes only from a
       * DoubleCheck.provider wrapper around the provider, not from this switch.
       */
      private Object a() {
        switch (b) {
          case 0:
            return app.di4.ProvidesNetworkFactory.provide(AppComponentImpl.g(a));
          case 1:
            // a.P() with parentheses is the factory method that builds the CurrencyProvider, not
            // the provider field P (id 15). Casting a.B and a.C calls get() on those fields.
            return app.di.ServicesModule.INSTANCE.provideSearchService(dagger.hilt.android.internal.modules.ApplicationContextModule_ProvideContextFactory.provideContext(AppComponentImpl.h(a)), (app.device.CoroutineDispatcherProvider) a.z_2.get(), a.P(), (ai.prompt.AssistantSettings) a.B.get(),
                (app.time.DateTimeService) a.C.get());
          case 2:
            return new app.device.CoroutineDispatcherProvider();
          case 3:
            return AppComponentImpl.p(a).createLocaleProvider(dagger.hilt.android.internal.modules.ApplicationContextModule_ProvideContextFactory.provideContext(AppComponentImpl.h(a)));
          case 4:
            return new app.assistant.AssistantConfig();
          case 5:
            return AppComponentImpl.m(a).provideDateTimeService();
          case 6:
            return AppComponentImpl.q(a).createLocationTracker(dagger.hilt.android.internal.modules.ApplicationContextModule_ProvideContextFactory.provideContext(AppComponentImpl.h(a)));
          case 7:
            // S (id 21) goes in as DoubleCheck.lazy. Its case needs y, L, J, D and I, and building
            // the tracker dispatcher does not force those until the lazy is read.
            return app.di4.ProvidesHandlerFactory.provide(AppComponentImpl.x(a), (app.tracking2.Tracker) a.K.get(), (app.tracking2.Tracker) a.Q.get(), (app.tracking2.Tracker) a.R.get(),
                dagger.internal.DoubleCheck.lazy(a.S), (app.tracking2.Tracker) a.T.get());
          case 8:
            return app.di4.ProvidesApplicationUseCaseFactory.provide(AppComponentImpl.x(a), dagger.hilt.android.internal.modules.ApplicationContextModule_ProvideApplicationFactory.provideApplication(AppComponentImpl.h(a)), (application.ApplicationInterface) a.F.get(),
                (app.logging.Logger) a.I.get(), (app.session.UserDataManager) a.J.get());
          case 9:
            return app.di4.ProvidesAppConfigFactory.provide(AppComponentImpl.g(a), dagger.hilt.android.internal.modules.ApplicationContextModule_ProvideApplicationFactory.provideApplication(AppComponentImpl.h(a)));
          case 10:
            // Needs the two logger providers and F. None of them needs I, so the combined logger
            // can be built before anything that logs.
            return app.di4.ProvidesLoggerFactory.provide((FirebaseLogger) a.firebaseLoggerProvider.get(), (DatadogLogger) a.datadogLoggerProvider.get(),
                (application.ApplicationInterface) a.F.get());
          case 11:
            return app.di4.ProvidesFirebaseLoggerFactory.provide(dagger.hilt.android.internal.modules.ApplicationContextModule_ProvideContextFactory.provideContext(AppComponentImpl.h(a)), (application.ApplicationInterface) a.F.get());
          case 12:
            return app.di4.ProvidesDatadogLoggerFactory.provide();
          case 13:
            return app.di.ServicesModule.INSTANCE.provideUserRepository(dagger.hilt.android.internal.modules.ApplicationContextModule_ProvideContextFactory.provideContext(AppComponentImpl.h(a)), (app.device.CoroutineDispatcherProvider) a.z_2.get(), (ai.prompt.AssistantSettings) a.B.get());
          case 14:
            return app.di4.ProvidesTrackingUseCaseFactory.provide(AppComponentImpl.x(a), dagger.hilt.android.internal.modules.ApplicationContextModule_ProvideApplicationFactory.provideApplication(AppComponentImpl.h(a)), (application.ApplicationInterface) a.F.get(),
                (app.device.LocaleProvider) a.A.get(), (app.logging.Logger) a.I.get(), (com.raldevio.android.tracking.trackers.amplitude.SessionIdListener) a.P.get(), a.C(), dagger.internal.DoubleCheck.lazy(a.N));
          case 15:
            return app.di4.ProvidesAmplitudeTrackerFactory.provide((FirebaseLogger) a.firebaseLoggerProvider.get(), (DatadogLogger) a.datadogLoggerProvider.get(),
                dagger.internal.DoubleCheck.lazy(a.O));
          case 16:
            return app.di2.CartServiceFactory.create(dagger.internal.DoubleCheck.lazy(a.J), dagger.internal.DoubleCheck.lazy(a.D), dagger.internal.DoubleCheck.lazy(a.L), dagger.internal.DoubleCheck.lazy(a.C), (application.ApplicationInterface) a.F.get(),
                dagger.internal.DoubleCheck.lazy(a.N));
          case 17:
            return app.di.ServicesModule.INSTANCE.provideOrderService(dagger.hilt.android.internal.modules.ApplicationContextModule_ProvideContextFactory.provideContext(AppComponentImpl.h(a)), (app.device.CoroutineDispatcherProvider) a.z_2.get());
          case 18:
            // isDebugBuild() and getIo() are evaluated once, when this case runs. N is
            // DoubleCheck-wrapped, so the values stay fixed for the life of the component.
            return new com.raldevio.android.core.firely.RemoteConfigs(dagger.hilt.android.internal.modules.ApplicationContextModule_ProvideContextFactory.provideContext(AppComponentImpl.h(a)), ((application.ApplicationInterface) a.F.get()).isDebugBuild(), app.remoteconfig.EnrollmentModel.Companion.getInstance(),
                (FirebaseOptions) a.firebaseOptionsProvider.get(), a.moshi(), (app.logging.Logger) a.I.get(),
                ((app.device.CoroutineDispatcherProvider) a.z_2.get()).getIo());
          // Id 19 calls d() on the app.di4.PlatformModule module directly instead of going through a factory
          // method.
          case 19:
            return AppComponentImpl.g(a).provideFirebaseOptions();
          case 20:
            return app.di4.ProvidesLocalUseCaseFactory.provide(AppComponentImpl.x(a), dagger.hilt.android.internal.modules.ApplicationContextModule_ProvideContextFactory.provideContext(AppComponentImpl.h(a)), (app.logging.Logger) a.I.get());
          case 21:
            return app.di4.ProvidesContextUseCaseFactory.provide(AppComponentImpl.x(a), dagger.hilt.android.internal.modules.ApplicationContextModule_ProvideContextFactory.provideContext(AppComponentImpl.h(a)), dagger.internal.DoubleCheck.lazy(a.L), (app.session.UserDataManager) a.J.get(),
                (app.prefs2.PreferencesStore) a.D.get(), dagger.internal.DoubleCheck.lazy(a.I), (kotlinx.coroutines.CoroutineScope) a.y.get(), (app.device.CoroutineDispatcherProvider) a.z_2.get());
          case 22:
            return app.di4.ProvidesCoreUseCaseFactory.provide(AppComponentImpl.x(a), (app.prefs2.PreferencesStore) a.D.get());
          case 23:
            return app.di9.AuthModule.provideAuthManager((app.logging.Logger) a.I.get());
          case 24:
            return app.di9.ReportingModule.provideReporter(AppComponentImpl.l(a), (DatadogLogger) a.datadogLoggerProvider.get(), (app.prefs2.PreferencesStore) a.D.get(),
                (com.raldevio.android.core.firely.RemoteConfigs) a.N.get());
          case 25:
            // f(a) returns the AppModule i. The providers D and Z are passed themselves, so
            // preferences and initializers are resolved by the migrations object.
            return AppComponentImpl.f(a).provideMigrations(a.D, a.Z);
          case 26:
            return AppComponentImpl.f(a).provideInitializers(dagger.hilt.android.internal.modules.ApplicationContextModule_ProvideContextFactory.provideContext(AppComponentImpl.h(a)), (application.ApplicationInterface) a.F.get(),
                a.X, a.Y);
          case 27:
            return AppComponentImpl.y(a).provideWorkManager(dagger.hilt.android.internal.modules.ApplicationContextModule_ProvideContextFactory.provideContext(AppComponentImpl.h(a)));
          case 28:
            return app.di4.ProvidesNotificationManagerFactory.provide(AppComponentImpl.g(a), dagger.hilt.android.internal.modules.ApplicationContextModule_ProvideContextFactory.provideContext(AppComponentImpl.h(a)));
          case 29:
            return di.UseCaseModule.INSTANCE.provideLogoutWorker((app.session.UserDataManager) a.J.get(), a.k0(), (app.logging.Logger) a.I.get(), (app.device.CoroutineDispatcherProvider) a.z_2.get());
          case 30:
            // a.p0() here is the method (a sorter mapper), not the Scheduler field p0. r(a)
            // returns the MapperModule m, which supplies the collector and closer mappers.
            return app.di2.SearchServiceFactory.create(a.napiClient(), a.p0(), app.di.mappers.PipelineCollector.invokeCollector(AppComponentImpl.r(a)), app.di.mappers.PipelineCloser.invokeCloser(AppComponentImpl.r(a)),
                (app.session.UserDataManager) a.J.get(), (app.device.LocaleProvider) a.A.get(), (app.prefs2.PreferencesStore) a.D.get(), (ai.prompt.AssistantSettings) a.B.get());
          case 31:
            // e(a) returns the ApiUrls object k that Builder filled from ApiUrls.instance.
            return AppComponentImpl.e(a).baseUrl();
          case 32:
            // The authenticated client combines six parts: logging (c0), token (j0), server date
            // (l0), force cache (m0), the cache (e0) and the header interceptor (g0).
            return AppComponentImpl.s(a).provideOkHttpClient((okhttp3.logging.HttpLoggingInterceptor) a.c0.get(), (app.network.interceptor.TokenInterceptor) a.j0.get(), (app.network.interceptor.ServerDateInterceptor) a.l0.get(),
                (app.network.interceptor.ForceCacheInterceptor) a.m0.get(), (okhttp3.Cache) a.e0.get(), (okhttp3.Interceptor) a.g0.get());
          case 33:
            return AppComponentImpl.s(a).provideLoggingInterceptor((app.logging.Logger) a.I.get(), (application.ApplicationInterface) a.F.get());
          case 34:
            // a.T0() builds the unauthenticated API through F() and h0, not through n0. That keeps
            // the token interceptor out of the client it needs.
            return AppComponentImpl.s(a).provideTokenInterceptor((auth.AuthSession) a.d0.get(), a.T0());
          case 35:
            return app.di9.CacheModule.provideCacheStore((app.session.UserDataManager) a.J.get(), (app.tracking2.TrackerDispatcher) a.U.get());
          case 36:
            // Shares c0, e0 and g0 with id 32 but leaves out j0, l0 and m0, which is the client
            // F() uses.
            return AppComponentImpl.s(a).provideUnauthenticatedOkHttpClient((okhttp3.logging.HttpLoggingInterceptor) a.c0.get(), (okhttp3.Cache) a.e0.get(), (okhttp3.Interceptor) a.g0.get());
          case 37:
            return AppComponentImpl.s(a).provideHttpCache(dagger.hilt.android.internal.modules.ApplicationContextModule_ProvideContextFactory.provideContext(AppComponentImpl.h(a)));
          case 38:
            return AppComponentImpl.s(a).provideRaldevioHeadersInterceptor((application.ApplicationInterface) a.F.get(), dagger.internal.DoubleCheck.lazy(a.L), (String) a.f0.get());
          case 39:
            // This value, after DoubleCheck, reaches id 38 through f0 as its String argument.
            return app.di.data.NullableStringHolder.INSTANCE.getNullableValue();
          case 40:
            return AppComponentImpl.s(a).provideApiExceptionMapper((app.logging.Logger) a.I.get());
          case 41:
            return AppComponentImpl.s(a).provideServerDateInterceptor((app.time2.TimestampHolder) a.k0.get());
          case 42:
            return app.di.data.ApiServiceProvider.provideApiService();
          case 43:
            return AppComponentImpl.s(a).provideForceCacheInterceptor((app.logging.Logger) a.I.get());
          case 44:
            // The purchase cache q0 goes in as DoubleCheck.lazy, so it is built on first use.
            // a.r0() is the filter mapper method, not the ResultsHolder field.
            return app.di2.SeatServiceFactory.create(dagger.internal.DoubleCheck.lazy(a.q0), a.napiClient(), a.r0(), (app.session.UserDataManager) a.J.get(), (app.time.DateTimeService) a.C.get(),
                (app.logging.Logger) a.I.get());
          case 45:
            return app.storage2.CacheFactory.INSTANCE.createPurchaseCache((io.reactivex.rxjava3.core.Scheduler) a.p0.get(), (app.logging.Logger) a.I.get());
          case 46:
            return AppComponentImpl.u(a).createDispatcher();
          case 47:
            return app.di2.ContextServiceFactory.create(dagger.hilt.android.internal.modules.ApplicationContextModule_ProvideContextFactory.provideContext(AppComponentImpl.h(a)), a.moshi());
          case 48:
            return AppComponentImpl.s(a).provideHttpCacheStore((okhttp3.Cache) a.e0.get());
          case 49:
            // a.R0() is the method returning a DateTimeParser, not the CartPurchaseApi field R0.
            return app.di6.DeeplinkDispatcherProvider.provideDeeplinkDispatcher(a.R0(), (app.time.DateTimeService) a.C.get(), (app.tracking2.TrackerDispatcher) a.U.get(), (app.logging.Logger) a.I.get());
          case 50:
            return app.di6.DeeplinkRouterProvider.provideDeeplinkRouter();
          case 51:
            return app.di9.GatewayModule.provideGatewayManager(dagger.internal.DoubleCheck.lazy(a.I));
          case 52:
            return app.di9.CoreManagerModule.provideCoreManager(AppComponentImpl.o(a), (com.raldevio.android.core.firely.RemoteConfigs) a.N.get(), (app.prefs2.PreferencesStore) a.D.get(),
                (com.raldevio.android.app.managers.LifecycleAwareToggle) a.V.get(), (app.logging.Logger) a.I.get());
          case 53:
            return app.di.providers.VoiceSearchProvider.provideVoiceSearch((app.logging.Logger) a.I.get());
          case 54:
            return app.payment.yuno.YunoProviderFactory.createProvider(dagger.hilt.android.internal.modules.ApplicationContextModule_ProvideContextFactory.provideContext(AppComponentImpl.h(a)), (app.device.LocaleProvider) a.A.get());
          case 55:
            return app.di2.NotificationServiceFactory.create((app.network.api.PlacesApi) a.B0.get(), (app.device.LocaleProvider) a.A.get(), app.di.mappers.PipelineTarget.invokeTarget(AppComponentImpl.r(a)));
          case 56:
            // i(a) returns the ApiModule g. a.E() builds a new authenticated Retrofit each time
            // this unwrapped case runs.
            return AppComponentImpl.i(a).provideAuthenticatedApi(a.E());
          case 57:
            // D0 is unwrapped, but DoubleCheck.lazy(D0) keeps the first search flow it produces
            // for this consumer.
            return app.providers.SearchModule.INSTANCE.provideEarliestSearchFlow(dagger.internal.DoubleCheck.lazy(a.D0), (app.prefs2.PreferencesStore) a.D.get(), (app.device.CoroutineDispatcherProvider) a.z_2.get(), (app.logging.Logger) a.I.get());
          case 58:
            return app.providers.SearchModule.INSTANCE.provideSearchFlow((app.prefs2.PreferencesStore) a.D.get(), (io.reactivex.rxjava3.core.Scheduler) a.p0.get(), (app.logging.Logger) a.I.get());
          case 59:
            return AppComponentImpl.t(a).createPlatformInfo(dagger.hilt.android.internal.modules.ApplicationContextModule_ProvideContextFactory.provideContext(AppComponentImpl.h(a)));
          case 60:
            return app.di9.ReviewStateModule.provideReviewState(AppComponentImpl.n(a), (ReviewManager) a.reviewManagerProvider.get(), (app.time.DateTimeService) a.C.get(),
                (com.raldevio.android.core.firely.RemoteConfigs) a.N.get(), (app.prefs2.PreferencesStore) a.D.get(), (app.logging.Logger) a.I.get());
          case 61:
            return app.di9.ReviewClientModule.provideReviewManager(AppComponentImpl.n(a), dagger.hilt.android.internal.modules.ApplicationContextModule_ProvideContextFactory.provideContext(AppComponentImpl.h(a)));
          case 62:
            return app.di2.RouteServiceFactory.create((com.raldevio.android.core.firely.RemoteConfigs) a.N.get(), (ai.prompt.AssistantSettings) a.B.get(), (app.device.LocaleProvider) a.A.get(), app.di4.ProvidesBaseUrlFactory.provide());
          case 63:
            return app.di9.SessionModule.provideSession(dagger.hilt.android.internal.modules.ApplicationContextModule_ProvideContextFactory.provideContext(AppComponentImpl.h(a)), (application.ApplicationInterface) a.F.get(), (app.logging.Logger) a.I.get());
          case 64:
            return di.UseCaseModule.INSTANCE.provideUserSyncUseCase((app.search.UserSessionService) a.o0.get(), (app.session.UserDataManager) a.J.get(), (app.time.DateTimeService) a.C.get(), (app.tracking2.TrackerDispatcher) a.U.get(),
                (unnamed.SdkInitializer) a.W.get(), (app.logging.Logger) a.I.get());
          case 65:
            return di.UseCaseModule.INSTANCE.provideAccountUseCase((app.search.UserSessionService) a.o0.get(), (app.session.UserDataManager) a.J.get(), (app.time.DateTimeService) a.C.get(), (app.tracking2.TrackerDispatcher) a.U.get(),
                (app.logging.Logger) a.I.get());
          case 66:
            return app.di3.PassengerUseCaseModule.provideGetSavedPassengersUseCase((app.search.SavedPassengerApi) a.M0.get(), (app.search.UserSessionService) a.o0.get(), (app.search3.SearchSource) a.N0.get(), (app.logging.Logger) a.I.get());
          case 67:
            return app.di2.SearchHistoryServiceFactory.create(a.napiClient(), a.A0(), a.Q0());
          case 68:
            return providers.PhoneNumbersModule.INSTANCE.providePhoneNumbersManager((app.prefs2.PreferencesStore) a.D.get(), (app.device.LocaleProvider) a.A.get());
          case 69:
            return app.di2.ConfigServiceFactory.create();
          case 70:
            return app.di8.ServiceProvider.provideService();
          case 71:
            return app.di2.CatalogServiceFactory.create(a.napiClient(), (app.time.DateTimeService) a.C.get(), (app.logging.Logger) a.I.get());
          case 72:
            return app.di.domain.CacheDataSourceProvider.provideCacheDataSource(AppComponentImpl.w(a), (app.device.LocaleProvider) a.A.get());
          case 73:
            return app.di.domain.ContextDataSourceProvider.provideContextDataSource(AppComponentImpl.w(a), dagger.hilt.android.internal.modules.ApplicationContextModule_ProvideContextFactory.provideContext(AppComponentImpl.h(a)), (app.device.LocaleProvider) a.A.get());
          case 74:
            return app.di9.CheckoutModule.provideCheckoutManager((ai.prompt.AssistantSettings) a.B.get(), (com.raldevio.android.core.firely.RemoteConfigs) a.N.get(), (app.prefs2.PreferencesStore) a.D.get(), (application.ApplicationInterface) a.F.get());
          case 75:
            return app.di2.SupportServiceFactory.create(a.napiClient(), a.G0(), a.K0(), (app.device.LocaleProvider) a.A.get());
          case 76:
            return app.di6.ResultsProviderFactory.provideResultsPresenter(a.Q0(), (app.device.LocaleProvider) a.A.get(), (app.logging.Logger) a.I.get());
          case 77:
            // a.B0 and a.X0 are passed as providers, and both are unwrapped. The passenger service
            // therefore gets a new API or mapper from each get() it makes.
            return app.di2.PassengerServiceFactory.create(a.B0, (app.device.LocaleProvider) a.A.get(), a.X0);
          case 78:
            return SearchMappersModule_ProvideSuggestionsMapperFactory.provideSuggestionsMapper(AppComponentImpl.v(a));
          case 79:
            return app.di2.StopServiceFactory.create((app.cache.local.LocationDataSource) a.Z0.get());
          case 80:
            return app.storage2.CacheFactory.INSTANCE.createRecentSearchesCache((io.reactivex.rxjava3.core.Scheduler) a.p0.get(), (app.logging.Logger) a.I.get());
          case 81:
            return app.di2.ReviewServiceFactory.create(a.napiClient(), (app.cache.local.LoyaltyProgramDataSource) a.b1.get(), (app.device.LocaleProvider) a.A.get(), (app.time.DateTimeService) a.C.get());
          case 82:
            return app.storage2.CacheFactory.INSTANCE.createLoyaltyCache((io.reactivex.rxjava3.core.Scheduler) a.p0.get(), (app.logging.Logger) a.I.get());
          case 83:
            // a.J() builds a new PassengerListSubmitter each time id 83 runs, and id 83 is itself
            // unwrapped.
            return app.providers.SearchModule.INSTANCE.provideLocationSearch((app.search.PlacesApi) a.Y0.get(), a.J());
          case 84:
            return app.providers.SearchModule.INSTANCE.provideDefaultStringProvider();
          case 85:
            return app.di.domain.SettingsDataSourceProvider.provideSettingsDataSource(AppComponentImpl.w(a), (app.device.LocaleProvider) a.A.get());
          case 86:
            // Of the five providers passed, C and D are cached, while F0, I0 and g1 are unwrapped
            // and give fresh objects per get().
            return app.di.domain.FareSearchUseCaseProvider.provideFareSearchUseCase(a.F0, a.I0, a.C, a.g1, a.D);
          case 87:
            return app.di.domain.RemoteDataSourceProvider.provideRemoteDataSource(AppComponentImpl.w(a), (app.device.LocaleProvider) a.A.get());
          case 88:
            // Builds the controller from q1 (id 89), z0, J, A, p1 (id 96), o1 (id 97) and the
            // context. Id 89's first get() in turn pulls l1, m1, i1, n1 and O.
            return new mivonix.MivoNixController((com.raldevio.voicesearch.MivoNix) a.q1.get(),
                (com.raldevio.voicesearch.MivoNixState) a.z0.get(), (app.session.UserDataManager) a.J.get(), (app.device.LocaleProvider) a.A.get(),
                (app.voicesearch.AgentConfigurationProvider) a.p1.get(), (ai.prompt.PromptTemplates) a.o1.get(), dagger.hilt.android.internal.modules.ApplicationContextModule_ProvideContextFactory.provideContext(AppComponentImpl.h(a)));
          case 89:
            return app.di.providers.VoiceSearchControllerProvider.provideVoiceSearchController((app.cart.VoiceSearchFormPresenter) a.l1.get(), (app.cart.AddTripToCartUseCase) a.m1.get(),
                (com.raldevio.voicesearch.MivoNixState) a.z0.get(), (com.raldevio.voicesearch.MivoNixMemory) a.i1.get(),
                (app.logging.Logger) a.I.get(), (ai.live.LiveSessionProvider) a.n1.get(), (app.tracking2.TrackerDispatcher) a.U.get(), (app.voicesearch.AgentConfigurationProvider) a.p1.get(),
                (app.search.AuthTokenService) a.O.get(), (app.time.DateTimeService) a.C.get(), (app.device.CoroutineDispatcherProvider) a.z_2.get());
          case 90:
            return app.di.providers.ResultsControllerProvider.provideResultsController((com.raldevio.voicesearch.MivoNixMemory) a.i1.get(), (app.time.DateTimeParser) a.j1.get(),
                (app.time.BaseDateFormatter) a.k1.get(), (app.search.PlacesApi) a.Y0.get(), a.N(), a.W0(),
                (com.raldevio.voicesearch.MivoNixState) a.z0.get(), (app.search.SearchSessionStore) a.E0.get());
          case 91:
            return app.di.providers.VoiceSearchConfigProvider.provideVoiceSearchConfig();
          case 92:
            return app.di.providers.CacheProvider.provideCache((app.device.LocaleProvider) a.A.get());
          case 93:
            return app.di.providers.SearchCacheProvider.provideSearchCache((app.device.LocaleProvider) a.A.get());
          case 94:
            // a.H() runs here, so this search service holds its own CartTripApi and NapiClient
            // stack.
            return app.di.providers.SearchServiceProvider.provideSearchService(a.napiClient(), (app.prefs2.PreferencesStore) a.D.get(), a.H(), (com.raldevio.voicesearch.MivoNixMemory) a.i1.get(),
                (app.device.LocaleProvider) a.A.get(), (app.checkout.payment.SupportedPaymentProviderSource) a.Q0.get(), (com.raldevio.voicesearch.MivoNixState) a.z0.get());
          case 95:
            return app.di.providers.JourneyRepositoryProvider.provideJourneyRepository((app.logging.Logger) a.I.get());
          case 96:
            return new app.voicesearch.AgentConfigurationProvider((com.raldevio.android.core.firely.RemoteConfigs) a.N.get(), (app.logging.Logger) a.I.get(), (app.session.UserDataManager) a.J.get(),
                (ai.prompt.PromptTemplates) a.o1.get());
          case 97:
            return app.di.providers.TrackingClientProvider.provideTrackingClient((ai.prompt.AssistantSettings) a.B.get());
          case 98:
            // j(a) returns the CancellationModule v_2. s1 (id 99) and t1 (id 100) come from the
            // same module, read through two separate providers.
            return app.di.trips.TripRoutesModule.provideTripRoutes(AppComponentImpl.j(a), (app.search.PurchaseManager) a.s0.get(), (app.search.UserSessionService) a.o0.get(), (app.functions.Mapper) a.s1.get(),
                (app.functions.Mapper) a.t1.get(), (app.functions.Mapper) a.i0.get());
          case 99:
            return app.di.trips.TripLookupModule.provideTripLookup(AppComponentImpl.j(a), (app.logging.Logger) a.I.get());
          // An id in 0 to 99 that has no case above lands here, with the id as the error message.
          default:
            throw new AssertionError(b);
        }
      }

      /**
       * Handles ids 100 to 106. Ids 107 to 199 fall to this default.
       */
      private Object b() {
        switch (b) {
          case 100:
            return app.di.trips.TripStatusModule.provideTripStatus(AppComponentImpl.j(a));
          case 101:
            return app.di2.UserServiceFactory.create(a.napiClient());
          case 102:
            return app.di2.LocaleServiceFactory.create();
          case 103:
            return app.di9.BookingModule.provideBookingManager(dagger.hilt.android.internal.modules.ApplicationContextModule_ProvideContextFactory.provideContext(AppComponentImpl.h(a)), (download.FileResolver) a.x1.get(), (app.search.PurchaseManager) a.s0.get(),
                (app.logging.Logger) a.I.get(), (app.time.DateTimeService) a.C.get(), (app.cache.local.TicketsStore) a.y1.get());
          case 104:
            return AppComponentImpl.s(a).provideNetworkFetcher((okhttp3.OkHttpClient) a.h0.get(), (app.functions.Mapper) a.i0.get());
          case 105:
            return app.storage2.CacheFactory.INSTANCE.createTicketCache((io.reactivex.rxjava3.core.Scheduler) a.p0.get(), (app.logging.Logger) a.I.get());
          case 106:
            return app.di8.NamedServiceProvider.provideNamedService(AppComponentImpl.z(a), app.di4.ProvidesBaseUrlFactory.provide());
          default:
            throw new AssertionError(b);
        }
      }

      /**
       * Worked example: id 106 gives 106 / 100 = 1, so b() runs case 106. Id 42 gives 0 and goes
       * to a(). An id of 200 or more reaches this default. Java truncates negative division toward
       * zero, so a small negative id such as -5 goes to a() and its default; both throw
       * AssertionError.
       */
      @Override
      public Object get() {
        // Provider ids are handled in blocks of 100 per method.
        switch (b / 100) {
          case 0:
            return a();
          case 1:
            return b();
          default:
            throw new AssertionError(b);
        }
      }
    }
  }

  /**
   * Fragment-level component. Every fragment member it injects comes from AppComponentImpl's
   * provider fields or factory methods; b and c are kept for the builder chain and the view-model
   * factory.
   */
  private static final class FragmentComponentImpl extends app.di4.ScreenComponentBase {
    private final FragmentComponentImpl d = this;

    private final AppComponentImpl a;

    private final ActivityRetainedComponentImpl b;

    private final ActivityComponentImpl c;

    FragmentComponentImpl(AppComponentImpl a,
        ActivityRetainedComponentImpl b, ActivityComponentImpl c, Fragment fragment) {
      this.a = a;
      this.b = b;
      this.c = c;
    }

    private account2.AuthDialogFragment E(account2.AuthDialogFragment instance) {
      instance.customTabsManager = (com.raldevio.android.app.managers.UrlNavigator) a.x0.get();
      instance.tracker = (app.tracking2.TrackerDispatcher) a.U.get();
      return instance;
    }

    private account2.AuthenticationStartFragment F(account2.AuthenticationStartFragment instance) {
      instance.tracker = (app.tracking2.TrackerDispatcher) a.U.get();
      return instance;
    }

    private CartTripDetailsDialogFragment injectCartTripDetailsDialogFragment(
        CartTripDetailsDialogFragment instance) {
      instance.customTabsManager = (com.raldevio.android.app.managers.UrlNavigator) a.x0.get();
      instance.tracker = (app.tracking2.TrackerDispatcher) a.U.get();
      return instance;
    }

    /**
     * a.moshi() gives this fragment its own Moshi. P0 is the shared CartStateStore, so the
     * fragment and the checkout view models see the same cart state.
     */
    private CheckoutFragment injectCheckoutFragment(CheckoutFragment instance) {
      instance.tracker = (app.tracking2.TrackerDispatcher) a.U.get();
      instance.logger = (app.logging.Logger) a.I.get();
      instance.localeProvider = (app.device.LocaleProvider) a.A.get();
      instance.moshi = a.moshi();
      instance.googleServicesManager = (com.raldevio.android.app.managers.CoroutineDownloader) a.J0.get();
      instance.customTabsManager = (com.raldevio.android.app.managers.UrlNavigator) a.x0.get();
      instance.checkoutRepository = (app.search.CartStateStore) a.P0.get();
      return instance;
    }

    private ClassFareSelectionFragment injectClassFareSelectionFragment(ClassFareSelectionFragment instance) {
      instance.customTabsManager = (com.raldevio.android.app.managers.UrlNavigator) a.x0.get();
      instance.tracker = (app.tracking2.TrackerDispatcher) a.U.get();
      return instance;
    }

    private DepartureDetailFragment injectDepartureDetailFragment(DepartureDetailFragment instance) {
      instance.customTabsManager = (com.raldevio.android.app.managers.UrlNavigator) a.x0.get();
      instance.tracker = (app.tracking2.TrackerDispatcher) a.U.get();
      return instance;
    }

    private HelpFragment injectHelpFragment(HelpFragment instance) {
      instance.customTabsManager = (com.raldevio.android.app.managers.UrlNavigator) a.x0.get();
      return instance;
    }

    private com.raldevio.android.app.features.search.SearchDialogFragment L(com.raldevio.android.app.features.search.SearchDialogFragment instance) {
      instance.tracker = (app.tracking2.TrackerDispatcher) a.U.get();
      return instance;
    }

    private LoyaltyProfileFragment injectLoyaltyProfileFragment(LoyaltyProfileFragment instance) {
      instance.customTabsManager = (com.raldevio.android.app.managers.UrlNavigator) a.x0.get();
      instance.appFeatures = (ai.prompt.AssistantSettings) a.B.get();
      return instance;
    }

    private MyTripsFragment injectMyTripsFragment2(MyTripsFragment instance) {
      instance.customTabsManager = (com.raldevio.android.app.managers.UrlNavigator) a.x0.get();
      instance.tracker = (app.tracking2.TrackerDispatcher) a.U.get();
      return instance;
    }

    private PassengerQuestionsDialogFragment injectPassengerQuestionsDialogFragment(
        PassengerQuestionsDialogFragment instance) {
      instance.tracker = (app.tracking2.TrackerDispatcher) a.U.get();
      // F0 is unwrapped, so this assignment triggers a fresh createPlatformInfo call for each
      // dialog instance.
      instance.resources = (app.resources3.ResourceProvider) a.F0.get();
      instance.customTabsManager = (com.raldevio.android.app.managers.UrlNavigator) a.x0.get();
      return instance;
    }

    private com.raldevio.android.app.features.search.PassengersPickerDialogFragment P(com.raldevio.android.app.features.search.PassengersPickerDialogFragment instance) {
      instance.customTabsManager = (com.raldevio.android.app.managers.UrlNavigator) a.x0.get();
      return instance;
    }

    private com.raldevio.android.app.features.results.ResultsFiltersFragment Q(com.raldevio.android.app.features.results.ResultsFiltersFragment instance) {
      instance.tracker = (app.tracking2.TrackerDispatcher) a.U.get();
      // a.A() is the factory method, so each ResultsFiltersFragment gets a new hour formatter.
      instance.hourFormatter = a.A();
      return instance;
    }

    private SearchFragment injectSearchFragment(SearchFragment instance) {
      instance.tracker = (app.tracking2.TrackerDispatcher) a.U.get();
      instance.logger = (app.logging.Logger) a.I.get();
      instance.preferences = (application.ApplicationInterface) a.F.get();
      // Here B goes in through dagger.internal.DoubleCheck.lazy rather than B.get(), unlike most members.
      instance.appFeatures = dagger.internal.DoubleCheck.lazy(a.B);
      instance.mivoNixLiveDataState = (com.raldevio.voicesearch.MivoNixState) a.z0.get();
      return instance;
    }

    private SearchResultsFragment injectSearchResultsFragment(SearchResultsFragment instance) {
      instance.tracker = (app.tracking2.TrackerDispatcher) a.U.get();
      instance.logger = (app.logging.Logger) a.I.get();
      instance.coroutineDispatcherProvider = (app.device.CoroutineDispatcherProvider) a.z_2.get();
      return instance;
    }

    private SeatSelectionDialogFragment injectSeatSelectionDialogFragment(
        SeatSelectionDialogFragment instance) {
      instance.tracker = (app.tracking2.TrackerDispatcher) a.U.get();
      return instance;
    }

    private SettingsFragment injectSettingsFragment2(SettingsFragment instance) {
      instance.customTabsManager = (com.raldevio.android.app.managers.UrlNavigator) a.x0.get();
      return instance;
    }

    private SpreedlyPaymentDialogFragment injectSpreedlyPaymentDialogFragment(
        SpreedlyPaymentDialogFragment instance) {
      instance.logger = (app.logging.Logger) a.I.get();
      instance.remoteConfigs = (com.raldevio.android.core.firely.RemoteConfigs) a.N.get();
      instance.resources = (app.resources3.ResourceProvider) a.F0.get();
      return instance;
    }

    private com.raldevio.android.app.features.trips.TripCancellationDialogFragment W(com.raldevio.android.app.features.trips.TripCancellationDialogFragment instance) {
      instance.customTabsManager = (com.raldevio.android.app.managers.UrlNavigator) a.x0.get();
      instance.featureFlags = (app.resources3.ResourceProvider) a.F0.get();
      instance.tracker = (app.tracking2.TrackerDispatcher) a.U.get();
      return instance;
    }

    private com.raldevio.android.app.features.trips.TripDetailsRequirementsDialogFragment X(com.raldevio.android.app.features.trips.TripDetailsRequirementsDialogFragment instance) {
      instance.customTabsManager = (com.raldevio.android.app.managers.UrlNavigator) a.x0.get();
      return instance;
    }

    private account2.VerificationRequiredDialogFragment Y(account2.VerificationRequiredDialogFragment instance) {
      instance.tracker = (app.tracking2.TrackerDispatcher) a.U.get();
      return instance;
    }

    @Override
    public void injectTripCancellationDialogFragment(com.raldevio.android.app.features.trips.TripCancellationDialogFragment fragment) {
      W(fragment);
    }

    @Override
    public void injectMyTripsFragment(MyTripsFragment fragment) {
      injectMyTripsFragment2(fragment);
    }

    @Override
    public void inject(LoyaltyProfileFragment fragment) {
      injectLoyaltyProfileFragment(fragment);
    }

    @Override
    public void inject(ClassFareSelectionFragment fragment) {
      injectClassFareSelectionFragment(fragment);
    }

    /**
     * Delegates to the activity component, so fragments use the activity's view-model key map and
     * a new ViewModelComponentBuilder on each call.
     */
    @Override
    public dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories.InternalFactoryFactory getHiltInternalFactoryFactory() {
      return c.getHiltInternalFactoryFactory();
    }

    /**
     * This override and the others with empty bodies (analytics consent, onboarding start, account
     * deletion, price change, ClassFareSelectionFragment2, consent settings, account details) set
     * no members.
     */
    @Override
    public void inject(com.raldevio.android.app.features.profile.SavedPassengersFragment fragment) {
    }

    @Override
    public void injectPage(com.raldevio.android.app.features.onboarding.AnalyticsConsentOnboardingFragment fragment) {
    }

    @Override
    public void inject(DepartureDetailFragment fragment) {
      injectDepartureDetailFragment(fragment);
    }

    @Override
    public void inject(com.raldevio.android.app.features.search.PassengersPickerDialogFragment fragment) {
      P(fragment);
    }

    @Override
    public void injectFragment(com.raldevio.android.app.features.onboarding.OnboardingStartFragment fragment) {
    }

    @Override
    public void bindPresenter(account2.AccountDeletionDialogFragment fragment) {
    }

    @Override
    public void injectScreen(com.raldevio.android.app.features.results.ResultsFiltersFragment fragment) {
      Q(fragment);
    }

    @Override
    public void attach(account2.AuthDialogFragment fragment) {
      E(fragment);
    }

    @Override
    public void injectSearchFragment(com.raldevio.android.app.features.search.SearchDialogFragment fragment) {
      L(fragment);
    }

    @Override
    public void attachController(account2.VerificationRequiredDialogFragment fragment) {
      Y(fragment);
    }

    @Override
    public void injectSettingsFragment(SettingsFragment fragment) {
      injectSettingsFragment2(fragment);
    }

    @Override
    public void injectCartTripDetails(CartTripDetailsDialogFragment fragment) {
      injectCartTripDetailsDialogFragment(fragment);
    }

    @Override
    public void inject(HelpFragment fragment) {
      injectHelpFragment(fragment);
    }

    @Override
    public void inject(SearchResultsFragment fragment) {
      injectSearchResultsFragment(fragment);
    }

    @Override
    public void injectTripDetailsRequirementsDialogFragment(com.raldevio.android.app.features.trips.TripDetailsRequirementsDialogFragment fragment) {
      X(fragment);
    }

    @Override
    public void injectTripTicketsDialogFragment(com.raldevio.android.app.features.trips.TripTicketsDialogFragment fragment) {
      // Sets the member inline rather than through a private inject method.
      fragment.customTabsManager = (com.raldevio.android.app.managers.UrlNavigator) a.x0.get();
    }

    @Override
    public void inject(SpreedlyPaymentDialogFragment fragment) {
      injectSpreedlyPaymentDialogFragment(fragment);
    }

    @Override
    public void injectSeatSelection(com.raldevio.android.app.features.checkout.PriceChangeBottomSheetDialogFragment fragment) {
    }

    @Override
    public void inject(com.raldevio.android.app.features.results.ClassFareSelectionFragment2 fragment) {
    }

    @Override
    public void bindView(account2.AuthenticationStartFragment fragment) {
      F(fragment);
    }

    @Override
    public void inject(com.raldevio.android.app.features.settings.AnalyticsConsentSettingsDialogFragment fragment) {
    }

    @Override
    public void injectPassengerQuestions(PassengerQuestionsDialogFragment fragment) {
      injectPassengerQuestionsDialogFragment(fragment);
    }

    @Override
    public void injectSeatSelectionDialog(SeatSelectionDialogFragment fragment) {
      injectSeatSelectionDialogFragment(fragment);
    }

    @Override
    public void inject(SearchFragment fragment) {
      injectSearchFragment(fragment);
    }

    @Override
    public void injectCheckout(CheckoutFragment fragment) {
      injectCheckoutFragment(fragment);
    }

    @Override
    public void injectProfile(com.raldevio.android.app.features.profile.AccountDetailsFragment fragment) {
    }
  }

  /**
   * View-model component. Each view model has an unwrapped SwitchingProvider, except E, so each
   * get() constructs a new view model object. b and c give app-level and retained bindings, and a
   * is the SavedStateHandle passed into most view models.
   */
  private static final class ViewModelComponentImpl extends app.di4.ViewModelComponentBase {
    /**
     * Mapping of fields to ids: e to C are ids 0 to 24 in field order, D is 25, F is 26, E is 27,
     * and G to P are 28 to 37.
     */
    dagger.internal.Provider e;

    dagger.internal.Provider f;

    dagger.internal.Provider g;

    dagger.internal.Provider h;

    dagger.internal.Provider i;

    dagger.internal.Provider j;

    dagger.internal.Provider k;

    dagger.internal.Provider l;

    dagger.internal.Provider m;

    dagger.internal.Provider n;

    dagger.internal.Provider o;

    dagger.internal.Provider p;

    dagger.internal.Provider q;

    dagger.internal.Provider r;

    dagger.internal.Provider s;

    dagger.internal.Provider t;

    dagger.internal.Provider u;

    dagger.internal.Provider v;

    dagger.internal.Provider w;

    dagger.internal.Provider x;

    dagger.internal.Provider y;

    dagger.internal.Provider z_2;

    dagger.internal.Provider A;

    dagger.internal.Provider B;

    dagger.internal.Provider C;

    dagger.internal.Provider D;

    dagger.internal.Provider E;

    dagger.internal.Provider F;

    dagger.internal.Provider G;

    dagger.internal.Provider H;

    dagger.internal.Provider I;

    dagger.internal.Provider J;

    dagger.internal.Provider K;

    dagger.internal.Provider L;

    dagger.internal.Provider M;

    dagger.internal.Provider N;

    dagger.internal.Provider O;

    dagger.internal.Provider P;

    private final ViewModelComponentImpl d = this;

    private final AppComponentImpl b;

    private final ActivityRetainedComponentImpl c;

    private final SavedStateHandle a;

    /**
     * Stores parents and handle, then d() and e() only create provider objects. Nothing is built
     * until Hilt reads the view model map.
     */
    ViewModelComponentImpl(AppComponentImpl b, ActivityRetainedComponentImpl c,
        SavedStateHandle a, dagger.hilt.android.ViewModelLifecycle lifecycle) {
      this.b = b;
      this.c = c;
      this.a = a;
      d(a, lifecycle);
      e(a, lifecycle);
    }

    static SavedStateHandle c(ViewModelComponentImpl component) {
      return component.a;
    }

    /**
     * Ids 0 to 24, one provider per field from e to C, none wrapped in DoubleCheck.
     */
    private void d(SavedStateHandle handle, dagger.hilt.android.ViewModelLifecycle lifecycle) {
      this.e = new SwitchingProvider(b, c, d, 0);
      this.f = new SwitchingProvider(b, c, d, 1);
      this.g = new SwitchingProvider(b, c, d, 2);
      this.h = new SwitchingProvider(b, c, d, 3);
      this.i = new SwitchingProvider(b, c, d, 4);
      this.j = new SwitchingProvider(b, c, d, 5);
      this.k = new SwitchingProvider(b, c, d, 6);
      this.l = new SwitchingProvider(b, c, d, 7);
      this.m = new SwitchingProvider(b, c, d, 8);
      this.n = new SwitchingProvider(b, c, d, 9);
      this.o = new SwitchingProvider(b, c, d, 10);
      this.p = new SwitchingProvider(b, c, d, 11);
      this.q = new SwitchingProvider(b, c, d, 12);
      this.r = new SwitchingProvider(b, c, d, 13);
      this.s = new SwitchingProvider(b, c, d, 14);
      this.t = new SwitchingProvider(b, c, d, 15);
      this.u = new SwitchingProvider(b, c, d, 16);
      this.v = new SwitchingProvider(b, c, d, 17);
      this.w = new SwitchingProvider(b, c, d, 18);
      this.x = new SwitchingProvider(b, c, d, 19);
      this.y = new SwitchingProvider(b, c, d, 20);
      this.z_2 = new SwitchingProvider(b, c, d, 21);
      this.A = new SwitchingProvider(b, c, d, 22);
      this.B = new SwitchingProvider(b, c, d, 23);
      this.C = new SwitchingProvider(b, c, d, 24);
    }

    /**
     * Ids 25 to 37. Here the field order differs from the id order around E and F.
     */
    private void e(SavedStateHandle handle, dagger.hilt.android.ViewModelLifecycle lifecycle) {
      this.D = new SwitchingProvider(b, c, d, 25);
      // E (id 27) is the only provider wrapped in dagger.internal.DoubleCheck.provider, and case 26 reads it through c.E.get()
      // instead of building it inline.
      this.E = dagger.internal.DoubleCheck.provider(new SwitchingProvider(b, c, d, 27));
      this.F = new SwitchingProvider(b, c, d, 26);
      this.G = new SwitchingProvider(b, c, d, 28);
      this.H = new SwitchingProvider(b, c, d, 29);
      this.I = new SwitchingProvider(b, c, d, 30);
      this.J = new SwitchingProvider(b, c, d, 31);
      this.K = new SwitchingProvider(b, c, d, 32);
      this.L = new SwitchingProvider(b, c, d, 33);
      this.M = new SwitchingProvider(b, c, d, 34);
      this.N = new SwitchingProvider(b, c, d, 35);
      this.O = new SwitchingProvider(b, c, d, 36);
      this.P = new SwitchingProvider(b, c, d, 37);
    }

    /**
     * Keys are class-name strings handled by Dagger's LazyClassKeyMap. There are 37 names, paired
     * with providers e to P except E, which serves only case 26. A name that differs from the real
     * class name by one character is not matched. Guava's builder throws IllegalArgumentException
     * at build() on a repeated key.
     */
    @Override
    public Map getHiltViewModelMap() {
      return dagger.internal.LazyClassKeyMap.of(ImmutableMap.<String, Object>builderWithExpectedSize(37).put("account2.AccountDeletionViewModel", e)
          .put("com.raldevio.android.app.features.onboarding.OnboardingViewModel2", f).put("account2.AuthenticationViewModel", g).put("com.raldevio.android.app.features.checkout.CheckoutChargesViewModel", h)
          .put("com.raldevio.android.app.features.checkout.CheckoutTravelAddonsViewModel", i).put("com.raldevio.android.app.features.checkout.CheckoutViewModel", j).put("com.raldevio.android.app.features.results.ClassFareSelectionViewModel", k)
          .put("com.raldevio.android.app.features.confirmation.ConfirmationViewModel", l)
          .put("com.raldevio.android.app.features.results.CurrenciesViewModel", m).put("com.raldevio.android.app.features.results.DateTabsViewModel", n)
          .put("com.raldevio.android.app.features.deeplink.DeeplinkDriverViewModel", o).put("com.raldevio.android.app.features.results.DepartureDetailsViewModel", p).put("com.raldevio.android.app.features.help.HelpViewModel", q)
          .put("com.raldevio.android.app.features.search.LocationSearchViewModel", r).put("com.raldevio.android.app.features.loyalty.LoyaltyViewModel", s).put("com.raldevio.android.app.features.loyalty.LoyaltyDialogViewModel", t).put("search.ui.NearbySuggestionsViewModel", u).put("com.raldevio.android.app.managers.notifications.NotificationsBannerViewModel", v)
          .put("com.raldevio.android.app.features.onboarding.OnboardingViewModel", w).put("com.raldevio.android.app.features.checkout.PassengerQuestionsViewModel", x).put("com.raldevio.android.app.features.search.PassengerPickerViewModel", y)
          .put("com.raldevio.android.app.features.profile.ProfileViewModel", z_2).put("search.ui.RecentlyBookedSuggestionsViewModel", A).put("com.raldevio.android.app.features.results.ResultsFilterViewModel", B)
          .put("com.raldevio.android.app.features.profile.SavedPassengersViewModel", C).put("com.raldevio.android.app.features.results.SearchResultsViewModel", D).put("com.raldevio.android.app.features.search.SearchViewModel", F).put("app.checkout.seats.SeatSelectionViewModel", G).put("com.raldevio.android.app.features.settings.SettingsViewModel", H).put("com.raldevio.android.app.startup.StartupDispatcherViewModel", I)
          .put("com.raldevio.android.app.features.trips.TripCancellationViewModel", J).put("com.raldevio.android.app.features.trips.TripDetailsViewModel", K).put("com.raldevio.android.app.features.trips.TripsViewModel", L).put("account2.EmailVerificationViewModel", M)
          .put("com.raldevio.android.app.features.onboarding.VerifyUserViewModel", N).put("ixnodex.IxnoDexViewModel", O).put("com.raldevio.android.app.payment.yuno.YunoPaymentViewModel", P).build());
    }

    /**
     * No assisted view models, so the assisted map is empty.
     */
    @Override
    public Map getHiltViewModelAssistedMap() {
      return ImmutableMap.of();
    }

    /**
     * A new payment result handler with a new Moshi on each call. Only CheckoutViewModel's case 5
     * uses it.
     */
    com.raldevio.android.app.payment.yuno.YunoPaymentResultHandler f() {
      return new com.raldevio.android.app.payment.yuno.YunoPaymentResultHandler(b.moshi());
    }

    /**
     * In this class a is the app component, b the retained component and c the view-model
     * component. So b.t() is the retained component's t(), not a field of AppComponentImpl.
     */
    private static final class SwitchingProvider implements dagger.internal.Provider {
      private final AppComponentImpl a;

      private final ActivityRetainedComponentImpl b;

      private final ViewModelComponentImpl c;

      private final int d;

      SwitchingProvider(AppComponentImpl a,
          ActivityRetainedComponentImpl b, ViewModelComponentImpl c, int d) {
        this.a = a;
        this.b = b;
        this.c = c;
        this.d = d;
      }

      @Override
      public Object get() {
        // A single switch over ids 0 to 37 with no hundreds split. An id outside that range throws
        // AssertionError from the default.
        switch (d) {
          case 0:
            return new account2.AccountDeletionViewModel(a.R(), b.s(), (ai.prompt.AssistantSettings) a.B.get(), (app.resources3.ResourceProvider) a.F0.get(), ViewModelComponentImpl.c(c),
                (app.time.DateTimeService) a.C.get(), (app.tracking2.TrackerDispatcher) a.U.get());
          case 1:
            return new com.raldevio.android.app.features.onboarding.OnboardingViewModel2((app.tracking2.TrackerDispatcher) a.U.get(),
                (app.prefs2.PreferencesStore) a.D.get(), (unnamed.SdkInitializer) a.W.get(), ViewModelComponentImpl.c(c));
          case 2:
            return new account2.AuthenticationViewModel(a.K0, a.L0, a.getSavedPassengersUseCaseProvider,
                a.o0, a.I0, a.J0, (app.device.CoroutineDispatcherProvider) a.z_2.get(), (app.resources3.ResourceProvider) a.F0.get(),
                a.I, ViewModelComponentImpl.c(c), a.U);
          case 3:
            return new com.raldevio.android.app.features.checkout.CheckoutChargesViewModel((app.search.CartStateStore) a.P0.get(), b.t(), a.D(),
                a.c1(), a.a1(), a.l1(), a.h1(), app.di.checkout.CheckoutPaymentMethodsProvider.provideCheckoutPaymentMethods(AppComponentImpl.k(a)), (app.tracking2.TrackerDispatcher) a.U.get(),
                (app.logging.Logger) a.I.get(), (app.resources3.ResourceProvider) a.F0.get(), ViewModelComponentImpl.c(c));
          case 4:
            return new com.raldevio.android.app.features.checkout.CheckoutTravelAddonsViewModel((app.search.CartStateStore) a.P0.get(), a.T(), a.g1(),
                a.m1(), app.di.checkout.CheckoutPaymentOptionsProvider.provideCheckoutPaymentOptions(AppComponentImpl.k(a)), ViewModelComponentImpl.c(c), (app.tracking2.TrackerDispatcher) a.U.get(),
                (app.resources3.ResourceProvider) a.F0.get(), (app.logging.Logger) a.I.get());
          case 5:
            // Builds this view model from more than twenty arguments, including six separate H()
            // stacks and one fresh result handler from c.f(). Each CheckoutViewModel instance
            // makes several network client objects when constructed.
            return new com.raldevio.android.app.features.checkout.CheckoutViewModel(a.initializeCheckoutUseCase(),
                a.initializePaymentSessionUseCase(), app.di.checkout.CheckoutSummaryUseCaseProvider.provideCheckoutSummaryUseCase(AppComponentImpl.k(a)), a.n1(),
                a.checkIfCartIsAlreadyBoughtUseCase(), a.confirmPriceChangeUseCase(), a.L(), a.b1(), b.t(),
                a.processPaymentUseCase(), a.G(), a.U(), a.J0(), (app.checkout.payment.SupportedPaymentProviderSource) a.Q0.get(), (app.search.CartStateStore) a.P0.get(),
                (app.search.PurchaseManager) a.s0.get(), (app.search.SearchSessionStore) a.E0.get(), (com.raldevio.android.app.managers.CoroutineDownloader) a.J0.get(),
                (app.search.PurchaseUrlFactory) a.I0.get(), (app.search3.SearchSource) a.N0.get(), c.f(), (app.resources3.ResourceProvider) a.F0.get(),
                ViewModelComponentImpl.c(c), (app.tracking2.TrackerDispatcher) a.U.get(), (app.logging.Logger) a.I.get());
          case 6:
            return new com.raldevio.android.app.features.results.ClassFareSelectionViewModel((app.search.SearchSessionStore) a.E0.get(), a.B0(), (app.logging.Logger) a.I.get(),
                (app.resources3.ResourceProvider) a.F0.get(), (app.tracking2.TrackerDispatcher) a.U.get(), (ai.prompt.AssistantSettings) a.B.get(), ViewModelComponentImpl.c(c));
          case 7:
            // Constructs a new ObserveUserStatusUseCase over the shared session service. It also
            // takes b.l(), which builds several mappers through the retained component.
            return new com.raldevio.android.app.features.confirmation.ConfirmationViewModel((app.search.PurchaseManager) a.s0.get(),
                b.fetchPurchaseAndPollTicketStatusUseCase(), new usecase.ObserveUserStatusUseCase((app.search.UserSessionService) a.o0.get()), b.l(), (app.search.UserSessionService) a.o0.get(),
                (app.search.ResultsHolder) a.r0.get(), (app.prefs2.PreferencesStore) a.D.get(), (com.raldevio.android.app.managers.PreferenceStore) a.U0.get(), (app.search.PurchaseUrlFactory) a.I0.get(),
                (app.tracking2.TrackerDispatcher) a.U.get(), (app.device.LocaleProvider) a.A.get(), (app.resources3.ResourceProvider) a.F0.get(), (app.logging.Logger) a.I.get(),
                ViewModelComponentImpl.c(c));
          case 8:
            return new com.raldevio.android.app.features.results.CurrenciesViewModel(b.q(), (app.prefs2.PreferencesStore) a.D.get(),
                (app.resources3.ResourceProvider) a.F0.get(), ViewModelComponentImpl.c(c), (ai.prompt.AssistantSettings) a.B.get(), (app.tracking2.TrackerDispatcher) a.U.get());
          case 9:
            return new com.raldevio.android.app.features.results.DateTabsViewModel((app.device.LocaleProvider) a.A.get(), (app.time.DateTimeService) a.C.get(), ViewModelComponentImpl.c(c));
          case 10:
            return new com.raldevio.android.app.features.deeplink.DeeplinkDriverViewModel(a.validateAndEnhanceSearchParamsUseCase(), (app.logging.Logger) a.I.get());
          case 11:
            return new com.raldevio.android.app.features.results.DepartureDetailsViewModel((app.search.SearchSessionStore) a.E0.get(), a.V(), a.y0(), a.F0(),
                (deeplink.DeeplinkUrlFactory) a.W0.get(), (ai.prompt.AssistantSettings) a.B.get(), (app.logging.Logger) a.I.get(), (app.resources3.ResourceProvider) a.F0.get(),
                (app.tracking2.TrackerDispatcher) a.U.get(), ViewModelComponentImpl.c(c));
          case 12:
            return new com.raldevio.android.app.features.help.HelpViewModel((com.raldevio.android.core.firely.RemoteConfigs) a.N.get(), (app.resources3.ResourceProvider) a.F0.get(),
                (app.search.PurchaseUrlFactory) a.I0.get(), (ai.prompt.AssistantSettings) a.B.get(), (app.tracking2.TrackerDispatcher) a.U.get(), ViewModelComponentImpl.c(c));
          case 13:
            return new com.raldevio.android.app.features.search.LocationSearchViewModel((app.search.PlacesApi) a.Y0.get(), (app.location.DisplayConfig) a.E.get(),
                a.X(), a.j1(), a.K(), a.Y0(), (app.resources3.ResourceProvider) a.F0.get(), (app.logging.Logger) a.I.get(),
                (app.tracking2.TrackerDispatcher) a.U.get(), (app.device.LocaleProvider) a.A.get(), (kotlinx.coroutines.CoroutineScope) a.y.get(), ViewModelComponentImpl.c(c));
          case 14:
            return new com.raldevio.android.app.features.loyalty.LoyaltyViewModel(b.t(), (app.search.CartInfoSource) a.c1.get(), (loyalty.ui.LoyaltyUserMapper) b.m(),
                (app.search.PurchaseUrlFactory) a.I0.get(), (app.resources3.ResourceProvider) a.F0.get(), a.U0(), (app.tracking2.TrackerDispatcher) a.U.get(), ViewModelComponentImpl.c(c));
          case 15:
            return new com.raldevio.android.app.features.loyalty.LoyaltyDialogViewModel((app.search.UserSessionService) a.o0.get(), (app.search.CartInfoSource) a.c1.get(),
                (app.resources3.ResourceProvider) a.F0.get());
          case 16:
            // Every dependency except the dispatcher and the handle is wrapped in
            // DoubleCheck.lazy, so location, search and tracking objects are built only on first
            // read. d1 and e1 are unwrapped, but the lazy wrapper keeps their first result.
            return new search.ui.NearbySuggestionsViewModel(dagger.internal.DoubleCheck.lazy(a.E), dagger.internal.DoubleCheck.lazy(a.d1), dagger.internal.DoubleCheck.lazy(a.e1), dagger.internal.DoubleCheck.lazy(a.I), dagger.internal.DoubleCheck.lazy(a.U),
                (app.device.CoroutineDispatcherProvider) a.z_2.get(), ViewModelComponentImpl.c(c));
          case 17:
            return new com.raldevio.android.app.managers.notifications.NotificationsBannerViewModel((app.prefs2.PreferencesStore) a.D.get(), (com.raldevio.android.app.managers.PermissionChecker) a.C(), (app.device.CoroutineDispatcherProvider) a.z_2.get(), ViewModelComponentImpl.c(c));
          case 18:
            // Receives the providers D and U themselves rather than their values, and no
            // SavedStateHandle.
            return new com.raldevio.android.app.features.onboarding.OnboardingViewModel(a.D, a.U,
                (app.device.CoroutineDispatcherProvider) a.z_2.get());
          case 19:
            return new com.raldevio.android.app.features.checkout.PassengerQuestionsViewModel((app.search.UserSessionService) a.o0.get(),
                (app.search3.SearchSource) a.N0.get(), b.e(), a.U(), a.B(), (app.time.DateTimeService) a.C.get(), (app.resources3.ResourceProvider) a.F0.get(),
                (app.logging.Logger) a.I.get(), (app.tracking2.TrackerDispatcher) a.U.get(), (ai.prompt.AssistantSettings) a.B.get(), ViewModelComponentImpl.c(c));
          case 20:
            return new com.raldevio.android.app.features.search.PassengerPickerViewModel((app.search.SearchSessionStore) a.E0.get(), a.V0(), b.t(),
                (ai.prompt.AssistantSettings) a.B.get(), (app.time.DateTimeService) a.C.get(), a.u0(), a.w0(), (app.search.PurchaseUrlFactory) a.I0.get(),
                (app.resources3.ResourceProvider) a.F0.get(), (app.tracking2.TrackerDispatcher) a.U.get(), ViewModelComponentImpl.c(c));
          case 21:
            return new com.raldevio.android.app.features.profile.ProfileViewModel(b.t(), b.o());
          case 22:
            return new search.ui.RecentlyBookedSuggestionsViewModel(a.Y(), a.v0(), a.V0(), (app.logging.Logger) a.I.get(), dagger.internal.DoubleCheck.lazy(a.U), ViewModelComponentImpl.c(c));
          case 23:
            return new com.raldevio.android.app.features.results.ResultsFilterViewModel((app.tracking2.TrackerDispatcher) a.U.get(), (ai.prompt.AssistantSettings) a.B.get(), ViewModelComponentImpl.c(c));
          case 24:
            return new com.raldevio.android.app.features.profile.SavedPassengersViewModel((GetSavedPassengersUseCase) a.getSavedPassengersUseCaseProvider.get(), a.B(), a.Q(),
                (app.search3.SearchSource) a.N0.get(), (app.search.UserSessionService) a.o0.get(), (app.logging.Logger) a.I.get(), (app.resources3.ResourceProvider) a.F0.get(),
                (app.tracking2.TrackerDispatcher) a.U.get(), (ai.prompt.AssistantSettings) a.B.get(), ViewModelComponentImpl.c(c));
          case 25:
            // h1, D and W0 go in as DoubleCheck.lazy. h1 and W0 are unwrapped, so the lazy wrapper
            // builds each at most once for this view model.
            return new com.raldevio.android.app.features.results.SearchResultsViewModel((app.search.SearchSessionStore) a.E0.get(), a.validateAndEnhanceSearchParamsUseCase(),
                a.N(), a.W0(), a.x0(), a.N0(), dagger.internal.DoubleCheck.lazy(a.h1), (app.resources3.ResourceProvider) a.F0.get(), (app.time.DateTimeService) a.C.get(),
                (app.tracking2.TrackerDispatcher) a.U.get(), (app.logging.Logger) a.I.get(), (app.device.CoroutineDispatcherProvider) a.z_2.get(), dagger.internal.DoubleCheck.lazy(a.D), dagger.internal.DoubleCheck.lazy(a.W0));
          case 26:
            // c.E.get() returns the VolumeLowMonitor cached in this ViewModelComponentImpl, shared
            // only within it. Another view-model component builds its own monitor.
            return new com.raldevio.android.app.features.search.SearchViewModel((app.search.SearchFlowRepository) a.E0.get(), (repository.MivoNixFeedbackRepository) a.O.get(),
                (app.time.DateTimeService) a.C.get(), b.v(), (app.resources3.ResourceProvider) a.F0.get(), ViewModelComponentImpl.c(c), (app.tracking2.TrackerDispatcher) a.U.get(),
                (app.device.CoroutineDispatcherProvider) a.z_2.get(), (app.logging.Logger) a.I.get(), new usecase.ObserveUserStatusUseCase((app.search.UserSessionService) a.o0.get()), (ai.prompt.AssistantSettings) a.B.get(),
                (mivonix.MivoNixController) a.r1.get(), (com.raldevio.android.app.managers.AppPermissionChecker) a.C(), (com.raldevio.android.app.managers.VolumeLowMonitor) c.E.get());
          // Reached only through the DoubleCheck around E, so it runs at most once per view-model
          // component.
          case 27:
            return new com.raldevio.android.app.managers.VolumeLowMonitor((app.resources3.ResourceProvider) a.F0.get());
          case 28:
            return new app.checkout.seats.SeatSelectionViewModel((app.resources3.ResourceProvider) a.F0.get(), (app.tracking2.TrackerDispatcher) a.U.get(), (ai.prompt.AssistantSettings) a.B.get(), ViewModelComponentImpl.c(c));
          case 29:
            // b.e() is called twice in this constructor, as the third-to-last argument's neighbour
            // and again near the end, and each call builds a separate country-choices use case.
            return new com.raldevio.android.app.features.settings.SettingsViewModel(b.t(), a.V0(), b.y(), b.z(), a.k0(),
                a.d1(), (app.search.PurchaseUrlFactory) a.I0.get(), b.n(), (app.resources3.ResourceProvider) a.F0.get(), (app.tracking2.TrackerDispatcher) a.U.get(),
                (kotlinx.coroutines.CoroutineScope) a.y.get(), (application.ApplicationInterface) a.F.get(), (app.prefs2.PreferencesStore) a.D.get(), b.e(), ViewModelComponentImpl.c(c));
          case 30:
            return new com.raldevio.android.app.startup.StartupDispatcherViewModel(dagger.internal.DoubleCheck.lazy(a.D), (app.device.CoroutineDispatcherProvider) a.z_2.get(),
                dagger.internal.DoubleCheck.lazy(a.I));
          case 31:
            return new com.raldevio.android.app.features.trips.TripCancellationViewModel((app.purchases.CancelPurchaseUseCase) a.u1.get(), (app.search.PurchaseManager) a.s0.get(),
                (app.search.PurchaseUrlFactory) a.I0.get(), (app.time.BaseDateFormatter) a.S0.get(), (app.time.DateTimeService) a.C.get(), ViewModelComponentImpl.c(c),
                (app.tracking2.TrackerDispatcher) a.U.get(), (app.logging.Logger) a.I.get(), (app.resources3.ResourceProvider) a.F0.get());
          case 32:
            return new com.raldevio.android.app.features.trips.TripDetailsViewModel(b.fetchPurchaseAndPollTicketStatusUseCase(), b.getTripAncillariesUseCase(),
                (app.search.PurchaseManager) a.s0.get(), (com.raldevio.android.app.managers.PdfTicketConverter) a.z1.get(), b.l(), (app.resources3.ResourceProvider) a.F0.get(),
                (app.logging.Logger) a.I.get(), (app.tracking2.TrackerDispatcher) a.U.get(), (app.search.PurchaseUrlFactory) a.I0.get(), (ai.prompt.AssistantSettings) a.B.get(),
                ViewModelComponentImpl.c(c));
          case 33:
            // Most arguments come from retained-component methods that build new objects per call.
            // The session service is passed lazily.
            return new com.raldevio.android.app.features.trips.TripsViewModel(b.s(), b.x(), b.r(), b.f(), (app.search.PurchaseUrlFactory) a.I0.get(), b.k(), dagger.internal.DoubleCheck.lazy(a.o0),
                (ai.prompt.AssistantSettings) a.B.get(), (app.resources3.ResourceProvider) a.F0.get(), (app.tracking2.TrackerDispatcher) a.U.get(), (app.logging.Logger) a.I.get(),
                (app.device.LocaleProvider) a.A.get(), ViewModelComponentImpl.c(c));
          case 34:
            return new account2.EmailVerificationViewModel((app.search.UserSessionService) a.o0.get(), a.d1(), (app.resources3.ResourceProvider) a.F0.get(), ViewModelComponentImpl.c(c),
                (app.tracking2.TrackerDispatcher) a.U.get());
          case 35:
            return new com.raldevio.android.app.features.onboarding.VerifyUserViewModel(a.p1(), (app.resources3.ResourceProvider) a.F0.get(),
                ViewModelComponentImpl.c(c));
          case 36:
            return new ixnodex.IxnoDexViewModel(b.t(), b.A(), (app.search.CartInfoSource) a.c1.get(), (app.search.PurchaseUrlFactory) a.I0.get(), (app.tracking2.TrackerDispatcher) a.U.get(),
                ViewModelComponentImpl.c(c));
          case 37:
            return new com.raldevio.android.app.payment.yuno.YunoPaymentViewModel(a.processPaymentUseCase(), a.X0(),
                (app.search.CartPurchaseApi) a.R0.get(), (app.checkout.payment.YunoCheckout) a.A1.get(), (app.resources3.ResourceProvider) a.F0.get(), a.moshi(), (app.tracking2.TrackerDispatcher) a.U.get(),
                (app.logging.Logger) a.I.get(), ViewModelComponentImpl.c(c));
          // Any id beyond 37 throws AssertionError carrying the id.
          default:
            throw new AssertionError(d);
        }
      }
    }
  }

  /**
   * Activity-level component. It injects activity members from app-level bindings, returns a new
   * fragment builder per call, and creates the view-model factory from the key map p().
   */
  private static final class ActivityComponentImpl extends app.di4.AppComponentBase {
    private final ActivityComponentImpl c = this;

    private final AppComponentImpl a;

    private final ActivityRetainedComponentImpl b;

    ActivityComponentImpl(AppComponentImpl a,
        ActivityRetainedComponentImpl b, Activity activity) {
      this.a = a;
      this.b = b;
    }

    private YunoPaymentActivity injectYunoPaymentActivity(YunoPaymentActivity instance) {
      instance.logger = (app.logging.Logger) a.I.get();
      instance.resourceProvider = (app.resources3.ResourceProvider) a.F0.get();
      return instance;
    }

    private CheckoutActivity injectCheckoutActivity2(CheckoutActivity instance) {
      instance.customTabsManager = (com.raldevio.android.app.managers.UrlNavigator) a.x0.get();
      instance.tracker = (app.tracking2.TrackerDispatcher) a.U.get();
      instance.yunoInitializer = (com.raldevio.android.app.payment.yuno.YunoSdkInitializer) a.A0.get();
      return instance;
    }

    private CheckoutDeeplinkDriverActivity injectCheckoutDeeplinkDriverActivity(
        CheckoutDeeplinkDriverActivity instance) {
      // b.c() builds a new CheckoutDeeplinkDriver per injection through the retained component,
      // including its own H() stack.
      instance.checkoutDeeplinkDriver = b.c();
      instance.resources = (app.resources3.ResourceProvider) a.F0.get();
      instance.logger = (app.logging.Logger) a.I.get();
      return instance;
    }

    private ConfirmationActivity injectConfirmationActivity(ConfirmationActivity instance) {
      instance.customTabsManager = (com.raldevio.android.app.managers.UrlNavigator) a.x0.get();
      instance.tracker = (app.tracking2.TrackerDispatcher) a.U.get();
      instance.googlePayManager = a.Z();
      instance.logger = (app.logging.Logger) a.I.get();
      instance.inAppReviewManager = (com.raldevio.android.app.managers.ActivityAttacher) a.H0.get();
      instance.featureToggles = (app.search.PurchaseUrlFactory) a.I0.get();
      return instance;
    }

    private DeeplinkDispatcherActivity injectDeeplinkDispatcherActivity(DeeplinkDispatcherActivity instance) {
      instance.logger = (app.logging.Logger) a.I.get();
      instance.tracker = (app.tracking2.TrackerDispatcher) a.U.get();
      // Stores the provider v0 itself. Because v0 is DoubleCheck-wrapped, each get() returns the
      // same dispatcher that MainActivity reads lazily.
      instance.deeplinkDispatcher = a.v0;
      return instance;
    }

    private GenericWebViewActivity injectGenericWebViewActivity(GenericWebViewActivity instance) {
      instance.logger = (app.logging.Logger) a.I.get();
      return instance;
    }

    private MainActivity injectMainActivity2(MainActivity instance) {
      instance.customTabsManager = (com.raldevio.android.app.managers.UrlNavigator) a.x0.get();
      instance.tracker = (app.tracking2.TrackerDispatcher) a.U.get();
      instance.logger = (app.logging.Logger) a.I.get();
      instance.inAppUpdateManager = (com.raldevio.android.app.managers.ActivityResultManager) a.y0.get();
      instance.deeplinkDispatcher = dagger.internal.DoubleCheck.lazy(a.v0);
      instance.localeProvider = (app.device.LocaleProvider) a.A.get();
      instance.appFeatures = (ai.prompt.AssistantSettings) a.B.get();
      instance.mivoNixLiveDataState = (com.raldevio.voicesearch.MivoNixState) a.z0.get();
      return instance;
    }

    private OnboardingActivity injectOnboardingActivity(OnboardingActivity instance) {
      instance.sessionManager = (com.raldevio.android.app.managers.UrlNavigator) a.x0.get();
      // Logger, deeplink dispatcher, dispatcher provider and tracker are passed as providers. All
      // four fields are DoubleCheck-wrapped, so each get() returns the shared instance.
      instance.logger = a.I;
      instance.deferredDeeplinkManager = (com.raldevio.android.app.deeplinking.PendingDeeplinkHolder) a.w0.get();
      instance.deeplinkDispatcher = a.v0;
      instance.coroutineDispatcherProvider = a.z_2;
      instance.tracker = a.U;
      return instance;
    }

    private SearchResultsActivity injectSearchResultsActivity(SearchResultsActivity instance) {
      instance.customTabsManager = (com.raldevio.android.app.managers.UrlNavigator) a.x0.get();
      instance.tracker = (app.tracking2.TrackerDispatcher) a.U.get();
      instance.priceFormatter = (application.ApplicationInterface) a.F.get();
      instance.logger = (app.logging.Logger) a.I.get();
      return instance;
    }

    private StartupDispatcherActivity injectStartupDispatcherActivity(StartupDispatcherActivity instance) {
      // All three setters receive DoubleCheck.lazy wrappers, over I, U and D respectively, so none
      // of these objects is built during injection.
      app.startup.StartupActivityInjections.injectGateway(instance, dagger.internal.DoubleCheck.lazy(a.I));
      app.startup.StartupActivityInjections.injectConfig(instance, dagger.internal.DoubleCheck.lazy(a.U));
      app.startup.StartupActivityInjections.injectTracker(instance, dagger.internal.DoubleCheck.lazy(a.D));
      return instance;
    }

    private TripDetailsActivity injectTripDetailsActivity2(TripDetailsActivity instance) {
      instance.customTabsManager = (com.raldevio.android.app.managers.UrlNavigator) a.x0.get();
      instance.googlePayManager = a.Z();
      instance.tracker = (app.tracking2.TrackerDispatcher) a.U.get();
      instance.logger = (app.logging.Logger) a.I.get();
      return instance;
    }

    @Override
    public dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories.InternalFactoryFactory getHiltInternalFactoryFactory() {
      // Passes p() as the key map and a new ViewModelComponentBuilder, bound to this activity's
      // app and retained components, on each call.
      return dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories_InternalFactoryFactory_Factory.newInstance(p(), new ViewModelComponentBuilder(a, b));
    }

    @Override
    public void inject(ConfirmationActivity confirmationActivity) {
      injectConfirmationActivity(confirmationActivity);
    }

    @Override
    public void injectMainActivity(MainActivity mainActivity) {
      injectMainActivity2(mainActivity);
    }

    @Override
    public void inject(SearchResultsActivity searchResultsActivity) {
      injectSearchResultsActivity(searchResultsActivity);
    }

    @Override
    public void injectDeeplink(CheckoutDeeplinkDriverActivity checkoutDeeplinkDriverActivity) {
      injectCheckoutDeeplinkDriverActivity(checkoutDeeplinkDriverActivity);
    }

    @Override
    public void injectActivity(OnboardingActivity onboardingActivity) {
      injectOnboardingActivity(onboardingActivity);
    }

    @Override
    public void inject(GenericWebViewActivity genericWebViewActivity) {
      injectGenericWebViewActivity(genericWebViewActivity);
    }

    @Override
    public void inject(StartupDispatcherActivity startupDispatcherActivity) {
      injectStartupDispatcherActivity(startupDispatcherActivity);
    }

    @Override
    public void injectCheckoutActivity(CheckoutActivity checkoutActivity) {
      injectCheckoutActivity2(checkoutActivity);
    }

    @Override
    public void inject(YunoPaymentActivity yunoPaymentActivity) {
      injectYunoPaymentActivity(yunoPaymentActivity);
    }

    /**
     * Empty body; this activity, like VerifyingUserActivity below, has no members set here.
     */
    @Override
    public void inject(DeeplinkDriverActivity deeplinkDriverActivity) {
    }

    @Override
    public void injectTripDetailsActivity(TripDetailsActivity tripDetailsActivity) {
      injectTripDetailsActivity2(tripDetailsActivity);
    }

    @Override
    public void inject(DeeplinkDispatcherActivity deeplinkDispatcherActivity) {
      injectDeeplinkDispatcherActivity(deeplinkDispatcherActivity);
    }

    @Override
    public void injectActivity(VerifyingUserActivity verifyingUserActivity) {
    }

    /**
     * Each call returns a new builder tied to this activity component. A Fragment must be set
     * before its build().
     */
    @Override
    public dagger.hilt.android.internal.builders.FragmentComponentBuilder fragmentComponentBuilder() {
      return new FragmentComponentBuilder(a, b, c);
    }

    /**
     * Lists the same 37 class names as ViewModelComponentImpl.getHiltViewModelMap(), each mapped
     * to Boolean.TRUE. When a view model is added or removed, both maps must change together.
     */
    public Map p() {
      return dagger.internal.LazyClassKeyMap.of(ImmutableMap.<String, Object>builderWithExpectedSize(37).put("account2.AccountDeletionViewModel", Boolean.TRUE)
          .put("com.raldevio.android.app.features.onboarding.OnboardingViewModel2", Boolean.TRUE)
          .put("account2.AuthenticationViewModel", Boolean.TRUE).put("com.raldevio.android.app.features.checkout.CheckoutChargesViewModel", Boolean.TRUE)
          .put("com.raldevio.android.app.features.checkout.CheckoutTravelAddonsViewModel", Boolean.TRUE).put("com.raldevio.android.app.features.checkout.CheckoutViewModel", Boolean.TRUE)
          .put("com.raldevio.android.app.features.results.ClassFareSelectionViewModel", Boolean.TRUE)
          .put("com.raldevio.android.app.features.confirmation.ConfirmationViewModel", Boolean.TRUE)
          .put("com.raldevio.android.app.features.results.CurrenciesViewModel", Boolean.TRUE)
          .put("com.raldevio.android.app.features.results.DateTabsViewModel", Boolean.TRUE)
          .put("com.raldevio.android.app.features.deeplink.DeeplinkDriverViewModel", Boolean.TRUE)
          .put("com.raldevio.android.app.features.results.DepartureDetailsViewModel", Boolean.TRUE).put("com.raldevio.android.app.features.help.HelpViewModel", Boolean.TRUE)
          .put("com.raldevio.android.app.features.search.LocationSearchViewModel", Boolean.TRUE).put("com.raldevio.android.app.features.loyalty.LoyaltyViewModel", Boolean.TRUE)
          .put("com.raldevio.android.app.features.loyalty.LoyaltyDialogViewModel", Boolean.TRUE).put("search.ui.NearbySuggestionsViewModel", Boolean.TRUE)
          .put("com.raldevio.android.app.managers.notifications.NotificationsBannerViewModel", Boolean.TRUE)
          .put("com.raldevio.android.app.features.onboarding.OnboardingViewModel", Boolean.TRUE)
          .put("com.raldevio.android.app.features.checkout.PassengerQuestionsViewModel", Boolean.TRUE).put("com.raldevio.android.app.features.search.PassengerPickerViewModel", Boolean.TRUE)
          .put("com.raldevio.android.app.features.profile.ProfileViewModel", Boolean.TRUE)
          .put("search.ui.RecentlyBookedSuggestionsViewModel", Boolean.TRUE).put("com.raldevio.android.app.features.results.ResultsFilterViewModel", Boolean.TRUE)
          .put("com.raldevio.android.app.features.profile.SavedPassengersViewModel", Boolean.TRUE)
          .put("com.raldevio.android.app.features.results.SearchResultsViewModel", Boolean.TRUE).put("com.raldevio.android.app.features.search.SearchViewModel", Boolean.TRUE)
          .put("app.checkout.seats.SeatSelectionViewModel", Boolean.TRUE).put("com.raldevio.android.app.features.settings.SettingsViewModel", Boolean.TRUE)
          .put("com.raldevio.android.app.startup.StartupDispatcherViewModel", Boolean.TRUE)
          .put("com.raldevio.android.app.features.trips.TripCancellationViewModel", Boolean.TRUE)
          .put("com.raldevio.android.app.features.trips.TripDetailsViewModel", Boolean.TRUE)
          .put("com.raldevio.android.app.features.trips.TripsViewModel", Boolean.TRUE).put("account2.EmailVerificationViewModel", Boolean.TRUE)
          .put("com.raldevio.android.app.features.onboarding.VerifyUserViewModel", Boolean.TRUE).put("ixnodex.IxnoDexViewModel", Boolean.TRUE)
          .put("com.raldevio.android.app.payment.yuno.YunoPaymentViewModel", Boolean.TRUE).build());
    }
  }

  /**
   * Collects one Fragment and creates a FragmentComponentImpl sharing this builder's app, retained
   * and activity components.
   */
  private static final class FragmentComponentBuilder implements dagger.hilt.android.internal.builders.FragmentComponentBuilder {
    private Fragment d;

    private final AppComponentImpl a;

    private final ActivityRetainedComponentImpl b;

    private final ActivityComponentImpl c;

    @Override
    public app.di4.ScreenComponentBase build() {
      // Throws IllegalStateException when fragment(...) was not called first.
      dagger.internal.Preconditions.checkBuilderRequirement(d, Fragment.class);
      return new FragmentComponentImpl(a, b, c, d);
    }

    @Override
    public FragmentComponentBuilder fragment(Fragment fragment) {
      // Rejects null with NullPointerException before storing.
      this.d = (Fragment) dagger.internal.Preconditions.checkNotNull(fragment);
      return this;
    }

    private FragmentComponentBuilder(AppComponentImpl a,
        ActivityRetainedComponentImpl b, ActivityComponentImpl c) {
      this.a = a;
      this.b = b;
      this.c = c;
    }
  }

  /**
   * Both a SavedStateHandle and a ViewModelLifecycle must be set, in either order, before build().
   * A missing one throws IllegalStateException.
   */
  private static final class ViewModelComponentBuilder implements dagger.hilt.android.internal.builders.ViewModelComponentBuilder {
    private SavedStateHandle c;

    private dagger.hilt.android.ViewModelLifecycle d;

    private final AppComponentImpl a;

    private final ActivityRetainedComponentImpl b;

    @Override
    public app.di4.ViewModelComponentBase build() {
      dagger.internal.Preconditions.checkBuilderRequirement(c, SavedStateHandle.class);
      dagger.internal.Preconditions.checkBuilderRequirement(d, dagger.hilt.android.ViewModelLifecycle.class);
      return new ViewModelComponentImpl(a, b, c, d);
    }

    @Override
    public ViewModelComponentBuilder savedStateHandle(SavedStateHandle handle) {
      this.c = (SavedStateHandle) dagger.internal.Preconditions.checkNotNull(handle);
      return this;
    }

    @Override
    public ViewModelComponentBuilder viewModelLifecycle(dagger.hilt.android.ViewModelLifecycle lifecycle) {
      this.d = (dagger.hilt.android.ViewModelLifecycle) dagger.internal.Preconditions.checkNotNull(lifecycle);
      return this;
    }

    private ViewModelComponentBuilder(AppComponentImpl a,
        ActivityRetainedComponentImpl b) {
      this.a = a;
      this.b = b;
    }
  }

  /**
   * Has a single provider d (id 0). A new di.AccountUseCaseModule module is supplied by its builder for every
   * instance.
   */
  private static final class ActivityRetainedComponentImpl extends app.di4.RetainedComponentBase {
    /**
     * Holds id 0 inside DoubleCheck, so getActivityRetainedLifecycle() returns the same lifecycle
     * for the whole life of this retained component.
     */
    dagger.internal.Provider d;

    private final ActivityRetainedComponentImpl c = this;

    private final AppComponentImpl b;

    private final di.AccountUseCaseModule a;

    ActivityRetainedComponentImpl(AppComponentImpl b,
        di.AccountUseCaseModule a, dagger.hilt.android.internal.managers.SavedStateHandleHolder holder) {
      this.b = b;
      this.a = a;

      h(a, holder);
    }

    private void h(di.AccountUseCaseModule module, dagger.hilt.android.internal.managers.SavedStateHandleHolder holder) {
      this.d = dagger.internal.DoubleCheck.provider(new SwitchingProvider(b, c, 0));
    }

    /**
     * Read by IxnoDexViewModel through b.A(). Each call builds a new date mapper, using the app
     * component's cached resource, time and formatter bindings.
     */
    lorlabex.DateMapper A() {
      return app.loyalty.di.LoyaltyFactory.INSTANCE.provideDateMapper((app.resources3.ResourceProvider) b.F0.get(), (app.time.DateTimeService) b.C.get(), b.S0());
    }

    @Override
    public dagger.hilt.android.internal.builders.ActivityComponentBuilder activityComponentBuilder() {
      return new ActivityComponentBuilder(b, c);
    }

    @Override
    public dagger.hilt.android.ActivityRetainedLifecycle getActivityRetainedLifecycle() {
      return (dagger.hilt.android.ActivityRetainedLifecycle) d.get();
    }

    /**
     * A new driver per call, built from H(), validateAndEnhanceSearchParamsUseCase() and cached
     * app bindings.
     */
    checkout.deeplink.CheckoutDeeplinkDriver c() {
      return app.di.checkout.SearchUseCaseProvider.provideSearchUseCase(b.H(), b.validateAndEnhanceSearchParamsUseCase(), (app.device.LocaleProvider) b.A.get(), (app.search.SearchSessionStore) b.E0.get(),
          (app.logging.Logger) b.I.get());
    }

    FetchPurchaseAndPollTicketStatusUseCase fetchPurchaseAndPollTicketStatusUseCase() {
      return app.di.trips.TripPollingUseCaseProvider.provideFetchPurchaseAndPollTicketStatusUseCase((app.search.PurchaseManager) b.s0.get(), (app.search.CartPurchaseApi) b.R0.get(), (app.time.DateTimeService) b.C.get(), (app.logging.Logger) b.I.get());
    }

    app.countries.CountryChoicesUseCase e() {
      return app.di7.DependencyFactory.INSTANCE.provideCountriesInteractor((app.search.ResultsHolder) b.r0.get(), (app.device.LocaleProvider) b.A.get());
    }

    app.purchases.LoadPurchasesPageUseCase f() {
      return app.di.trips.TripScheduleModule.provideTripSchedule((app.search.PurchaseManager) b.s0.get(), (app.search.UserSessionService) b.o0.get(), (app.prefs2.PreferencesStore) b.D.get());
    }

    GetTripAncillariesUseCase getTripAncillariesUseCase() {
      return app.di.trips.TripAncillariesUseCaseProvider.provideGetTripAncillariesUseCase((app.search.ContactFormApi) b.v1.get(), (app.search.RequestSigner) b.w1.get(), (app.device.LocaleProvider) b.A.get(), (app.prefs2.PreferencesStore) b.D.get(), b.Q0(),
          (app.device.CoroutineDispatcherProvider) b.z_2.get(), (app.logging.Logger) b.I.get());
    }

    app.functions.Mapper i() {
      return app.loyalty.di.LoyaltyFactory.INSTANCE.provideLoyaltyCtaTitleMapper((app.search.CartInfoSource) b.c1.get(), (app.resources3.ResourceProvider) b.F0.get(), b.U0());
    }

    app.functions.Mapper j() {
      return app.loyalty.di.LoyaltyFactory.INSTANCE.provideLoyaltyProgressUIModelMapper((app.search.CartInfoSource) b.c1.get(), (app.resources3.ResourceProvider) b.F0.get(), b.U0());
    }

    /**
     * Builds p() and w() before passing them, so each call creates new trip-locale and fare
     * formatters.
     */
    app.functions.Mapper k() {
      return app.di.trips.TripPricingModule.provideTripPricing(b.S(), p(), w(), (app.time.DateTimeService) b.C.get());
    }

    /**
     * Uses the method I0() (a Mapper) and the field I0 (PurchaseUrlFactory) side by side. Also
     * builds u() and p() anew.
     */
    app.functions.Mapper l() {
      return app.di.trips.TripBookingModule.provideTripBooking(b.I0(), b.m0(), (app.search.PurchaseUrlFactory) b.I0.get(), (com.raldevio.android.app.managers.PreferenceStore) b.U0.get(), (ai.prompt.AssistantSettings) b.B.get(), b.S(), u(), p(),
          (app.time.DateTimeService) b.C.get(), (app.resources3.ResourceProvider) b.F0.get(), (app.logging.Logger) b.I.get());
    }

    /**
     * j() and i() each build a new loyalty mapper per call, passed here alongside cached bindings.
     */
    app.functions.Mapper m() {
      return app.loyalty.di.LoyaltyFactory.INSTANCE.provideLoyaltyUserMapper((app.resources3.ResourceProvider) b.F0.get(), (app.prefs2.PreferencesStore) b.D.get(), (com.raldevio.android.app.managers.PreferenceStore) b.U0.get(), j(), i());
    }

    app.functions.Mapper n() {
      return app.di7.DependencyFactory.INSTANCE.provideSettingsUiModelMapper((app.device.LocaleProvider) b.A.get(), (app.prefs2.PreferencesStore) b.D.get(), (application.ApplicationInterface) b.F.get(), (app.search.ResultsHolder) b.r0.get(), o(),
          (app.resources3.ResourceProvider) b.F0.get(), (app.logging.Logger) b.I.get(), (ai.prompt.AssistantSettings) b.B.get());
    }

    app.functions.Mapper o() {
      return app.di3.BookingModule.provideBooking((app.device.LocaleProvider) b.A.get(), (app.resources3.ResourceProvider) b.F0.get());
    }

    app.time.BaseDateFormatter p() {
      return app.di.trips.TripLocaleModule.provideTripLocale((app.device.LocaleProvider) b.A.get());
    }

    app.account.usecase.CurrencyPreferenceUseCase q() {
      return app.di7.DependencyFactory.INSTANCE.provideCurrenciesInteractor((app.prefs2.PreferencesStore) b.D.get(), b.P(), (ai.prompt.AssistantSettings) b.B.get());
    }

    app.purchases.HasNewPurchasesUseCase r() {
      return app.di.trips.TripItineraryModule.provideTripItinerary((app.search.PurchaseManager) b.s0.get(), (app.search.UserSessionService) b.o0.get());
    }

    app.purchases.FetchPurchaseUseCase s() {
      return app.di.trips.TripTicketModule.provideTripTicket((app.search.PurchaseManager) b.s0.get(), (app.search.UserSessionService) b.o0.get(), (app.prefs2.PreferencesStore) b.D.get());
    }

    /**
     * a is this retained component's own di.AccountUseCaseModule. Many view models call b.t(), and
     * each call asks that module for a new use case.
     */
    app.account.usecase.RefreshAccountUseCase t() {
      return a.provideAccountStateUseCase((app.search.UserSessionService) b.o0.get());
    }

    app.time.BaseDateFormatter u() {
      return app.di.trips.TripCurrencyModule.provideTripCurrency((app.device.LocaleProvider) b.A.get());
    }

    app.time.BaseDateFormatter v() {
      return app.providers.FormatterModule.INSTANCE.provideFormatter((app.device.LocaleProvider) b.A.get());
    }

    app.time.BaseDateFormatter w() {
      return app.di.trips.TripFareModule.provideTripFare((app.time.DateTimeService) b.C.get(), (app.resources3.ResourceProvider) b.F0.get(), (app.device.LocaleProvider) b.A.get());
    }

    app.purchases.TicketStatusUseCase x() {
      return app.di.trips.TripTimetableModule.provideTripTimetable((app.search.PurchaseManager) b.s0.get());
    }

    account.SubscriptionUseCase y() {
      return app.di3.UserModule.provideUser((app.search.UserSessionService) b.o0.get());
    }

    app.account.usecase.UpdateUserFromServerUseCase z() {
      return a.provideAccountSyncUseCase((app.search.UserSessionService) b.o0.get(), (app.logging.Logger) b.I.get(), (app.device.CoroutineDispatcherProvider) b.z_2.get());
    }

    /**
     * Serves only id 0, the retained lifecycle.
     */
    private static final class SwitchingProvider implements dagger.internal.Provider {
      private final AppComponentImpl a;

      private final ActivityRetainedComponentImpl b;

      private final int c;

      SwitchingProvider(AppComponentImpl a, ActivityRetainedComponentImpl b, int c) {
        this.a = a;
        this.b = b;
        this.c = c;
      }

      @Override
      public Object get() {
        // Any id other than 0 throws AssertionError with that id.
        if (c != 0) {
          throw new AssertionError(c);
        }
        return dagger.hilt.android.internal.managers.ActivityRetainedComponentManager_LifecycleModule_ProvideActivityRetainedLifecycleFactory.provideActivityRetainedLifecycle();
      }
    }
  }

  /**
   * Requires a SavedStateHandleHolder before build().
   */
  private static final class ActivityRetainedComponentBuilder implements dagger.hilt.android.internal.builders.ActivityRetainedComponentBuilder {
    private dagger.hilt.android.internal.managers.SavedStateHandleHolder b;

    private final AppComponentImpl a;

    /**
     * The holder must have been set through a() before build(), and a new di.AccountUseCaseModule is created for
     * each retained component.
     */
    @Override
    public app.di4.RetainedComponentBase build() {
      dagger.internal.Preconditions.checkBuilderRequirement(b, dagger.hilt.android.internal.managers.SavedStateHandleHolder.class);
      return new ActivityRetainedComponentImpl(a, new di.AccountUseCaseModule(), b);
    }

    @Override
    public ActivityRetainedComponentBuilder savedStateHandleHolder(dagger.hilt.android.internal.managers.SavedStateHandleHolder holder) {
      // Null is rejected with NullPointerException.
      this.b = (dagger.hilt.android.internal.managers.SavedStateHandleHolder) dagger.internal.Preconditions.checkNotNull(holder);
      return this;
    }

    private ActivityRetainedComponentBuilder(AppComponentImpl a) {
      this.a = a;
    }
  }

  /**
   * Requires an Activity before build(). The resulting ActivityComponentImpl shares this builder's
   * app and retained components.
   */
  private static final class ActivityComponentBuilder implements dagger.hilt.android.internal.builders.ActivityComponentBuilder {
    private Activity c;

    private final AppComponentImpl a;

    private final ActivityRetainedComponentImpl b;

    @Override
    public ActivityComponentBuilder activity(Activity activity) {
      this.c = (Activity) dagger.internal.Preconditions.checkNotNull(activity);
      return this;
    }

    @Override
    public app.di4.AppComponentBase build() {
      dagger.internal.Preconditions.checkBuilderRequirement(c, Activity.class);
      return new ActivityComponentImpl(a, b, c);
    }

    private ActivityComponentBuilder(AppComponentImpl a,
        ActivityRetainedComponentImpl b) {
      this.a = a;
      this.b = b;
    }
  }

  /**
   * Requires a Service before build(). A missing one throws IllegalStateException from
   * checkBuilderRequirement.
   */
  private static final class ServiceComponentBuilder implements dagger.hilt.android.internal.builders.ServiceComponentBuilder {
    private Service b;

    private final AppComponentImpl a;

    @Override
    public app.di4.ServiceComponentBase build() {
      dagger.internal.Preconditions.checkBuilderRequirement(b, Service.class);
      return new ServiceComponentImpl(a, b);
    }

    @Override
    public ServiceComponentBuilder service(Service service) {
      this.b = (Service) dagger.internal.Preconditions.checkNotNull(service);
      return this;
    }

    private ServiceComponentBuilder(AppComponentImpl a) {
      this.a = a;
    }
  }

  /**
   * Service-level component whose only job is filling the payment service's members from app-level
   * bindings.
   */
  private static final class ServiceComponentImpl extends app.di4.ServiceComponentBase {
    private final ServiceComponentImpl b = this;

    private final AppComponentImpl a;

    ServiceComponentImpl(AppComponentImpl a, Service service) {
      this.a = a;
    }

    /**
     * processPaymentUseCase() and sendAdditionalActionResultsUseCase() each call X0(), so the
     * service holds two separate purchase-status pollers. O() adds a fresh NapiClient stack.
     */
    private AdyenDropInService injectAdyenDropInService(AdyenDropInService instance) {
      instance.processPaymentUseCase = a.processPaymentUseCase();
      instance.sendAdditionalActionResultsUseCase = a.sendAdditionalActionResultsUseCase();
      instance.creditCardsRepository = a.O();
      instance.moshi = a.moshi();
      instance.resources = (app.resources3.ResourceProvider) a.F0.get();
      instance.tracker = (app.tracking2.TrackerDispatcher) a.U.get();
      instance.dispatcherProvider = (app.device.CoroutineDispatcherProvider) a.z_2.get();
      return instance;
    }

    @Override
    public void inject(AdyenDropInService adyenDropInService) {
      injectAdyenDropInService(adyenDropInService);
    }
  }
}
