/*
 * Declares a holder for cart state, with setters and getters for the payment request and the
 * purchase response, write-only purchase info and read-only purchase status. Three members write a
 * Cart (updateCart, saveCart, setCart) and two read one (getCart, getCachedCart).
 * getPurchaseObservable offers a Flowable of Cart for readers that follow changes rather than read
 * once.
 */
package app.search;

import com.raldevio.android.api.network.models.CartPurchaseResponse;
import com.raldevio.android.api.network.models.PurchaseStatusResponse;
import com.raldevio.android.api.network.models.udm.PurchaseCartPaymentRequestData;
import com.raldevio.android.domain.models.Ancillary;
import com.raldevio.android.domain.models.Cart;
import com.raldevio.android.domain.models.PurchaseInfo;

import java.util.List;

import io.reactivex.rxjava3.core.Flowable;

public interface CartStateStore {

    void updateCart(Cart cart);

    void setPaymentRequest(PurchaseCartPaymentRequestData paymentRequest);

    void saveCart(Cart cart);

    void setPurchaseResponse(CartPurchaseResponse purchaseResponse);

    CartPurchaseResponse getPurchaseResponse();

    void setPurchaseInfo(PurchaseInfo purchaseInfo);

    Cart getCachedCart();

    /**
     * Puts the fetched available ancillaries into the saved cart and publishes it.
     */
    void setAvailableAncillaries(List<Ancillary> ancillaries);

    Flowable<Cart> getPurchaseObservable();

    PurchaseStatusResponse getPurchaseStatus();

    Cart getCart();

    void setCart(Cart cart);

    PurchaseCartPaymentRequestData getPaymentRequest();
}
