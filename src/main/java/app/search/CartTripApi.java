/*
 * Declares the cart's remote operations, most of them keyed by a cart id string. Several also take
 * a currency code and a Locale, so amounts and text come back in that currency and language.
 */
package app.search;

import com.raldevio.android.api.network.models.enums.PaymentProvider;
import com.raldevio.android.api.network.models.udm.AddTripPassengerRequestData;
import com.raldevio.android.api.network.models.udm.CartCreatedResponse;
import com.raldevio.android.api.network.models.udm.CartItemResponse;
import com.raldevio.android.api.network.models.udm.CartPurchaserRequestData;
import com.raldevio.android.api.network.models.udm.CartResponse;
import com.raldevio.android.api.network.models.udm.PurchaserData;
import com.raldevio.android.api.network.models.udm.UpdateTripOnCartRequestData;
import com.raldevio.android.domain.models.AccountBalance;
import com.raldevio.android.domain.models.Ancillary;
import com.raldevio.android.domain.models.BBCurrency;
import com.raldevio.android.domain.models.Cart;
import com.raldevio.android.domain.models.InstallmentPlanOption;

import java.util.List;
import java.util.Locale;
import java.util.Set;

import io.reactivex.rxjava3.core.Completable;
import io.reactivex.rxjava3.core.Single;

/**
 * Cart trip operations: calls returning Completable have no payload, calls returning Single carry a result.
 */
public interface CartTripApi {

    /**
     * Unlike most calls here it takes no cart id. It takes only the supported payment providers, a
     * currency and a reference, and yields a CartCreatedResponse.
     */
    Single<CartCreatedResponse> applyCurrency(Set<PaymentProvider> supportedPaymentProviders, BBCurrency currency, String reference);

    Completable addTripToCart(String cartId, String planId);

    /**
     * Returns a raw Single, so the emitted value is an Object the caller must cast. It is keyed by
     * trip and leg ids plus an auth token rather than by a cart id.
     */
    Single updateCartTrip(String tripId, String legId, UpdateTripOnCartRequestData updateData, String authToken, Locale locale);

    Single<AccountBalance> fetchCartTrip(String cartId, String currency);

    Completable applyDiscountCode(String cartId, String discountCode);

    Completable confirmCartTrip(String cartId, String legId);

    /**
     * Yields the list of ancillaries for the cart, priced in the given currency and described in
     * the given locale.
     */
    Single<List<Ancillary>> updateCartLocale(String cartId, String currency, Locale locale);

    Completable refreshCart(String cartId, String legId);

    Single<Cart> fetchCartSummary(String cartId, Locale locale);

    Completable clearCart(String cartId);

    Completable updateCartOptions(String cartId, Set<PaymentProvider> supportedPaymentProviders);

    Single<List<InstallmentPlanOption>> fetchCartPrice(String cartId, String billingCurrency);

    /**
     * Sends the passenger list for one trip on the cart and yields that cart item's trip.
     */
    Single<CartItemResponse.Trip> quoteCart(String cartId, String tripId, List<AddTripPassengerRequestData> passengers, String currency, Locale locale);

    Single<CartPurchaserRequestData> setPurchaser(String cartId, PurchaserData purchaserData);

    /**
     * Has the same parameters as addCartItem: both take an ancillary id with a currency and locale
     * and yield a Cart.
     */
    Single<Cart> addCartPassenger(String cartId, String ancillaryId, String currency, Locale locale);

    /**
     * Of the two calls that take a cart id and return Completable for ending the cart, this one
     * needs an auth token and clearCart does not.
     */
    Completable cancelCartTrip(String cartId, String authToken);

    Single<Cart> addCartItem(String cartId, String ancillaryId, String currency, Locale locale);

}
