/*
 * Drives a trip cancellation screen. loadPurchase watches a purchase, picks its refund policy, and
 * either starts a dry-run cancellation or shows a station, operator or support state. A dry run
 * stores the cancellation option ids and the credit type in saved state, and cancelTrip sends them
 * back in CANCEL mode. Every use-case result goes through showCancelResult, which maps it to a
 * CancellationState2 on stateLiveData, and every stream error goes through showCancelError.
 * loadPurchase must emit before cancelTrip runs, because cancelTrip asserts that the stored
 * purchase is non-null.
 */
package com.raldevio.android.app.features.trips

import app.analytics.ClickHelpPage
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import app.ui.base.BaseViewModel
import com.raldevio.android.api.network.models.enums.RefundCreditType
import com.raldevio.android.api.network.models.enums.RefundPolicyType
import com.raldevio.android.app.features.trips.TripCancellationNavigationEvent.CallPhone
import com.raldevio.android.app.features.trips.TripCancellationNavigationEvent.ComposeEmail
import com.raldevio.android.app.features.trips.TripCancellationNavigationEvent.OpenUrl
import com.raldevio.android.core.logging.logError
import com.raldevio.android.domain.models.Policy
import com.raldevio.android.domain.models.Purchase
import com.raldevio.android.domain.models.extensions.cityName
import com.raldevio.android.domain.models.trip.CancelPurchaseResult
import app.core.savedStateProperty
import app.core.savedStatePropertyWithDefault
import app.core.getValue
import app.core.setValue
import app.analytics.events.ViewTripCancelled
import app.format5.formatCurrency
import app.resources3.ResourceProvider
import app.logging.Logger
import app.purchases.CancelPurchaseUseCase
import app.search.PurchaseManager
import app.search.PurchaseUrlFactory
import app.di4.ResourceIds
import app.state.SingleLiveEvent
import app.time.BaseDateFormatter
import app.time.DateTimeService
import app.tracking2.TrackerDispatcher
import app.ui.components.ColorIds
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers

