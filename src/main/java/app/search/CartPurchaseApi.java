/*
 * Declares the purchase calls for a cart. purchaseCart starts from a cart id, and the fetch, pay,
 * complete and action-result calls are keyed by the long purchase id. fetchCart pairs that id with
 * the purchase UUID, and the other three pair it with an auth token. One-shot results come back as
 * Single or Completable, while toPurchaseInfo turns a purchase response into a Flowable of
 * statuses paced by a poll period.
 */
package app.search;

import com.raldevio.android.api.network.models.ActionResultsRequestData;
import com.raldevio.android.api.network.models.CartPurchaseResponse;
import com.raldevio.android.api.network.models.PurchaseStatusResponse;
import com.raldevio.android.api.network.models.udm.PurchaseCartPaymentRequestData;

import java.util.Locale;

import io.reactivex.rxjava3.core.Completable;
import io.reactivex.rxjava3.core.Flowable;
import io.reactivex.rxjava3.core.Single;

public interface CartPurchaseApi {

    Single<CartPurchaseResponse> purchaseCart(String cartId, PurchaseCartPaymentRequestData request, boolean bookingOnly,
                     String currency, Locale locale);

    Single<PurchaseStatusResponse> fetchCart(long purchaseId, String purchaseUUID);

    Completable completeCart(long purchaseId, String authToken);

    Single<CartPurchaseResponse> payForCart(long purchaseId, String authToken, PurchaseCartPaymentRequestData paymentData);

    Completable submitActionResults(long purchaseId, String authToken, ActionResultsRequestData actionResults);

    /**
     * Converts a purchase response into a Observable result for the given purchase id.
     */
    Flowable<PurchaseStatusResponse> toPurchaseInfo(CartPurchaseResponse cartPurchase, long pollPeriod);

}
