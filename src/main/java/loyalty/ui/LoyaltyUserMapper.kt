/*
 * Builds the loyalty section of a user's screen: credit balances, lock state, tier progress,
 * survey link and call-to-action title. Only a LoyaltyProfile.Go profile feeds the loyalty parts.
 * For any other profile they fall back to zero prices, null or empty strings. Progress and
 * call-to-action text come from the injected mappers.
 */
package loyalty.ui

import app.di4.CheckoutStrings
import app.loyalty.LoyaltyCreditsUIModel
import app.loyalty.LoyaltyProgressUIModel
import app.loyalty.LoyaltyUserDataUIModel
import app.functions.Mapper
import app.prefs2.PreferencesStore
import app.resources3.ResourceProvider
import com.raldevio.android.app.managers.PreferenceStore
import com.raldevio.android.domain.models.LoyaltyProfile
import com.raldevio.android.domain.models.Price
import com.raldevio.android.domain.models.User

class LoyaltyUserMapper(
    private val resources: ResourceProvider,
    private val appPreferences: PreferencesStore,
    private val surveyManager: PreferenceStore,
    private val loyaltyProgressUIModelMapper: Mapper<LoyaltyProfile.Go, LoyaltyProgressUIModel?>,
    private val loyaltyCtaTitleMapper: Mapper<LoyaltyProfile.Go, String>
) : Mapper<User, LoyaltyUserDataUIModel?> {

    /**
     * Read from preferences on first use and then kept for the life of this mapper. It is read
     * only when the user's redeemable balance is null.
     */
    private val currencyCode by lazy { appPreferences.currency.code }

    override fun map(objectToMap: User): LoyaltyUserDataUIModel? = buildUiModel(objectToMap)

    /**
     * Never returns null, although the declared type of map allows it. The locked-credits text is
     * produced only when there is a Go profile, no redeems are available and the Go balance is
     * positive.
     */
    fun buildUiModel(objectToMap: User): LoyaltyUserDataUIModel {
        val loyaltyProfile = objectToMap.loyaltyProfile as? LoyaltyProfile.Go
        val currency = objectToMap.redeemableBalance?.currency ?: currencyCode
        // False when there is no Go profile, since null compared with 0 is false, so credits then
        // show as unlocked.
        val noRedeemsAvailable = loyaltyProfile?.redeemsAvailable == 0

        return LoyaltyUserDataUIModel(
            credits = LoyaltyCreditsUIModel(
                creditsAvailable = objectToMap.redeemableBalance ?: Price(
                    0,
                    currency
                ),
                refundCredits = objectToMap.redeemableBalanceDetails?.cash ?: Price(0, currency),
                goCredits = loyaltyProfile?.availableBalance ?: Price(0, currency),
                areCreditsLocked = noRedeemsAvailable,
                creditsLockedInfo = if (loyaltyProfile == null  || !noRedeemsAvailable || loyaltyProfile.availableBalance.amount <= 0) null else resources.getQuantityString(
                    CheckoutStrings.ticketsUntilRedeem,
                    loyaltyProfile.ticketsCountUntilRedeems
                )
            ),
            progress = loyaltyProfile?.let { loyaltyProgressUIModelMapper.map(it) },
            loyaltySurveyUrl = loyaltyProfile?.let { surveyManager.formatValue(it.tierStatus.level, objectToMap.id) } ?: "",
            ctaTitle = loyaltyProfile?.let { loyaltyCtaTitleMapper.map(it) } ?: ""
        )
    }
}
