/*
 * Supplies the Firebase event names and the functions that turn specific trackables into event
 * parameter bundles for FirebaseTracker. Each mapper casts its argument to one trackable type, so
 * it must only be called with the class it is registered under.
 */
package app.analytics.firebase

import android.os.Bundle
import androidx.core.os.bundleOf
import app.analytics.events2.SelectDeparture
import app.money.CentsDollarConverter
import app.tracking2.Trackable
import app.tracking3.OperatorCurrencyRegistry
import com.raldevio.android.tracking.trackables.checkout.ViewConfirmation

internal object TrackableBundles {

    const val VIEW_SEARCH_RESULTS_EVENT_NAME = "view_search_results"

    const val BEGIN_CHECKOUT_EVENT_NAME = "begin_checkout"

    /**
     * Search-results and begin-checkout events carry no parameters, so both share this mapper. It
     * returns an empty but non-null bundle, which is still enough for FirebaseTracker to log the
     * event.
     */
    private val emptyBundleMapper: (Trackable) -> Bundle? = { bundleOf() }

    val viewSearchResultsMapper = emptyBundleMapper
    val beginCheckoutMapper = emptyBundleMapper

    const val PURCHASE_EVENT_NAME = "purchase"
    private const val PURCHASE_TRANSACTION_ID = "transaction_id"
    private const val PURCHASE_VALUE = "value"
    private const val PURCHASE_CURRENCY = "currency"
    private const val PURCHASE_OPERATOR = "operator"
    private const val PURCHASE_BILLING_COUNTRY = "billing_country"

    /**
     * Revenue passes through CentsDollarConverter.centsToDollars before being stored as value.
     * billing_country is added only when present, so the key is absent, not null, when there is no
     * billing country.
     */
    val purchaseMapper = { trackable: Trackable ->
        val typed = trackable as ViewConfirmation
        bundleOf(
            PURCHASE_TRANSACTION_ID to typed.purchaseId,
            PURCHASE_VALUE to CentsDollarConverter.centsToDollars(typed.revenue),
            PURCHASE_CURRENCY to typed.currency,
            PURCHASE_OPERATOR to typed.operator,
        ).apply {
            typed.billingCountry?.let {
                putString(PURCHASE_BILLING_COUNTRY, it)
            }
        }
    }

    const val REFERRAL_EVENT_NAME = "referral"
    private const val REFERRAL_FEE = "value"
    private const val REFERRAL_CURRENCY = "currency"
    private const val REFERRAL_OPERATOR_ID = "operator_id"
    private const val REFERRAL_OPERATOR_NAME = "operator_name"

    val referralMapper = { trackable: Trackable ->
        val typed = trackable as SelectDeparture
        if (typed.bookingType == SelectDeparture.BookingType.REFERRAL) {
            // Fee and currency are looked up in OperatorCurrencyRegistry by operator ID;
            // operatorId must be non-null for referral bookings or the !! throws. Other booking
            // types return null, so no referral event is logged for them.
            bundleOf(
                REFERRAL_FEE to OperatorCurrencyRegistry.getFee(typed.operatorId!!),
                REFERRAL_CURRENCY to OperatorCurrencyRegistry.getCurrency(typed.operatorId),
                REFERRAL_OPERATOR_ID to typed.operatorId,
                REFERRAL_OPERATOR_NAME to typed.operatorName,
            )
        } else null
    }
}
