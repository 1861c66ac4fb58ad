package app.search;

import com.raldevio.android.api.network.models.enums.RefundCreditType;
import com.raldevio.android.domain.models.Purchase;

import java.util.List;

import com.jakewharton.rxrelay3.Relay;
import io.reactivex.rxjava3.core.Completable;
import io.reactivex.rxjava3.core.Observable;
import uj.i_2;
import io.reactivex.rxjava3.core.Single;

public interface PurchaseManager {

    Observable getPurchaseAttemptsList();

    Relay getCacheState();

    Single refreshPurchaseStatus();

    /**
     * Paged loading by offset and limit.
     */
    Single loadNextPurchases(String userId, String authToken, int offset, int limit);

    Single getTransactionById(long purchaseId, String authToken);

    /**
     * items is a raw List; creditType selects the kind of refund credit.
     */
    Single requestRefund(long purchaseId, String authToken, List items, RefundCreditType creditType);

    Observable getRefundListFromServer(long purchaseId);

    Completable cancelPurchase(Purchase purchase);

    Single resendETicket(long purchaseId, String email);

    /**
     * Returns i_2, the only call here with that type.
     */
    i_2 getRefundPolicy(long purchaseId);

    void setRefundBlocked(boolean blocked);

    Completable fetchPurchases();

}
