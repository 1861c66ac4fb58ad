package app.search;

import com.raldevio.android.api.network.models.udm.PurchaserData;
import com.raldevio.android.api.network.models.udm.UpdateTripOnCartRequestData;
import com.raldevio.android.domain.models.BBCurrency;

import java.util.List;
import java.util.Locale;
import java.util.Set;

import uj.b_2;
import uj.q_2;

/**
 * Cart trip operations: calls returning b_2 have no payload, calls returning q_2 carry a result.
 */
public interface CartTripApi {

    /**
     * items is a raw Set, so element types are not checked at compile time.
     */
    q_2 applyCurrency(Set items, BBCurrency currency, String username);

    q_2 addTripToCart(String cartId, String legId);

    /**
     * Keyed by tripId, unlike the other calls, which are keyed by cartId.
     */
    q_2 updateCartTrip(String tripId, String legId, UpdateTripOnCartRequestData updateData, String authToken, Locale locale);

    q_2 fetchCartTrip(String cartId, String segmentId);

    b_2 removeTripFromCart(String cartId, String legId);

    b_2 confirmCartTrip(String cartId, String legId);

    q_2 updateCartLocale(String cartId, String language, Locale locale);

    b_2 refreshCart(String cartId, String legId);

    q_2 fetchCartSummary(String cartId, Locale locale);

    b_2 clearCart(String cartId);

    b_2 updateCartOptions(String cartId, Set items);

    q_2 fetchCartPrice(String cartId, String legId, String currency, Locale locale);

    /**
     * passengers is a raw List, and promoCode is passed as given.
     */
    q_2 quoteCart(String cartId, String authToken, List passengers, String promoCode, Locale locale);

    q_2 setPurchaser(String cartId, PurchaserData request);

    q_2 addCartPassenger(String cartId, String tripId, String passengerId, Locale locale);

    b_2 cancelCartTrip(String cartId, String authToken);

    b_2 updateCart(String cartId, String value);

}
