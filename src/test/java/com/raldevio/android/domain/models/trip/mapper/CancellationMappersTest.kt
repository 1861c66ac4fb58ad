/*
 * Checks the two cancellation mappers: one for a dry run's options response, and one for the final
 * response paired with the chosen refund credit type. The dry run should keep option ids in order,
 * sum their refunded amounts and take the first credit type across the options that is not
 * UNKNOWN. The outcome mapper picks the refund amount by credit type and maps each state to a
 * result.
 */
package com.raldevio.android.domain.models.trip.mapper

import com.raldevio.android.api.network.models.CancellationOptionResponse
import com.raldevio.android.api.network.models.CancellationOptionsResponse
import com.raldevio.android.api.network.models.CancellationResponse
import com.raldevio.android.api.network.models.PurchasePriceResponse
import com.raldevio.android.api.network.models.VoucherReferencesResponse
import com.raldevio.android.api.network.models.enums.CancellationState
import com.raldevio.android.api.network.models.enums.RefundCreditType.*
import com.raldevio.android.domain.models.trip.CancelPurchaseResult
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import testing.fake

/** Cancelling a trip: the priced dry run, then the outcome with the refund for the credit type asked for. */
class CancellationMappersTest {
    /**
     * Builds a euro price from a Long amount.
     */
    private fun eur(amount: Long) = PurchasePriceResponse(amount, "EUR")

    @Test
    fun dryRunSumsRefundsAndTakesTheFirstKnownCreditType() {
        val mapper = CancellationOptionsMapper(fake())
        val options = listOf(CancellationOptionResponse("a", listOf(UNKNOWN, VOUCHER), refundedAmount = eur(1200)),
            CancellationOptionResponse("b", listOf(ORIGINAL_PAYMENT_METHOD), refundedAmount = eur(800)))
        // 1200 plus 800 gives 2000. Option a lists UNKNOWN before VOUCHER, so VOUCHER is the first
        // known type and wins over b's ORIGINAL_PAYMENT_METHOD.
        assertEquals(CancelPurchaseResult.DryRun(listOf("a", "b"), VOUCHER, 2000, "EUR"), mapper.map(CancellationOptionsResponse(options)))
        // No options at all means nothing to refund.
        assertEquals(CancelPurchaseResult.NotRefundable, mapper.map(CancellationOptionsResponse(listOf())))
        // Only UNKNOWN credit types, even with an amount, goes to support.
        assertEquals(CancelPurchaseResult.ContactSupport, mapper.map(CancellationOptionsResponse(listOf(CancellationOptionResponse("a", listOf(UNKNOWN), refundedAmount = eur(5))))))
        // A known type with no refunded amount also goes to support.
        assertEquals(CancelPurchaseResult.ContactSupport, mapper.map(CancellationOptionsResponse(listOf(CancellationOptionResponse("a", listOf(VOUCHER))))))
    }

    @Test
    fun outcomeRefundsByCreditTypeAndMapsEachState() {
        val mapper = CancellationMapper()
        // Two prices: the asserts below show the first (900) used for ORIGINAL_PAYMENT_METHOD and
        // the second (1000) for VOUCHER. The voucher references become a map from reference to its
        // ids.
        val done = CancellationResponse(CancellationState.SUCCESS, eur(900), eur(1000), voucherReferences = listOf(VoucherReferencesResponse("V1", listOf("t1", "t2"))))
        assertEquals(CancelPurchaseResult.Success(900, "EUR", mapOf("V1" to listOf("t1", "t2"))), mapper.map(ORIGINAL_PAYMENT_METHOD to done))
        assertEquals(CancelPurchaseResult.Success(1000, "EUR", mapOf("V1" to listOf("t1", "t2"))), mapper.map(VOUCHER to done))
        // With no second price, VOUCHER falls back to the first (900), and no references give an
        // empty map.
        assertEquals(CancelPurchaseResult.Success(900, "EUR", mapOf()), mapper.map(VOUCHER to CancellationResponse(CancellationState.SUCCESS, eur(900))))
        // PENDING and DENIED need no credit type, so null is paired with them.
        assertEquals(CancelPurchaseResult.Pending, mapper.map(null to CancellationResponse(CancellationState.PENDING)))
        assertEquals(CancelPurchaseResult.NotRefundable, mapper.map(null to CancellationResponse(CancellationState.DENIED)))
        assertTrue(mapper.map(null to CancellationResponse(CancellationState.FAILED)) is CancelPurchaseResult.Error)
        // A response with no state maps to ContactSupport.
        assertEquals(CancelPurchaseResult.ContactSupport, mapper.map(null to CancellationResponse()))
    }
}
