/*
 * Supplies a CheckoutDeeplinkDriver from the shared SearchUseCaseModule.INSTANCE rather than from
 * a passed-in module, so the method takes only the five dependencies it forwards.
 */
package app.di.checkout;

import app.device.LocaleProvider;
import app.logging.Logger;
import app.search.CartTripApi;
import app.search.SearchSessionStore;
import checkout.deeplink.CheckoutDeeplinkDriver;
import com.raldevio.android.domain.usecase.results.ValidateAndEnhanceSearchParamsUseCase;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public abstract class SearchUseCaseProvider implements Provider {
    public static CheckoutDeeplinkDriver provideSearchUseCase(CartTripApi cartTripApi, ValidateAndEnhanceSearchParamsUseCase validateAndEnhanceSearchParamsUseCase, LocaleProvider localeProvider, SearchSessionStore searchSessionStore, Logger logger) {
        // The driver is built by provideSearchFlowUseCase and null-checked, so a null result
        // throws NullPointerException.
        return (CheckoutDeeplinkDriver) Preconditions.checkNotNullFromProvides(SearchUseCaseModule.INSTANCE.provideSearchFlowUseCase(cartTripApi, validateAndEnhanceSearchParamsUseCase, localeProvider, searchSessionStore, logger));
    }
}
