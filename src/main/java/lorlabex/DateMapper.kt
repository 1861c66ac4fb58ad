/*
 * Turns a pair of program details and user status into the IxnoDex view state. The discount and
 * eligibility-day strings are formatted once and shared by the highlight badge and the three
 * how-it-works cards in both login states. For a logged-in user whose loyalty profile is IxnoDex
 * with an eligibleUntil date, the offer flag is also set, and a countdown banner may be attached,
 * based on that parsed date and the current time.
 */
package lorlabex

import app.di4.CheckoutPlurals
import app.di4.CheckoutStrings
import app.functions.Mapper
import app.resources3.ResourceProvider
import app.snackbar.ThemeColor
import app.time.DateTimeParser
import app.time.DateTimeService
import app.time.daysBetweenNonNegative
import app.ui.components.ColorIds
import com.raldevio.android.domain.models.LoyaltyProfile
import com.raldevio.android.domain.models.UserStatus
import com.raldevio.android.domain.models.IxnoDexProgramStatus
import ixnodex.IxnoDexState

/**
 * Builds the IxnoDex screen state from program details and login status. Only logged-in users
 * get a name, the offer flag and the countdown banner.
 */
class DateMapper(
    private val resources: ResourceProvider,
    private val dateTimeService: DateTimeService,
    private val dateParser: DateTimeParser,
) : Mapper<
        Pair<IxnoDexProgramStatus.IxnoDexProgramDetails, UserStatus>,
        IxnoDexState.IxnoDexViewState> {

    private fun createExpiryBanner(
        hasIxnoDex: Boolean,
        eligibleUntil: String?,
    ): IxnoDexState.CountdownBanner? {

        // No banner without both a IxnoDex profile and an eligibleUntil date. The caller derives
        // hasIxnoDex from that same date, so the two checks always agree.
        if (!hasIxnoDex || eligibleUntil == null) return null

        val expiryDate = dateParser.parse(eligibleUntil)
        val today = dateTimeService.now()
        val daysLeft = today.daysBetweenNonNegative(expiryDate)

        // The banner is only shown once at most 20 days remain.
        if (daysLeft > 20) return null

        // daysLeft both picks the plural form and fills its placeholder, so 5 days left gives the
        // five-day text.
        val daysLabel = resources.formatQuantityString(
            CheckoutPlurals.eligibilityDaysPlural,
            daysLeft,
            daysLeft,
        )
        val message = resources.getString(CheckoutStrings.eligibilityExpiryBanner)

        // isWarning marks the last week: 7 days left is a warning, while 8 to 20 days give a plain
        // banner and 21 or more gave no banner above.
        return IxnoDexState.CountdownBanner(
            daysRemaining = daysLabel,
            message = message,
            isWarning = daysLeft <= 7,
        )
    }

    /**
     * The card order is fixed: routes, then discount, then the automatic-date text. The discount
     * and day strings arrive already formatted.
     */
    private fun buildTicketItems(
        discount: String,
        eligibilityDays: String,
    ): List<IxnoDexState.HowItWorksCardData> =
        listOf(
            IxnoDexState.HowItWorksCardData(
                iconRes = ColorIds.routeIcon,
                iconTintColor = ThemeColor.TERTIARY,
                text = resources.getString(CheckoutStrings.eligibilityEligibleRoutesAndAccommodations),
            ),
            IxnoDexState.HowItWorksCardData(
                iconRes = ColorIds.discountIcon,
                iconTintColor = ThemeColor.SECONDARY,
                text = resources.getString(CheckoutStrings.eligibilityBenefitDiscountMonths, discount),
            ),
            IxnoDexState.HowItWorksCardData(
                iconRes = ColorIds.dateIcon,
                iconTintColor = ThemeColor.PRIMARY,
                text = resources.getString(CheckoutStrings.eligibilityAutomaticDate, eligibilityDays),
            ),
        )

    /**
     * The fraction is scaled to a whole percent and truncated, so 0.25 becomes 25 and 0.159
     * becomes 15, not 16.
     */
    private fun formatDiscount(discount: Float): String =
        resources.getString(CheckoutStrings.discountPercentFormat, (discount * 100).toInt())

    private fun formatEligibilityDays(days: Int): String =
        resources.formatQuantityString(CheckoutPlurals.eligibilityDaysPlural, days, days)

    /**
     * The badge and card list are built before the when, so only the logged-in branch does
     * per-user work.
     */
    override fun map(objectToMap: Pair<IxnoDexProgramStatus.IxnoDexProgramDetails, UserStatus>): IxnoDexState.IxnoDexViewState {
        val (programDetails, userStatus) = objectToMap
        val discount = formatDiscount(programDetails.discountPercent)
        val eligibilityDays = formatEligibilityDays(programDetails.eligibilityInDays)

        // The same formatted discount feeds this badge and the second card, so both always show
        // the same percent.
        val discountHighlight = resources.getString(CheckoutStrings.discountBadgeTemplate, discount)
        val howItWorksCards = buildTicketItems(discount, eligibilityDays)

        return when (userStatus) {
            is UserStatus.LoggedIn -> {
                // A missing or non-IxnoDex profile gives null here, which turns off both the
                // offer flag and the banner.
                val mais = userStatus.user.loyaltyProfile as? LoyaltyProfile.IxnoDex
                IxnoDexState.IxnoDexViewState.LoggedIn(
                    userName = userStatus.user.firstName,
                    discountHighlight = discountHighlight,
                    howItWorksCards = howItWorksCards,
                    hasDiscountAvailable = mais?.eligibleUntil != null,
                    countdownBanner = createExpiryBanner(mais?.eligibleUntil != null, mais?.eligibleUntil),
                )
            }

            is UserStatus.LoggedOut -> {
                IxnoDexState.IxnoDexViewState.LoggedOut(
                    discountHighlight = discountHighlight,
                    howItWorksCards = howItWorksCards,
                )
            }
        }
    }
}
