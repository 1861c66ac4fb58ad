/*
 * Declares access to a user's purchases: a Flowable list for observing, one-shot Single lookups by
 * purchase id and UUID, and a paged search that takes a limit and an offset. It also covers refund
 * and cancellation requests. getRefundPolicy exposes an RxRelay Relay of Boolean, which both emits
 * and accepts values, alongside the setRefundEnabled setter.
 */
package app.search;

import com.raldevio.android.api.network.models.enums.RefundCreditType;
import com.raldevio.android.api.network.models.CancellationOptionsResponse;
import com.raldevio.android.api.network.models.CancellationResponse;
import com.raldevio.android.domain.models.PagedPurchases;
import com.raldevio.android.domain.models.Purchase;

import java.util.List;

import com.jakewharton.rxrelay3.Relay;
import io.reactivex.rxjava3.core.Completable;
import io.reactivex.rxjava3.core.Flowable;
import io.reactivex.rxjava3.core.Maybe;
import io.reactivex.rxjava3.core.Single;

public interface PurchaseManager {

    Flowable<List<Purchase>> getPurchases();

    Relay<Boolean> getRefundPolicy();

    Single<List<Purchase>> getPurchaseHistory();

    Single<PagedPurchases> searchPurchases(String userId, String currency, int limit, int offset);

    Single<Purchase> getPurchase(long purchaseId, String purchaseUUID);

    /**
     * optionIds lists the chosen options as strings, and refundCreditType selects how the refund
     * is credited.
     */
    Single<CancellationResponse> requestRefund(long purchaseId, String purchaseUUID, List<String> optionIds, RefundCreditType refundCreditType);

    Flowable<Purchase> getPurchaseDetails(long purchaseId);

    Completable resendConfirmation(Purchase purchase);

    Single<CancellationOptionsResponse> getPurchaseStatus(long purchaseId, String purchaseUUID);

    /**
     * Returns a Maybe, the only call here with that type.
     */
    Maybe<Purchase> getPurchaseUpdates(long purchaseId);

    void setRefundEnabled(boolean enabled);

    /**
     * Takes no arguments, so unlike requestRefund it cannot name a purchase or options.
     */
    Completable cancelPurchase();

}
