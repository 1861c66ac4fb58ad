package repository

import com.raldevio.android.api.network.models.enums.PurchaseState
import com.raldevio.android.api.network.models.enums.RefundCreditType

/** The query filters the purchase endpoints take. */
object PurchaseFilters {
    /** The purchase states listed under the user's trips: booked ones and those still being processed. */
    fun searchFilters(): List<String> =
        listOf(PurchaseState.BOOKED, PurchaseState.IN_PROGRESS, PurchaseState.DELAYED).map { it.value }

    /** The refund credit types the app can offer when cancelling. */
    fun cancellableFilters(): List<String> =
        listOf(RefundCreditType.ORIGINAL_PAYMENT_METHOD, RefundCreditType.VOUCHER, RefundCreditType.RALDEVIO_CREDITS).map { it.value }
}
