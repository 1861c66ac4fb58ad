/*
 * Turns a user-aware cart into the checkout screen model. map is the entry point: it maps the
 * cart's trip through the injected trip-details mapper, then builds the passenger section, seat
 * selection, reward, user summary and the list of operators that need a phone number, and puts
 * them into one CheckoutUIModel. buildPassengersSection works out a header status from how
 * complete the passengers are and hands each row to buildPassengerItem. buildSeatSelection works
 * on the already-mapped trip details, not on the raw cart. The mapper keeps no mutable state
 * between calls.
 */
package app.checkout.mapper

import app.checkout.model.CheckoutPassengerSectionUIModel
import app.checkout.model.CheckoutPassengerUIModel
import app.checkout.model.CheckoutSeatSelectionUIModel
import app.checkout.model.CheckoutUIModel
import app.checkout.model.CheckoutUserUIModel
import app.checkout.model.SeatSelectionSegmentInfoUIModel
import app.logging.Logger
import app.functions.Mapper
import app.booking.presentation.formatPassengerLabel
import app.search3.SearchSource
import app.search.PurchaseUrlFactory
import app.resources3.ResourceProvider
import app.di4.CheckoutStrings
import app.snackbar.ThemeColor
import app.ui.components.ColorIds

import com.raldevio.android.api.network.models.enums.TicketType
import com.raldevio.android.app.features.checkout.mappers.CheckoutHasVehicleWithSeatSelectionAdvisedAndGenderedSeatsException
import com.raldevio.android.app.features.results.models.TripDetailsUIModel
import com.raldevio.android.core.logging.logError
import com.raldevio.android.domain.models.Cart
import com.raldevio.android.domain.models.CartPassenger
import com.raldevio.android.domain.models.CreditsReward
import com.raldevio.android.domain.models.LoyaltyProfile
import com.raldevio.android.domain.models.Price
import com.raldevio.android.domain.models.UserAwareData

/**
 * Maps UserAwareData<Cart> to CheckoutUIModel; the trip-details mapper is untyped, so its result
 * is cast to TripDetailsUIModel in map.
 */
