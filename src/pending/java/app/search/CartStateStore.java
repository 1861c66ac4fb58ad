package app.search;

import com.raldevio.android.api.network.models.CartPurchaseResponse;
import com.raldevio.android.api.network.models.PurchaseStatusResponse;
import com.raldevio.android.api.network.models.udm.PurchaseCartPaymentRequestData;
import com.raldevio.android.domain.models.Cart;
import com.raldevio.android.domain.models.PurchaseInfo;

import java.util.List;

import io.reactivex.rxjava3.core.Observable;

/**
 * Holds cart state along with its purchase request, response, info and status.
 */
public interface CartStateStore {

    void updateCart(Cart cart);

    void setCartPaymentRequest(PurchaseCartPaymentRequestData request);

    void saveCart(Cart cart);

    void setCartPurchaseResponse(CartPurchaseResponse purchaseResponse);

    CartPurchaseResponse getCartPurchaseResponse();

    void setCartPurchaseInfo(PurchaseInfo purchaseInfo);

    Cart getCachedCart();

    /**
     * Takes a raw List of legs while getCartPurchaseStatus returns a PurchaseStatusResponse, so
     * the two types differ.
     */
    void setCartPurchaseStatus(List legs);

    /**
     * Observable view of the cart, as opposed to the one-shot getters.
     */
    Observable getCartObservable();

    PurchaseStatusResponse getCartPurchaseStatus();

    Cart getCart();

    void setCart(Cart cart);

    PurchaseCartPaymentRequestData getCartPaymentRequest();
}
