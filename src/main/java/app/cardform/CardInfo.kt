package app.cardform

import app.cardform2.CardBrandInfo
import com.valrenix.payments.network.services.cardIIn.models.IinFeatureFlags

/**
 * Carries all BIN/IIN discovery information.
 */
data class CardInfo(
    val cardBrandInfo: CardBrandInfo? = null,
    val cardValidated: Boolean = false,
    val cardType: String? = null,
    val cardBrand: String? = null,
    val issuerName: String? = null,
    val issuerCode: String? = null,
    val countryCode: String? = null,
    val featureFlags: IinFeatureFlags? = null,
    val iin: String? = null
)