class CheckoutUIModelMapper(
    private val tripDetailsMapper: Mapper<Any, Any>,
    private val pubWebRepository: PurchaseUrlFactory,
    private val phoneNumbersManager: SearchSource,
    private val resources: ResourceProvider,
    private val logger: Logger,
) : Mapper<UserAwareData<Cart>, CheckoutUIModel> {
    private fun buildPassengersSection(cart: Cart): CheckoutPassengerSectionUIModel {
        val passengersInfoFilled = cart.isPassengersInfoFilled(phoneNumbersManager)
        // The map is inverted so that true means that passenger's info is not filled and should
        // show an error.
        val displayPassengersFirstNameError: Map<CartPassenger, Boolean> = passengersInfoFilled.mapValues { (_, value) -> !value }

        val someFirstNamesAreNull = cart.passengers.any { passenger -> passenger.firstName == null }
        val allFirstNamesAreSet = cart.passengers.none { passenger -> passenger.firstName == null }

        // True if any passenger is flagged by the filled-check or has no first name.
        val hasErrors = displayPassengersFirstNameError.values.any { value -> value } ||
                cart.passengers.any { it.firstName == null }
        // Worked cases: if every first name is set but one passenger fails the filled-check, the
        // first branch gives the error colour. If every first name is set and nothing fails, it is
        // completed. If any first name is null, the first two branches cannot match, so the colour
        // falls to the neutral single or multiple passenger icon, based on the passenger count.
        val (statusColor, statusColorId) = when {
            hasErrors && !someFirstNamesAreNull -> ColorIds.error to ThemeColor.ERROR
            allFirstNamesAreSet -> ColorIds.completed to ThemeColor.PRIMARY
            cart.passengers.size == 1 -> ColorIds.passenger to ThemeColor.ON_SURFACE_VARIANT
            else -> ColorIds.passengers to ThemeColor.ON_SURFACE_VARIANT
        }

        return CheckoutPassengerSectionUIModel(
            title = resources.getString(CheckoutStrings.passengerCount, cart.passengers.size),
            headerIcon = statusColor,
            headerIconTintColor = statusColorId,
            passengers = cart.passengers.mapIndexed { i, passenger ->
                buildPassengerItem(
                    passenger,
                    cart.passengers.size == 1,
                    // A passenger missing from the map is treated as having an error
                    displayPassengersFirstNameError[passenger] != false,
                    i
                )
            }
        )
    }

    private fun buildSeatSelection(
        tripDetails: TripDetailsUIModel,
        passengers: List<CartPassenger>
    ): CheckoutSeatSelectionUIModel? {
        // Segments from all legs are flattened, so every check below covers the whole trip.
        val segments = tripDetails.legs.flatMap { it.segments }

        if (segments.isEmpty()) {
            return null
        }

        // With no vehicle on any segment, there is nothing to show seats for.
        if (segments.none { it.vehicle != null }) {
            return null
        }

        // No seat selection is offered when any vehicle has gendered seats
        if (segments.any { it.vehicle?.rules?.isGenderedSeat == true }) {
            // Only the case where a vehicle both advises seat selection and has gendered seats is
            // logged; either way the result is null.
            if (segments.any { it.vehicle?.rules?.isSeatSelectionAdvised == true && it.vehicle?.rules?.isGenderedSeat == true }) {
                logger.logError(
                    TAG,
                    CheckoutHasVehicleWithSeatSelectionAdvisedAndGenderedSeatsException(),
                    CheckoutHasVehicleWithSeatSelectionAdvisedAndGenderedSeatsException().message!!
                )
                return null
            }
            return null
        }

        val seatSelectionSegmentInfos = mutableListOf<SeatSelectionSegmentInfoUIModel>()
        // For each segment, gathers every passenger's seat stored under that segment's id,
        // skipping passengers with no seat there.
        for (segment in segments) {
            val segmentSeats = mutableListOf<String>()
            for (passenger in passengers) {
                val selectedSeat = passenger.selectedSeats[segment.id]
                if (selectedSeat != null) {
                    segmentSeats.add(selectedSeat)
                }
            }
            // Segments without a vehicle add no entry, so segmentsInfo can be shorter than
            // segments.
            segment.vehicle?.let { vehicle ->
                seatSelectionSegmentInfos.add(
                    SeatSelectionSegmentInfoUIModel(
                        selectedSeats = segmentSeats,
                        seatSelectionVehicleUIModel = vehicle,
                        origin = segment.origin,
                        destination = segment.destination
                    )
                )
            }
        }

        // Seat selection is optional only when no vehicle advises it.
        val hasNoSeatsToSelectVehicle = segments.none { it.vehicle?.rules?.isSeatSelectionAdvised == true }

        // Origin and destination labels depend on the total segment count, including segments
        // without a vehicle.
        return CheckoutSeatSelectionUIModel(
            isOptional = hasNoSeatsToSelectVehicle,
            segmentsInfo = seatSelectionSegmentInfos,
            warningInfoBox = null,
            shouldShowOriginDestinationLabels = segments.size > 1
        )
    }

    private fun buildPassengerItem(
        passenger: CartPassenger,
        singlePassengerMode: Boolean,
        firstNameError: Boolean,
        passengerIndex: Int
    ): CheckoutPassengerUIModel {
        // A passenger counts as filled only when both first and last name are present.
        val filled = passenger.firstName != null && passenger.lastName != null
        // Single-passenger rows and unfilled rows get no status colour; otherwise the first-name
        // error decides between error and completed.
        val (txtColorId, txtColor) = when {
            singlePassengerMode -> null to null
            !filled -> null to null
            firstNameError -> ColorIds.error to ThemeColor.ERROR
            filled -> ColorIds.completed to ThemeColor.PRIMARY
            else -> null to null
        }
        // A filled passenger shows the full name; otherwise a label built from the passenger and
        // its index is used.
        val labelFormatted = when {
            filled -> listOfNotNull(passenger.firstName, passenger.lastName).joinToString(" ")
            else -> passenger.formatPassengerLabel(passengerIndex, resources)
        }
        val textColorId = if (filled) ThemeColor.ON_SURFACE else ThemeColor.ON_SURFACE_VARIANT
        // The row is flagged when it is unfilled or has a first-name error.
        return CheckoutPassengerUIModel(filled, labelFormatted, !filled || firstNameError, txtColorId, txtColor, textColorId)
    }

    override fun map(objectToMap: UserAwareData<Cart>): CheckoutUIModel {
        // Requires data to be present; a null data throws before any mapping.
        val cart = objectToMap.data!! as Cart
        val user = objectToMap.user

        val tripDetailsUIModel = tripDetailsMapper.map(cart.tripAndFares) as TripDetailsUIModel
        val passengers = cart.passengers
        val passengersSection = buildPassengersSection(cart)
        val passengerQuestions = cart.passengerQuestions

        // Requires at least one selected ticket type; an empty map makes first() throw.
        val firstTicketType = cart.selectedTicketTypes.values.first()
        // The cart URL is built only when the first ticket type is defined; otherwise it is null.
        val upgradeUrl = if (firstTicketType != TicketType.UNDEFINED) pubWebRepository.buildCartUrl(cart) else null

        // A reward of zero or less becomes null, so only a positive amount is shown.
        val creditsReward =
            cart.reward?.let { reward ->
                if (reward.amount > 0L) CreditsReward(reward)
                else null
            }

        // No user gives a null user summary.
        val checkoutUserUIModel = user?.let { user ->
            val goLoyaltyProfile = user.loyaltyProfile as? LoyaltyProfile.Go
            // A missing redeemable balance defaults to a zero Price.
            CheckoutUserUIModel(
                firstName = user.firstName,
                redeemableBalance = user.redeemableBalance ?: Price(0, ""),
                goCredits = goLoyaltyProfile?.availableBalance,
                refundCredits = user.redeemableBalanceDetails?.cash,
                ticketCountUntilRedeem = goLoyaltyProfile
                    ?.takeIf { it.redeemsAvailable == 0 && it.availableBalance.amount > 0 }
                    ?.ticketsCountUntilRedeems
                    ?: 0,
                photoUrl = user.photoUrl,
            )
        }

        // Collects operator names from the raw trip segments where passengerPhoneRequired is
        // exactly true, so null counts as false. Duplicates are removed, keeping the order of
        // first appearance.
        val phoneRequiredOperatorNames = cart.tripAndFares
            .trip
            .listOfAllSegments
            .filter { segment -> segment.operator.passengerPhoneRequired == true }
            .map { segment -> segment.operator.displayName }
            .distinct()

        val seatSelection = buildSeatSelection(tripDetailsUIModel, cart.passengers)

        return CheckoutUIModel(
            tripDetails = tripDetailsUIModel,
            passengers = passengers,
            passengersSection = passengersSection,
            passengerQuestions = passengerQuestions,
            termsAndConditionsUrl = upgradeUrl,
            cartReward = creditsReward,
            checkoutUserInfo = checkoutUserUIModel,
            operatorsRequiringPhoneNumber = phoneRequiredOperatorNames,
            seatSelectionUIModel = seatSelection,
        )
    }

    companion object {
        /**
         * Log tag used when the gendered-seat conflict is reported in buildSeatSelection.
         */
        private const val TAG = "CheckoutUIModelMapper"
    }
}
