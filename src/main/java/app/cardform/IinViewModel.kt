/*
 * Looks up issuer data for a card IIN through the payment repository and publishes the resolved
 * brand and issuer details as CardInfo in a state flow that starts null and that clear resets.
 * lookupIin launches a coroutine per call; a success with a model picks the brand by reported
 * name, while a null model or an error matches brand regexes against the IIN itself, and any other
 * status leaves state untouched. Overlapping calls each write state, so the last to finish wins.
 */
package app.cardform

import app.ui.utils.orFalse
import repository.ParamsSdkSettingsRepository
import app.payment.status.CardBrands
import app.network.ApiResult
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.cardform2.CardBrandInfo
import com.valrenix.payments.network.services.cardIIn.models.IINInformationModel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import payments.repository.PaymentRepository

/**
 * ViewModel for IIN (Issuer Identification Number) lookup and card state management.
 */
internal class IinViewModel(
    private val paymentRepository: PaymentRepository,
    private val paramsSdkSettingsRepository: ParamsSdkSettingsRepository
) : ViewModel() {

    private val _state = MutableStateFlow<CardInfo?>(null)
    val state: StateFlow<CardInfo?> = _state.asStateFlow()
    /**
     * Read once when the view model is created, so later settings changes do not affect the type
     * mapping.
     */
    val creditAllowed: Boolean? = paramsSdkSettingsRepository.get()?.settings?.cardSettings?.creditCardOnlyProcessing.orFalse()

    /**
     * Clears current card information.
     */
    fun clear() {
        _state.value = null
    }

    /**
     * Performs IIN lookup for the given IIN.
     * Falls back to brand matching by the IIN itself when the lookup yields no model or fails.
     */
    fun lookupIin(iin: String) {
        viewModelScope.launch {
            val result = paymentRepository.getIinInformation(iin)

            when (result.status) {
                ApiResult.ResultStatus.SUCCESS -> {
                    (result.data as IINInformationModel?)?.let { cardInfoModel ->
                        // Brazilian non-voucher cards are reported as credit when the setting is enabled
                        updateValidator(cardInfoModel.copy(
                            iin = iin,
                            type = if (creditAllowed == true && cardInfoModel.type != "VOUCHER" && cardInfoModel.countryCode == "BR")
                                "CREDIT" else cardInfoModel.type))
                    } ?: run {
                        // Setting isFullIin to true switches updateValidator from name lookup to
                        // regex matching on the IIN.
                        updateValidator(IINInformationModel(iin = iin), true)
                    }
                }

                ApiResult.ResultStatus.ERROR -> {
                    updateValidator(IINInformationModel(iin = iin), true)
                }

                else -> {
                    // Other statuses are ignored
                }
            }
        }
    }

    /**
     * Builds a new instance from these properties so the state holds its own object rather than an
     * entry of the CardBrands list.
     */
    private fun CardBrandInfo.copyValidator(): CardBrandInfo {
        return CardBrandInfo(
            name = name,
            regex = regex,
            cardNumberLength = cardNumberLength,
            drawableResId = drawableResId,
            verificationCodeRegex = verificationCodeRegex,
            backgroundResId = backgroundResId,
            backgroundCompose = backgroundCompose
        )
    }

    private fun updateValidator(model: IINInformationModel, isFullIin: Boolean = false) {
        var card: CardBrandInfo? = null

        // The loops never break, so the last brand in list order that matches wins; regex matching
        // covers the whole IIN, and a null IIN is tried as an empty string.
        if (isFullIin) {
            for (brand in CardBrands.getBrands() as List<CardBrandInfo>) {
                val regex = Regex(brand.regex)
                if (regex.matches(model.iin ?: ""))
                    card = brand.copyValidator()
            }
        } else {
            for (brand in CardBrands.getBrands() as List<CardBrandInfo>) {
                if (brand.name == model.brand) card = brand.copyValidator()
            }
        }

        // Unmatched IINs or brand names fall back to the default brand; null type and issuer
        // fields become empty strings, while brand and country stay nullable.
        val resolvedBrand = card ?: CardBrands.getDefaultBrand()
        _state.value =
            CardInfo(
                cardBrandInfo = resolvedBrand,
                cardType = model.type ?: "",
                cardBrand = model.brand,
                issuerName = model.issuerName ?: "",
                issuerCode = model.issuerCode ?: "",
                countryCode = model.countryCode,
                featureFlags = model.featureFlags,
                iin = model.iin
            )
    }
}
