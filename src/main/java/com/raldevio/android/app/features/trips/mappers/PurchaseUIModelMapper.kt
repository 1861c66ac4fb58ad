/*
 * Turns a domain Purchase into the PurchaseUIModel behind the trip-details screen, mostly from the
 * first trip, its first leg and its first class-and-fare selection. map is the only entry point.
 * It resolves the refund policy that applies now once and passes it to both the UI model and the
 * cancellation-button logic. The private builders each derive one section: cancel button, refund
 * status, credits, discount banner, installments box, operator reference numbers and tickets.
 * Collaborators supply the formatting, localized strings and the current time.
 */
package com.raldevio.android.app.features.trips.mappers

import app.search.PurchaseUrlFactory
import app.time.BaseDateFormatter
import app.logging.Logger
import app.di4.CheckoutStrings
import app.di4.ResourceIds
import app.time.DateTimeService
import app.functions.Mapper
import com.raldevio.android.api.network.models.enums.CancellationState
import com.raldevio.android.api.network.models.enums.PurchaseState
import com.raldevio.android.api.network.models.enums.RefundCreditType
import com.raldevio.android.api.network.models.enums.RefundPolicyType
import com.raldevio.android.api.network.models.enums.TicketType
import com.raldevio.android.app.features.results.models.TripDetailsUIModel
import com.raldevio.android.app.features.trips.models.PurchaseButtonUIModel
import com.raldevio.android.app.features.trips.models.PurchaseUIModel
import com.raldevio.android.app.managers.PreferenceStore
import com.raldevio.android.core.logging.logError
import com.raldevio.android.domain.models.BoardingRequirements
import com.raldevio.android.domain.models.Policy
import com.raldevio.android.domain.models.Price
import com.raldevio.android.domain.models.Purchase
import com.raldevio.android.domain.models.PurchaseTrip
import com.raldevio.android.domain.models.Ticket
import com.raldevio.android.domain.models.TripAndFares
import com.raldevio.android.domain.models.TripSegment
import com.raldevio.android.domain.models.extensions.cityName
import com.raldevio.android.domain.models.extensions.isApplicable
import com.raldevio.android.domain.models.extensions.isUpcomingTrip
import java.time.ZonedDateTime
import java.time.temporal.ChronoUnit
import pricing.PriceFormatter
import app.ui.components.ColorIds
import app.model2.BoardingRequirementsUIModel
import app.model2.LabelUIModel
import app.booking.ui.InfoBoxUiModel
import ai.prompt.AssistantSettings
import app.resources3.ResourceProvider
import app.purchase.models.CancellationBannerUIModel
import app.purchase.models.CreditsInformationUIModel
import app.purchase.models.DiscountCodeBannerUIModel
import app.purchase.models.ReferenceNumberUiModel
import app.purchase.models.RefundState
import app.purchase.models.TicketUiModel
import app.purchase.models.TransactionDetails
import app.snackbar.SnackbarStyle

/**
 * Implements Mapper so it can be injected wherever a Purchase must become a PurchaseUIModel; it
 * holds no mutable state, so repeated map calls on the same purchase give equal results apart from
 * time-dependent fields.
 */
