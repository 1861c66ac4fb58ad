/*
 * Assembles the CheckoutParams for a checkout from the shared payment parameters and the resolved
 * checkout sheet.
 */
package checkout.params

import app.checkout.component.CheckoutParams
import app.checkout.state.CheckoutConfiguration
import app.checkout.sheet.CheckoutSheetResolver
import app.checkout.state.CommonComponentParamsMapper
import app.checkout.state.ComponentConfig
import app.checkout.state.ComponentPrefs
import java.util.Locale

class CheckoutParamsMapper(
    private val commonComponentParamsMapper: CommonComponentParamsMapper
) {

    fun buildParams(
        checkoutConfiguration: CheckoutConfiguration,
        deviceLocale: Locale,
        componentConfig: ComponentConfig?,
        componentPrefs: ComponentPrefs?
    ): CheckoutParams {
        val paymentParams = commonComponentParamsMapper.build(
            checkoutConfiguration, deviceLocale, componentConfig, componentPrefs
        ).paymentParams

        val checkoutSheet = CheckoutSheetResolver.resolve(checkoutConfiguration)

        // Save-card precedence: the component config's isSaveCard comes first, then the sheet's
        // isRememberCard, then the configuration's saveCardByDefault. The result is true when none
        // of them gives a value.
        val saveCard = componentConfig?.isSaveCard
            ?: (checkoutSheet?.isRememberCard ?: checkoutConfiguration.saveCardByDefault ?: true)

        // Save details defaults to true when there is no sheet, and the last argument is always
        // true.
        return CheckoutParams(
            paymentParams,
            saveCard,
            checkoutSheet?.isSaveDetails ?: true,
            true
        )
    }
}
