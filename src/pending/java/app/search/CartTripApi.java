package app.search;

import com.raldevio.android.api.network.models.udm.PurchaserData;
import com.raldevio.android.api.network.models.udm.UpdateTripOnCartRequestData;
import com.raldevio.android.domain.models.BBCurrency;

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
     * items is a raw Set, so element types are not checked at compile time.
     */
    Single applyCurrency(Set items, BBCurrency currency, String username);

    Single addTripToCart(String cartId, String legId);

    /**
     * Keyed by tripId, unlike the other calls, which are keyed by cartId.
     */
    Single updateCartTrip(String tripId, String legId, UpdateTripOnCartRequestData updateData, String authToken, Locale locale);

    Single fetchCartTrip(String cartId, String segmentId);

    Completable removeTripFromCart(String cartId, String legId);

    Completable confirmCartTrip(String cartId, String legId);

    Single updateCartLocale(String cartId, String language, Locale locale);

    Completable refreshCart(String cartId, String legId);

    Single fetchCartSummary(String cartId, Locale locale);

    Completable clearCart(String cartId);

    Completable updateCartOptions(String cartId, Set items);

    Single fetchCartPrice(String cartId, String legId, String currency, Locale locale);

    /**
     * passengers is a raw List, and promoCode is passed as given.
     */
    Single quoteCart(String cartId, String authToken, List passengers, String promoCode, Locale locale);

    Single setPurchaser(String cartId, PurchaserData request);

    Single addCartPassenger(String cartId, String tripId, String passengerId, Locale locale);

    Completable cancelCartTrip(String cartId, String authToken);

    Completable updateCart(String cartId, String value);

}
