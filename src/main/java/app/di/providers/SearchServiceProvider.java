/*
 * Static factory that builds an AddTripToCartUseCase from seven dependencies. It passes the
 * network client, preferences, cart API, memory, locale provider, payment-provider source and
 * state holder to MivoNixFactory.INSTANCE.provideCartAIUseCase in that order. A null from the
 * module becomes a NullPointerException instead of reaching the object graph.
 */
package app.di.providers;

import app.cart.AddTripToCartUseCase;
import app.prefs2.PreferencesStore;
import app.checkout.payment.SupportedPaymentProviderSource;
import app.search.CartTripApi;
import app.device.LocaleProvider;
import com.raldevio.android.api.network.clients.NapiClient;
import com.raldevio.voicesearch.MivoNixMemory;
import com.raldevio.voicesearch.MivoNixState;

/** Provides {@link AddTripToCartUseCase} instances from {@link MivoNixFactory}. */
public abstract class SearchServiceProvider implements dagger.internal.Provider {
    /**
     * The arguments go to the module untouched; nothing here checks them first.
     */
    public static AddTripToCartUseCase provideSearchService(
            NapiClient napiClient, PreferencesStore appPreferences, CartTripApi cartRepository, MivoNixMemory memory,
            LocaleProvider localeProvider, SupportedPaymentProviderSource paymentConfiguration,
            MivoNixState mivoNixLiveDataState) {
        // dagger.internal.Preconditions.checkNotNullFromProvides wraps the module result before the cast; the cast assumes createCartAIUseCase
        // yields an AddTripToCartUseCase.
        return (AddTripToCartUseCase) dagger.internal.Preconditions.checkNotNullFromProvides(
                MivoNixFactory.INSTANCE.provideCartAIUseCase(napiClient, appPreferences, cartRepository, memory,
                        localeProvider, paymentConfiguration, mivoNixLiveDataState));
    }

}
