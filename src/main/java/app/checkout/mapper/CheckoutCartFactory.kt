/*
 * Builds the checkout charges summary model from a cart and an optional user. createCheckout
 * forwards to buildCheckout, which derives discount, credit, reward, installment and billed-amount
 * states from the cart's charges and the user's balances. It also collects, through
 * extractOperators, the operators whose fares need explicit opt-in. Discounts and redeemed credits
 * are turned into negative prices for display.
 */
package app.checkout.mapper

import ancillary.AncillaryRules
import app.installments.QueryBuilder
import app.installments.InstallmentOptions as QueryParams
import com.raldevio.android.domain.models.Cart
import com.raldevio.android.domain.models.CartPaymentProvider
import com.raldevio.android.domain.models.ClassSelection
import com.raldevio.android.domain.models.LoyaltyProfile
import com.raldevio.android.domain.models.Price
import com.raldevio.android.domain.models.TripAndFares
import com.raldevio.android.domain.models.User
import com.raldevio.android.domain.models.enums.BookingRequirement
import money.MoneyUtils
import app.checkout.model.ChargesSummary
import app.checkout.model.CheckoutChargesUIModel
import app.checkout.model.CreditsStatus
import app.checkout.model.DiscountStatus
import app.checkout.model.ExplicitOptInUIModel
import app.checkout.model.InstallmentOptionUIModel
import app.checkout.model.InstallmentPlan
import app.checkout.model.CartRewardUIModel as RewardInfo

/**
 * Factory that creates the needed data for the Checkout Charges Summary
 * It will add discount, credits and operators associated
 */
object CheckoutCartFactory {

    @JvmStatic
    fun createCheckout(cart: Cart, user: User?): CheckoutChargesUIModel {
        return buildCheckout(cart, user)
    }