class TripCancellationViewModel(
        private val cancelPurchaseUseCase: CancelPurchaseUseCase,
        private val userPurchasesRepository: PurchaseManager,
        private val pubWebRepository: PurchaseUrlFactory,
        private val departureDateFormatter: BaseDateFormatter,
        private val dateTimeService: DateTimeService,
        private val savedStateHandle: SavedStateHandle,
        private val tracker : TrackerDispatcher,
        private val logger : Logger,
        private val resources: ResourceProvider
) : BaseViewModel()
{
    /**
     * Kept in SavedStateHandle under "state_view", so the shown state survives process recreation.
     * It starts as Loading only when nothing was saved.
     */
    private val stateLiveData : MutableLiveData<CancellationState2> by lazy {
        savedStateHandle.getLiveData("state_view", CancellationState2.Loading)
    }

    /**
     * Navigation actions for the UI, kept apart from the view state. This stream is not backed by
     * savedStateHandle.
     */
    private val navigationEvents : SingleLiveEvent<TripCancellationNavigationEvent> by lazy {
        SingleLiveEvent<TripCancellationNavigationEvent>()
    }

    /**
     * Filled by a dry run and passed to the CANCEL call. It is empty until a dry run succeeds, and
     * persisting it lets a restored instance still cancel with the same options.
     */
    private var cancellationOptionsIds : List<String> by savedStatePropertyWithDefault(savedStateHandle, "cancel_options", listOf())
    /**
     * Null until a DryRun result arrives. The Success branch asserts it with !!, so a Success
     * needs an earlier dry run in this saved state.
     */
    private var refundCreditType : RefundCreditType? by savedStateProperty(savedStateHandle, "refund_credit_type")
    /**
     * Overwritten on every emission from loadPurchase. cancelTrip and the DryRun and
     * ContactSupport branches read it with !!.
     */
    private var purchase : Purchase? by savedStateProperty(savedStateHandle, "state_purchase")

    /**
     * Bundle handed to the UI: both live streams, plus callbacks bound to this instance.
     */
    val state = TripCancellationState(
        viewState = stateLiveData,
        actions = navigationEvents,
        onCancelTripClicked = this::cancelTrip,
        onPhoneNumberClicked = this::onPhoneNumberClicked,
        onSendEmailClicked = this::onSendEmailClicked,
        onLinkClicked = this::onLinkClicked,
        onHelpClicked = this::onHelpClicked
    )

    /**
     * DRY_RUN mode with null options and null credit type asks what a cancellation would give
     * without committing it. Results are observed on the main thread because they set LiveData
     * values directly.
     */
    private fun runDryRun(purchase: Purchase) {
        addDisposable(
            cancelPurchaseUseCase.execute(
                CancelPurchaseUseCase.Parameters(
                    CancelPurchaseUseCase.CancelMode.DRY_RUN,
                    purchase,
                    null,
                    null))
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe { stateLiveData.value = CancellationState2.Loading }
                .subscribe({ showCancelResult(it) }, { showCancelError(it) })
        )
    }

    /**
     * The throwable itself is dropped. The error is tracked as FAILED, the same as an Error
     * result.
     */
    private fun showCancelError(throwable: Throwable) {
        tracker.dispatchTrack(ViewTripCancelled(ViewTripCancelled.TripState.FAILED))
        stateLiveData.value = CancellationState2.ErrorState
    }

    @Suppress("SPELL_CHECKING_INSPECTION")
    private fun showCancelResult(result: CancelPurchaseResult) {
        // Local copy of the saved-state property, so every read below sees one value.
        val purchase = purchase
        // Only the first trip is used. A null purchase or null trips gives null here, but an empty
        // trip list makes first() throw.
        val trip = purchase?.trips?.first()
        when(result) {
            is CancelPurchaseResult.DryRun -> {
                // Stored before the state is built, so cancelTrip can reuse them.
                cancellationOptionsIds = result.optionsIds
                refundCreditType = result.creditType
                val purchase = purchase!!
                val purchaseUrl = pubWebRepository.buildPurchaseUrl(purchase)
                val isInCfar = purchase.hasCFARAvailableForDate(dateTimeService.now())
                // The refund counts as going back to the original payment only with that credit
                // type inside the CFAR window. For example, ORIGINAL_PAYMENT_METHOD outside the
                // window makes hasRaldevioCredit true.
                val useOriginalPaymentMethod = refundCreditType == RefundCreditType.ORIGINAL_PAYMENT_METHOD && isInCfar
                val hasRaldevioCredit = !useOriginalPaymentMethod
                val isRoundTrip = purchase.isRoundtrip
                // Null redeemed credits count as 0, so only a positive amount marks a promotional
                // code.
                val hasPromotionalCode = (purchase.redeemedCredits?.amount ?: 0) > 0
                val title = if (isInCfar) resources.getString(ResourceIds.cancellationTitleCfar) else resources.getString(ResourceIds.cancellationTitle)
                val refundAmount = formatCurrency(result.refundAmount, result.currency)
                // VOUCHER names the trip operator and falls back to the default operator name.
                // RALDEVIO_CREDITS and every other type show the formatted refund amount.
                val description : CharSequence = when(result.creditType) {
                    RefundCreditType.VOUCHER -> {
                        val operatorName = trip!!.trip.getOperatorForTrip(resources.getString(ResourceIds.defaultOperatorName)).displayName
                        resources.formatText(ResourceIds.refundVoucherDescription, operatorName)
                    }
                    RefundCreditType.RALDEVIO_CREDITS -> resources.formatText(ResourceIds.refundCreditsDescription, refundAmount)
                    else -> resources.formatText(ResourceIds.refundDefaultDescription, refundAmount)
                }
                // A promotional code wins first, even when a purchase URL exists. After that, a
                // message appears only for credit refunds with no purchase URL. In every other
                // case there is no message.
                val eligibilityMessage = when {
                    hasPromotionalCode -> resources.getString(ResourceIds.creditsEligibilityMessage)
                    hasRaldevioCredit && purchaseUrl==null ->
                        when (result.creditType) {
                            RefundCreditType.RALDEVIO_CREDITS -> resources.getString(ResourceIds.creditsEligibilityMessage)
                            else -> resources.getText2(ResourceIds.refundEligibilityMessage)
                        }
                    else -> null
                }
                // Order: description, then the optional eligibility message, then the CFAR warning
                // last.
                val detailedActions = buildList<CharSequence> {
                    add(description)
                    if (eligibilityMessage!=null)
                        add(eligibilityMessage)
                    if (isInCfar)
                        add(resources.getString(ResourceIds.cfarWarningMessage)) //warning message, done at the end
                }
                // Round trip takes priority, so a round trip with 3 passengers shows only the
                // round-trip text.
                val additionalInformation = when {
                    isRoundTrip -> resources.getString(ResourceIds.roundTripInformation)
                    purchase.passengerCount > 1 -> resources.getString(ResourceIds.multiplePassengersInformation)
                    else -> null
                }
                // Route and departure come from the first leg of the first trip, and trip!! throws
                // if no trip was found. A highlight colour is set only inside the CFAR window.
                stateLiveData.value = CancellationState2.DryRunResult(
                    isRoundTrip,
                    purchaseUrl,
                    trip!!.trip.legs.first().originLocation.cityName,
                    trip.trip.legs.first().destinationLocation.cityName,
                    departureDateFormatter.formatZonedDateTime(trip.trip.legs.first().departureTime),
                    result.creditType,
                    title,
                    if (isInCfar) ColorIds.cfarHighlight else null,
                    detailedActions,
                    additionalInformation)
            }
            is CancelPurchaseResult.Success -> {
                tracker.dispatchTrack(ViewTripCancelled(ViewTripCancelled.TripState.CANCELLED))
                // Uses the credit type saved by the earlier dry run, not one from this result.
                // Only the voucher reference keys are passed on.
                stateLiveData.value = CancellationState2.Cancelled(
                    refundCreditType!!,
                    result.voucherReferences.keys.toList())
            }
            // Needs a loaded purchase to build the support link.
            CancelPurchaseResult.ContactSupport ->
                stateLiveData.value = CancellationState2.ContactSupport(pubWebRepository.buildPurchaseUrl(purchase!!))
            is CancelPurchaseResult.Pending -> {
                tracker.dispatchTrack(ViewTripCancelled(ViewTripCancelled.TripState.UNDER_REVIEW))
                stateLiveData.value = CancellationState2.UnderReview
            }
            is CancelPurchaseResult.NotRefundable -> {
                tracker.dispatchTrack(ViewTripCancelled(ViewTripCancelled.TripState.DENIED))
                stateLiveData.value = CancellationState2.CancellationDenied
            }
            is CancelPurchaseResult.Error -> {
                tracker.dispatchTrack(ViewTripCancelled(ViewTripCancelled.TripState.FAILED))
                stateLiveData.value = CancellationState2.ErrorState
            }
        }
    }

    /**
     * Tracks the click location before opening the support URL.
     */
    private fun onHelpClicked() {
        tracker.dispatchTrack(ClickHelpPage(ClickHelpPage.ClickHelpPageLinkLocation.TRIP_CANCELLATION))
        navigationEvents.value = OpenUrl(pubWebRepository.getSupportUrl())
    }

    private fun onLinkClicked(url: String) {
        navigationEvents.value = OpenUrl(url)
    }

    private fun onPhoneNumberClicked(phoneNumber : String) {
        navigationEvents.value = CallPhone(phoneNumber)
    }

    private fun onSendEmailClicked(emailAddress: String) {
        navigationEvents.value = ComposeEmail(emailAddress)
    }

    /**
     * Sends the options and credit type from the last dry run. If no dry run ran, that means an
     * empty list and null. Cancelling is set on subscribe, so the UI can tell this call apart from
     * the Loading of a dry run.
     */
    fun cancelTrip() {
        val purchase = purchase!!
        addDisposable(
            cancelPurchaseUseCase.execute(
                CancelPurchaseUseCase.Parameters(
                    CancelPurchaseUseCase.CancelMode.CANCEL,
                    purchase,
                    cancellationOptionsIds,
                    refundCreditType))
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe { stateLiveData.value = CancellationState2.Cancelling }
                .subscribe({ showCancelResult(it) }, { showCancelError(it) })
        )
    }

    /**
     * Each update stores the purchase again and re-evaluates the policy. A SELF_SERVE policy
     * therefore starts a new dry run per emission. Stream errors show ErrorState.
     */
    fun loadPurchase(purchaseId: Long)
    {
        addDisposable(
            userPurchasesRepository.getPurchaseUpdates(purchaseId)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    purchase = it
                    // Inside the CFAR window the policy is forced to SELF_SERVE. Otherwise the
                    // purchase's applicable policy is used, and it may be null.
                    val policy = if (it.hasCFARAvailableForDate(dateTimeService.now())) { Policy<RefundPolicyType>(RefundPolicyType.SELF_SERVE) } else { it.getApplicableRefundPolicy(dateTimeService.now()) }
                    //Can't use when(policy.type) since policy.type can be null, and we can't have a else branch. Quick workaround with null coalescing
                    when(policy?.type ?: RefundPolicyType.SUPPORT) {
                        RefundPolicyType.SELF_SERVE -> runDryRun(it)
                        RefundPolicyType.STATION -> stateLiveData.value = CancellationState2.CancelAtStation(pubWebRepository.buildPurchaseUrl(it))
                        RefundPolicyType.CONTACT_OPERATOR_BEFORE_TRAVELING,
                        RefundPolicyType.CONTACT_OPERATOR,
                        RefundPolicyType.EXTERNAL -> {
                            // policy!! holds here because a null policy maps to SUPPORT and never
                            // reaches this branch. If email, phone and link are all null or empty,
                            // the mismatch is logged and the screen falls back to support.
                            if (policy!!.externalEmail.isNullOrEmpty() &&
                                policy.externalPhone.isNullOrEmpty() &&
                                policy.externalLink.isNullOrEmpty())
                            {
                                logger.logError("TripCancellationViewModel", IllegalStateException("Applicable refund policy lacks content"), "Applicable refund policy lacks content for purchase %d", it.id)
                                stateLiveData.value = CancellationState2.ContactSupport(pubWebRepository.buildPurchaseUrl(it))
                            }
                            else
                            {
                                stateLiveData.value = CancellationState2.ContactOperator(pubWebRepository.buildPurchaseUrl(it), policy.externalEmail, policy.externalPhone, policy.externalLink)
                            }
                        }
                        //Support and no-refund policies both fall back to contacting support; no-refund is logged as unexpected
                        RefundPolicyType.SUPPORT,
                        RefundPolicyType.NO_REFUND -> {
                            // A null policy also lands in this branch, so only an explicit
                            // NO_REFUND type is logged.
                            if(policy?.type == RefundPolicyType.NO_REFUND)
                                logger.logError("TripCancellationViewModel", IllegalStateException("Applicable refund policy is no_refund"), "Applicable refund policy is no_refund for purchase %s", it.id.toString())
                            stateLiveData.value = CancellationState2.ContactSupport(pubWebRepository.buildPurchaseUrl(it))
                        }
                    }
                }, { showCancelError(it) })
        )
    }
}