class PurchaseUIModelMapper(
    private val tripDetailsMapper: Mapper<TripAndFares, TripDetailsUIModel>,
    private val boardingRequirementsMapper: Mapper<BoardingRequirements, BoardingRequirementsUIModel>,
    private val pubWebRepository: PurchaseUrlFactory,
    private val surveyManager: PreferenceStore,
    private val appFeatures: AssistantSettings,
    private val dayOfWeekFormatter: BaseDateFormatter,
    private val paymentDateFormatter: BaseDateFormatter,
    private val minimizedRoundtripDateFormatter: BaseDateFormatter,
    private val dateTimeService: DateTimeService,
    private val resources: ResourceProvider,
    private val logger: Logger,
) : Mapper<Purchase, PurchaseUIModel> {

    /**
     * Decides whether the cancel button is hidden, shown enabled or shown disabled with a refund
     * warning, for purchases without a CFAR ancillary; purchases with one are delegated to
     * buildCfarInfo.
     */
    private fun buildCancellationInfo(purchase: Purchase, policy: Policy<RefundPolicyType>?): PurchaseButtonUIModel {
        // Expects at least one trip with at least one leg; an empty list here throws instead of
        // returning a hidden button.
        val hasDepartureOccurred = dateTimeService.now()
            .isAfter(purchase.trips[0].trip.legs[0].departureTime)

        // The CFAR path has its own rules and always adds a banner, so it returns before the
        // ordinary cancelable and warning checks below.
        purchase.CFARAncillary?.let { return buildCfarInfo(purchase, policy) }

        val isCancelable = purchase.cancellationState != CancellationState.SUCCESS && !hasDepartureOccurred
        // PENDING, DENIED or a no-refund policy each disable the button. Example: PENDING with
        // departure tomorrow and a refundable policy gives a visible, disabled button, and
        // buildRefundPolicyWarning returns null, so no info box is shown.
        val showWarning = (purchase.cancellationState == CancellationState.PENDING
            || purchase.cancellationState == CancellationState.DENIED
            || policy?.type == RefundPolicyType.NO_REFUND)

        val warningMessage = if (showWarning && isCancelable) buildRefundPolicyWarning(purchase, policy) else null

        // Order matters: the disabled-with-warning branch must come before the plain cancelable
        // branch, because both require isCancelable.
        return when {
            isCancelable && showWarning -> PurchaseButtonUIModel.Visible(
                resources.getString(ResourceIds.purchaseButtonText),
                buttonStartIconResource = null,
                isButtonEnabled = false,
                cancellationBanner = null,
                infoBoxUIModel = warningMessage,
            )
            isCancelable -> PurchaseButtonUIModel.Visible(
                resources.getString(ResourceIds.purchaseButtonText),
                buttonStartIconResource = null,
                isButtonEnabled = true,
                cancellationBanner = null,
                infoBoxUIModel = null,
            )
            else -> PurchaseButtonUIModel.Hidden
        }
    }

    /**
     * Variant for purchases with a CFAR ancillary. Every visible result carries the ancillary's
     * cancellation banner with its title and terms link, and only the button state differs.
     */
    private fun buildCfarInfo(purchase: Purchase, policy: Policy<RefundPolicyType>?): PurchaseButtonUIModel {
        val cfarAncillary = purchase.CFARAncillary
        // Throws IllegalArgumentException when there is no ancillary; buildCancellationInfo only
        // calls this after checking that one exists.
        require(cfarAncillary != null)
        val hasDepartureOccurred = dateTimeService.now().isAfter(purchase.trips[0].trip.legs[0].departureTime)
        // True when CFAR can no longer be used at the current time, the current policy allows no
        // refund, and no cancellation has succeeded or is pending.
        val showWarningInsteadOfWarningTag = !purchase.hasCFARAvailableForDate(dateTimeService.now()) &&
            policy?.type == RefundPolicyType.NO_REFUND &&
            purchase.cancellationState != CancellationState.SUCCESS &&
            purchase.cancellationState != CancellationState.PENDING

        // SUCCESS or PENDING means a cancellation was already requested, so the button shows the
        // "requested" text after the pending icon and is disabled.
        val showWarning = purchase.cancellationState == CancellationState.SUCCESS ||
            purchase.cancellationState == CancellationState.PENDING

        val cancellationBannerUIModel = CancellationBannerUIModel(
            resources.formatString(ResourceIds.cfarBannerTitle, cfarAncillary.title),
            resources.getString(ResourceIds.cfarBannerDescription),
            cfarAncillary.termsUrl,
        )

        // Departure having passed wins over every other condition, so a past trip never shows the
        // button, even with a pending cancellation.
        return when {
            hasDepartureOccurred -> PurchaseButtonUIModel.Hidden
            // CFAR has expired and no refund applies, so the button is disabled and the generic
            // cancellation warning is shown under the banner.
            showWarningInsteadOfWarningTag -> PurchaseButtonUIModel.Visible(
                buttonText = resources.getString(ResourceIds.purchaseButtonText),
                buttonStartIconResource = null,
                isButtonEnabled = false,
                cancellationBanner = cancellationBannerUIModel,
                infoBoxUIModel = buildWarningMessage(),
            )
            showWarning -> PurchaseButtonUIModel.Visible(
                buttonText = resources.getString(ResourceIds.cancellationRequestedButtonText),
                buttonStartIconResource = ColorIds.cancellationPendingText,
                isButtonEnabled = false,
                cancellationBanner = cancellationBannerUIModel,
                infoBoxUIModel = null,
            )
            else -> PurchaseButtonUIModel.Visible(
                buttonText = resources.getString(ResourceIds.purchaseButtonText),
                buttonStartIconResource = null,
                isButtonEnabled = true,
                cancellationBanner = cancellationBannerUIModel,
                infoBoxUIModel = null,
            )
        }
    }

    /**
     * Maps the purchase's cancellation state onto the refund section; a null state gives null, so
     * no refund section is built, while states not listed below give Unknown.
     */
    private fun buildRefundStatus(purchase: Purchase): RefundState? {
        return when (purchase.cancellationState ?: return null) {
            CancellationState.SUCCESS -> {
                // Several tickets can share one cancellation voucher, so references are
                // deduplicated, keeping the order in which they first appear.
                val vouchers = purchase.tickets
                    .mapNotNull { it.cancellationVoucherReference }
                    .distinct()
                // A missing refunded amount still yields Success, only with no amount text, and a
                // missing credit type falls back to UNKNOWN.
                val totalRefund = purchase.refundedAmount?.let { PriceFormatter.format(it.amount, it.currency) }.orEmpty()
                RefundState.Success(
                    refundedAmount = totalRefund,
                    refundCreditType = purchase.refundCreditType ?: RefundCreditType.UNKNOWN,
                    voucherReferences = vouchers,
                )
            }
            CancellationState.PENDING -> RefundState.Pending
            CancellationState.FAILED -> RefundState.Failed
            CancellationState.DENIED -> RefundState.Denied
            else -> RefundState.Unknown
        }
    }

    /**
     * Builds the credits section from earned rewards and redeemed credits, returning null when
     * neither has a non-zero amount.
     */
    private fun buildCreditsInfo(purchase: Purchase): CreditsInformationUIModel? {
        // Earned rewards are hidden once a cancellation has succeeded, so credits from a cancelled
        // trip are not presented as earned.
        val rewardsCreditsFormatted = when (purchase.cancellationState != CancellationState.SUCCESS) {
            true -> formatPrice(purchase.reward?.amount)
            else -> null
        }
        // The wallet-currency amount is only computed when an earned amount is shown, so it is
        // null whenever creditsEarned is null.
        val rewardsCreditsInWalletCurrencyFormatted = rewardsCreditsFormatted?.let {
            formatPrice(purchase.reward?.amountInWalletCurrency)
        }
        val redeemedCreditsFormatted = formatPrice(purchase.redeemedCredits)

        if (rewardsCreditsFormatted == null && redeemedCreditsFormatted == null) {
            return null
        }

        return CreditsInformationUIModel(
            creditsEarned = rewardsCreditsFormatted,
            creditsRedeemed = redeemedCreditsFormatted,
            creditsEarnedInWalletCurrency = if (rewardsCreditsFormatted != rewardsCreditsInWalletCurrencyFormatted) {
                rewardsCreditsInWalletCurrencyFormatted
            } else {
                null
            },
        )
    }

    /**
     * Builds the discount banner: the title names the code, or the referral label when no code is
     * present; the subtitle gives the formatted discount amount.
     */
    private fun buildDiscountInfo(purchase: Purchase): DiscountCodeBannerUIModel? {
        val appliedDiscountCode = purchase.appliedDiscountCode ?: return null

        appFeatures.referralCode
        // A discount without a code is shown as a referral discount
        val isReferral = appliedDiscountCode.code == null
        val text = when (isReferral) {
            true -> resources.formatString(
                ResourceIds.referralDiscountText,
                resources.getString(ResourceIds.referralCodeLabel)
            )
            false -> {
                resources.formatString(
                    ResourceIds.discountCodeText,
                    appliedDiscountCode.code,
                )
            }
        }
        val subtext = resources.formatString(
            ResourceIds.discountAmountText,
            PriceFormatter.format(
                appliedDiscountCode.discount.amount,
                appliedDiscountCode.discount.currency,
            )
        )
        // isLoyaltyProgramDiscount is set only for the codeless, referral case.
        return DiscountCodeBannerUIModel(
            discountTitle = text,
            discountValue = subtext,
            isLoyaltyProgramDiscount = isReferral,
        )
    }

    /**
     * Treats a missing price and an amount of exactly 0 the same, returning null, so zero rewards
     * or redemptions leave their field empty.
     */
    private fun formatPrice(price: Price?): String? {
        return price?.takeIf { it.amount != 0L }?.format()
    }

    /**
     * Generic cancellation warning in an info box; the second text argument is left empty.
     */
    private fun buildWarningMessage(): InfoBoxUiModel {
        return InfoBoxUiModel(resources.getString(ResourceIds.cancellationWarning), "", severity = SnackbarStyle.WARNING)
    }

    /**
     * Picks the warning for a no-refund policy: it returns null whenever the current policy is not
     * NO_REFUND, so non-null results come only from such a policy.
     */
    private fun buildRefundPolicyWarning(purchase: Purchase, policy: Policy<RefundPolicyType>?): InfoBoxUiModel? {
        val noRefundPolicy = policy?.type == RefundPolicyType.NO_REFUND
        val completedAt = purchase.completedAt

        val clsAndFares = purchase.trips[0].classAndFareSelections.values.firstOrNull()
        // Checks whether a policy other than NO_REFUND applied one second after the purchase
        // completed; with no completion time this stays false.
        val otherRefundPolicyExists = completedAt != null &&
            clsAndFares?.terms?.refundPolicies
                ?.any { it.isApplicable(purchase, completedAt.plusSeconds(1)) && it.type != RefundPolicyType.NO_REFUND }
                ?: false

        // No-refund now and none before gives the stronger no-refund text; no-refund now but a
        // refundable policy once applied gives the generic cancellation warning instead.
        return when {
            noRefundPolicy && !otherRefundPolicyExists -> InfoBoxUiModel(resources.getString(ResourceIds.noRefundWarning), "", severity = SnackbarStyle.WARNING)
            noRefundPolicy -> InfoBoxUiModel(resources.getString(ResourceIds.cancellationWarning), "", severity = SnackbarStyle.WARNING)
            else -> null
        }
    }

    /**
     * Builds an info box telling how many monthly installments remain and the amount of each, or
     * null when there are no installments or none remain.
     */
    private fun buildInstallmentsInfo(purchase: Purchase, now: ZonedDateTime): InfoBoxUiModel? {
        val purchaseInstallments = purchase.installments ?: return null
        // A delayed purchase or one with no completion time is treated as having paid nothing yet,
        // so every installment remains.
        val remainsToPay = if (purchase.state == PurchaseState.DELAYED || purchase.completedAt == null) {
            purchaseInstallments.quantity
        } else {
            // Counts the month of completion as paid, then one more per whole month elapsed,
            // capped at the installment count. Example: 6 installments, completed 15 January, now
            // 20 March: 2 whole months + 1 = 3 paid, 3 remain.
            val paid = minOf(
                ChronoUnit.MONTHS.between(purchase.completedAt, now) + 1,
                purchaseInstallments.quantity.toLong()
            ).toInt()
            // Clamped at zero so a fully paid plan drops to the null branch below.
            maxOf(purchaseInstallments.quantity - paid, 0)
        }

        return when {
            // The remaining count is passed twice: once to pick the plural form and once as the
            // first format argument, followed by the formatted installment amount.
            remainsToPay > 0 -> {
                InfoBoxUiModel(
                    resources.getQuantityString(
                        CheckoutStrings.installmentsPlural,
                        remainsToPay,
                        remainsToPay,
                        PriceFormatter.format(
                            purchaseInstallments.amount.amount,
                            purchaseInstallments.amount.currency,
                        )
                    ), "", severity = SnackbarStyle.INFO)
            }
            else -> null
        }
    }

    /**
     * Builds one entry per distinct supplier reference number, with the operator and the city span
     * of the segments it covers, drawn from every trip of the purchase.
     */
    private fun buildOperatorInfos(purchase: Purchase): List<ReferenceNumberUiModel> {
        // Segments from all trips are merged and sorted by departure, so the filtering below keeps
        // chronological order and first/last mean earliest and latest.
        val segments = purchase.trips.fold(mutableListOf<TripSegment>()) { list, trip ->
            list.apply { addAll(trip.trip.listOfAllSegments) }
        }.sortedWith(SegmentDepartureComparator())

        return when {
            segments.isEmpty() -> emptyList()
            else -> {
                // Tickets sharing a reference number have their segment ids merged
                val ticketReferenceMap = mutableMapOf<String, Set<String>>()
                // Only SupplierEmail tickets carry a reference number to show. Duplicates extend
                // the existing segment-id set, and the map keeps first-seen order.
                purchase.tickets
                    .filterIsInstance<Ticket.SupplierEmail>()
                    .forEach {
                        if (ticketReferenceMap.containsKey(it.referenceNumber)) {
                            val currentSegmentIds = ticketReferenceMap[it.referenceNumber]!!
                            ticketReferenceMap[it.referenceNumber] = currentSegmentIds + it.segmentIds
                        } else {
                            ticketReferenceMap[it.referenceNumber] = it.segmentIds.toSet()
                        }
                    }

                ticketReferenceMap.entries.mapNotNull {
                    // A reference whose segment ids match none of the purchase's segments is
                    // dropped rather than shown with empty cities.
                    val ticketSegments = segments.filter { segment -> segment.id in it.value }
                    when {
                        ticketSegments.isEmpty() -> null
                        else -> ReferenceNumberUiModel(
                            referenceNumber = it.key,
                            operatorName = ticketSegments.first().operator.displayName,
                            origin = ticketSegments.first().originLocation.cityName,
                            destination = ticketSegments.last().destinationLocation.cityName,
                        )
                    }
                }
            }
        }
    }

    /**
     * Builds ticket cards for a single trip. Tickets are matched to that trip's segments,
     * unmatched tickets are logged and skipped, and the rest are ordered by first departure, then
     * passenger name.
     */
    private fun buildTickets(tickets: List<Ticket>, trip: PurchaseTrip): List<TicketUiModel> =
        tickets
            .map {
                // Segment order is fixed here so that first and last give the ticket's origin and
                // destination.
                val segments = trip.trip.listOfAllSegments
                    .filter { segment -> it.segmentIds.contains(segment.id) }
                    .sortedWith(TicketSegmentsComparator())

                when {
                    segments.isEmpty() -> {
                        // The exception is only logged, not thrown, so one bad ticket does not
                        // stop the rest from mapping.
                        val exception = NoSegmentForTicketException("No segment found for ticket with id: ${it.id}")
                        logger.logError("PurchaseUIModelMapper", exception, message = exception.message!!)
                        null
                    }
                    else -> it to segments
                }
            }
            .filterNotNull()
            .map { (ticket, segments) ->
                // Gets the ticket type from the list of segments
                val ticketType = segments[0].ticketTypes.getOrNull(0) ?: TicketType.UNDEFINED
                // A blank operator name falls back to the first leg's operator, with a localized
                // default name passed in for that lookup.
                val operatorName = ticket.operatorName.ifBlank {
                    trip.trip.legs.first().getOperator(resources.getString(ResourceIds.defaultOperatorName)).displayName
                }
                // Boarding requirements come from the class-and-fare of the ticket's first
                // segment; the force unwrap expects every segment to have such a selection.
                val boardingRequirements = boardingRequirementsMapper.map(
                    trip.findClassAndFareForSegment(segments.first().id)!!.terms.boardingRequirements,
                )
                val ticketUiModel = buildTicketModel(
                    ticket = ticket,
                    ticketType = ticketType,
                    operatorName = operatorName,
                    boardingRequirements = boardingRequirements,
                    segments = segments,
                )

                // The first segment travels with the model only as a sort key and is removed by
                // the final map.
                ticketUiModel to segments.first()
            }
            .sortedWith(TicketUIModelComparator(TicketPairComparator()))
            .map { it.first }

    /**
     * Assembles a TicketUiModel, adding ticket-type-specific requirements and the
     * origin-to-destination span from the sorted segments.
     */
    private fun buildTicketModel(
        ticket: Ticket,
        ticketType: TicketType,
        operatorName: String,
        boardingRequirements: BoardingRequirementsUIModel,
        segments: List<TripSegment>,
    ): TicketUiModel {
        val requirements = when (ticketType) {
            // CLAIM tickets get two extra requirements, a generic claim instruction and one naming
            // the operator, placed before the fare's own requirements.
            TicketType.CLAIM -> {
                boardingRequirements.copy(
                    requirements = listOf(
                        LabelUIModel.Label(
                            resources.getString(ResourceIds.claimTicketRequirement)
                        ),
                        LabelUIModel.Label(
                            resources.formatString(ResourceIds.claimTicketOperatorRequirement, operatorName)
                        )
                    ) + boardingRequirements.requirements
                )
            }
            else -> boardingRequirements
        }

        return TicketUiModel(
            ticket = ticket,
            operatorName = operatorName,
            boardingRequirements = requirements,
            origin = segments.first().originLocation.cityName,
            destination = segments.last().destinationLocation.cityName,
        )
    }

    /**
     * Entry point. Header, date and policy fields come from the first trip and its first leg,
     * while the trip-details list and the reference numbers cover every trip.
     */
    override fun map(objectToMap: Purchase): PurchaseUIModel {
        val trip = objectToMap.trips[0]
        val firstLeg = trip.trip.legs[0]
        val expectedNumberOfPassengers = objectToMap.passengerCount
        val trips = objectToMap.trips.map {
            tripDetailsMapper.map(TripAndFares(it.trip, it.classAndFareSelections))
        }
        val clsAndFares = trip.classAndFareSelections.values.firstOrNull()
        // The policy applicable at the current time; the same value is shown as refundPolicy and
        // drives the cancel button, so both stay consistent.
        val policy = clsAndFares?.terms?.refundPolicies
            ?.firstOrNull { it.isApplicable(objectToMap, dateTimeService.now()) }

        return PurchaseUIModel(
            purchaseId = objectToMap.id.toString(),
            purchaseUUID = objectToMap.uuid,
            originName = firstLeg.originLocation.cityName,
            destinationName = firstLeg.destinationLocation.cityName,
            tripDetails = trips,
            userEmail = objectToMap.userEmail,
            totalPaid = objectToMap.totalPaid,
            year = firstLeg.departureTime.year.toString(),
            minimizedDate = when {
                // Round trips show the first and last leg departures of the first trip joined by a
                // dash; one-way trips show just the first departure in day-of-week format.
                objectToMap.isRoundtrip -> minimizedRoundtripDateFormatter.formatZonedDateTime(
                    firstLeg.departureTime,
                ) + " - " + minimizedRoundtripDateFormatter.formatZonedDateTime(trip.trip.legs.last().departureTime)
                else -> dayOfWeekFormatter.formatZonedDateTime(firstLeg.departureTime)
            },
            termsAndConditionsUrl = pubWebRepository.buildPurchaseUrl(objectToMap),
            isDelayed = objectToMap.state != PurchaseState.BOOKED,
            feedbackUrl = surveyManager.read(objectToMap.id.toString()),
            transactionDetails = objectToMap.billedAmount?.let { price ->
                objectToMap.completedAt?.let { date ->
                    TransactionDetails(
                        price, paymentDateFormatter.formatZonedDateTime(date)
                    )
                }
            },
            destinationImageUrl = firstLeg.destinationLocation.city?.imageUrl,
            tickets = buildTickets(objectToMap.tickets, trip),
            passengerCount = expectedNumberOfPassengers,
            cancellationState = buildRefundStatus(objectToMap),
            refundPolicy = policy,
            isRoundTrip = objectToMap.isRoundtrip,
            ticketsState = objectToMap.ticketsState,
            creditsInformation = buildCreditsInfo(objectToMap),
            discountCodeBanner = buildDiscountInfo(objectToMap),
            referenceNumbersToShow = buildOperatorInfos(objectToMap),
            isUpcomingTrip = objectToMap.isUpcomingTrip(dateTimeService),
            googlePayJwtTicketBundle = objectToMap.ticketBundle?.googleJwt,
            cancellationButtonState = buildCancellationInfo(objectToMap, policy),
            installmentsInfoBox = buildInstallmentsInfo(objectToMap, dateTimeService.now()),
        )
    }

    /**
     * Orders segments by departure date; compareValues puts null dates before non-null ones.
     */
    class SegmentDepartureComparator : Comparator<TripSegment> {
        override fun compare(o: TripSegment, o1: TripSegment): Int {
            return compareValues(o.departureDate, o1.departureDate)
        }
    }

    /**
     * Compares ticket/segment pairs by the departure date of the paired segment only.
     */
    class TicketPairComparator : Comparator<Pair<TicketUiModel, TripSegment>> {
        override fun compare(o: Pair<TicketUiModel, TripSegment>, o1: Pair<TicketUiModel, TripSegment>): Int {
            return compareValues(o.second.departureDate, o1.second.departureDate)
        }
    }

    /**
     * Wraps another pair comparator and breaks its ties by passenger name, so tickets departing
     * together sort by passenger.
     */
    class TicketUIModelComparator(
        private val comparator: Comparator<Pair<TicketUiModel, TripSegment>>
    ) : Comparator<Pair<TicketUiModel, TripSegment>> {
        override fun compare(o: Pair<TicketUiModel, TripSegment>, o1: Pair<TicketUiModel, TripSegment>): Int {
            return comparator.compare(o, o1).takeIf { it != 0 } ?: compareValues(o.first.passengerName, o1.first.passengerName)
        }
    }

    /**
     * Same ordering as SegmentDepartureComparator, used to sort the segments covered by a single
     * ticket.
     */
    class TicketSegmentsComparator : Comparator<TripSegment> {
        override fun compare(o: TripSegment, o1: TripSegment): Int {
            return compareValues(o.departureDate, o1.departureDate)
        }
    }
}