    private fun buildCheckout(cart: Cart, user: User?): CheckoutChargesUIModel {
        val userCredits = user?.redeemableBalance
        val userCash = user?.redeemableBalanceDetails?.cash
        val loyaltyProfile = user?.loyaltyProfile
        // A code with positive discounts is valid and shown as a negative price, a code with zero
        // discounts is invalid, and no code gives NoDiscount.
        val discountStatus = cart.discountCode?.let {
            if (cart.charges.discounts > 0) {
                DiscountStatus.ValidDiscount(discountCode = it, price = Price(amount = -cart.charges.discounts, currency = cart.charges.currency))
            } else DiscountStatus.InvalidDiscount(it)
        } ?: DiscountStatus.NoDiscount
        // Only the first billed total is used; an empty list leaves billedAmount null.
        val billedAmount = cart.charges.billedTotals.firstOrNull()
        val explicitOptIns = extractOperators(cart.tripAndFares)
        val rewardInfo = cart.reward?.let { bundledReward ->
            val reward = if (bundledReward.amount <= 0 || user == null) null else bundledReward
            reward?.let {
                var remainingToNextReward: Price? = null
                var remainingToNextReturn: Int? = null
                if (loyaltyProfile is LoyaltyProfile.Go) {
                    remainingToNextReward = loyaltyProfile.availableBalance
                    // Tickets until redeem are shown only when no redeem is available yet but a
                    // balance exists; in every other case ticketsRequiredToUnlockCredits falls
                    // back to 0.
                    if (loyaltyProfile.redeemsAvailable == 0 && loyaltyProfile.availableBalance.amount > 0) {
                        remainingToNextReturn = loyaltyProfile.ticketsCountUntilRedeems
                    }
                }
                RewardInfo(
                    creditsEarned = bundledReward,
                    creditsEarnedOnBillingCurrency = null,
                    goCreditsBalance = remainingToNextReward,
                    refundCreditsAmount = if (userCash == null || userCash.amount <= 0) null else userCash,
                    ticketsRequiredToUnlockCredits = remainingToNextReturn ?: 0)
            }
        }

        // The first option stands for paying without installments
        val installmentOptions: QueryParams = if (cart.availableInstallmentPlans.isNotEmpty()) {
            // With plans of 3 and 6 installments, the options are the no-installment entry with
            // count "1", then those two plan ids with counts "3" and "6".
            QueryBuilder.toInstallmentOptions(listOf(InstallmentOptionUIModel("android_app_no_installments", "1")) + cart.availableInstallmentPlans.map {
                InstallmentOptionUIModel(it.id, it.installments.toString())
            })
        } else QueryBuilder.defaultInstallmentOptions

        // Redeemed credits win over the available balance, so a user who already applied credits
        // sees CreditsApplied.
        val creditsStatus = when {
            cart.charges.creditsRedeemed > 0 -> CreditsStatus.CreditsApplied(
                    creditsRedeemed = Price(amount = -cart.charges.creditsRedeemed, currency = cart.charges.currency)
            )
            userCredits != null && userCredits.amount > 0 -> CreditsStatus.CreditsAvailable(userCredits)
            else -> CreditsStatus.NoCredits
        }
        // The second figure is all fees except the raldevio fee, which is listed on its own.
        val chargesSummary = ChargesSummary(
                cart.charges.subtotal,
                cart.charges.fees.total - cart.charges.fees.raldevio,
                cart.charges.fees.raldevio,
                cart.charges.taxes,
                cart.charges.total,
                cart.charges.taxBreakdown
        )
        // The billed amount is dropped when it equals the total in the same currency, or when it
        // is zero or negative, so it appears only when billing differs, such as in another
        // currency.
        return CheckoutChargesUIModel(chargesSummary,
                cart.charges.currency,
                discountStatus,
                creditsStatus,
                explicitOptIns.distinct(),
                billedAmount?.takeUnless { (it.amount == cart.charges.total && cart.charges.currency == it.currency) || it.amount <= 0 }
                        ?.let { Price(it.amount, it.currency)},
                rewardInfo,
                cart.paymentProvider == CartPaymentProvider.None,
                installmentOptions,
                cart.charges.installmentPlan?.let { plan ->
                    val totalCharges = cart.charges.total
                    // The per-installment amount divides the total by the quantity and then
                    // rounds: a total of 1000 over 3 installments gives 333.33 before
                    // MoneyUtils.roundToLong.
                    InstallmentPlan(id = plan.id,
                                    numberOfInstallments = plan.quantity,
                                    fee = plan.interest,
                                    installmentAmount = MoneyUtils.roundToLong(totalCharges.toDouble() / plan.quantity)
                    )
                },
                showInstallmentsWarning = cart.charges.installmentPlan != null
                )
    }

    /**
     * Yields one entry per leg whose fare terms require explicit opt-in and whose selected
     * segments name an operator; legs without an operator are skipped, and the caller removes
     * duplicates.
     */
    private fun extractOperators(tripAndFares: TripAndFares): List<ExplicitOptInUIModel>
        = tripAndFares.baseClassesAndFaresPerLeg.mapNotNull { (legId, classAndFare) ->
            if (classAndFare.terms.bookingRequirements.contains(BookingRequirement.EXPLICIT_OPT_IN)) {
                // first throws if no trip leg has the fare's leg id, so every fare leg must exist
                // in the trip.
                val operator = tripAndFares.trip.legs.first { it.id == legId }
                        .let { leg ->
                            classAndFare.classSelections.map(ClassSelection::segmentId).distinct().let { segmentIds ->
                                leg.segments.firstOrNull { segmentIds.contains(it.id) }?.operator
                            }
                        }
                if (operator != null) ExplicitOptInUIModel(
                        operatorName = operator.displayName,
                        termsAndConditionsUrl = classAndFare.terms.boardingRequirements.additionalRequirementsLink ?: "",
                        shouldShowAmtrakSpecificText = operator.id in AncillaryRules.travelCarrierId
                ) else null
            } else null
        }

}
