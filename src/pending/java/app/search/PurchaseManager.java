package app.search;

import com.raldevio.android.api.network.models.enums.RefundCreditType;
import com.raldevio.android.domain.models.Purchase;

import java.util.List;

import Lf.d_2;
import uj.b_2;
import uj.g_2;
import uj.i_2;
import uj.q_2;

public interface PurchaseManager {

    g_2 getPurchaseAttemptsList();

    d_2 getCacheState();

    q_2 refreshPurchaseStatus();

    /**
     * Paged loading by offset and limit.
     */
    q_2 loadNextPurchases(String userId, String authToken, int offset, int limit);

    q_2 getTransactionById(long purchaseId, String authToken);

    /**
     * items is a raw List; creditType selects the kind of refund credit.
     */
    q_2 requestRefund(long purchaseId, String authToken, List items, RefundCreditType creditType);

    g_2 getRefundListFromServer(long purchaseId);

    b_2 cancelPurchase(Purchase purchase);

    q_2 resendETicket(long purchaseId, String email);

    /**
     * Returns i_2, the only call here with that type.
     */
    i_2 getRefundPolicy(long purchaseId);

    void setRefundBlocked(boolean blocked);

    b_2 fetchPurchases();

}
