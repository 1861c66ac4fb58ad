package app.search;

import com.raldevio.android.api.network.models.ActionResultsRequestData;
import com.raldevio.android.api.network.models.CartPurchaseResponse;
import com.raldevio.android.api.network.models.udm.PurchaseCartPaymentRequestData;

import java.util.Locale;

import uj.b_2;
import uj.g_2;
import uj.q_2;

public interface CartPurchaseApi {

    /**
     * bookingOnly, currency and locale are passed along with the payment request for the cart
     * purchase.
     */
    q_2 purchaseCart(String cartId, PurchaseCartPaymentRequestData request, boolean bookingOnly,
                     String currency, Locale locale);

    /**
     * Each post-purchase call is keyed by the numeric purchase id plus an auth token.
     */
    q_2 fetchPurchaseStatus(long purchaseId, String authToken);

    b_2 completeCart(long purchaseId, String authToken);

    q_2 payForCart(long purchaseId, String authToken, PurchaseCartPaymentRequestData paymentData);

    b_2 submitActionResults(long purchaseId, String authToken, ActionResultsRequestData actionResults);

    /**
     * Converts a purchase response into a g_2 result for the given purchase id.
     */
    g_2 toPurchaseInfo(CartPurchaseResponse response, long purchaseId);

}
