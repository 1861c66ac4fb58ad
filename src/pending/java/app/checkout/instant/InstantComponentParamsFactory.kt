/*
 * Builds InstantComponentParams from the checkout configuration by mapping the common params and
 * choosing an action handling preference for the payment method.
 */
package app.checkout.instant

import com.adyen.checkout.components.core.PaymentMethod
import app.checkout.config.MethodConfigLookup
import app.checkout.state.CheckoutConfiguration
import app.checkout.core.NativePreference
import app.checkout.state.CommonComponentParamsMapper
import app.checkout.state.ComponentConfig
import app.checkout.state.ComponentPrefs
import java.util.Locale

internal class InstantComponentParamsFactory(
    private val commonComponentParamsMapper: CommonComponentParamsMapper,
) {
    fun create(
        checkoutConfiguration: CheckoutConfiguration,
        deviceLocale: Locale,
        componentConfig: ComponentConfig?,
        componentPrefs: ComponentPrefs?,
        paymentMethod: PaymentMethod,
    ): InstantComponentParams {
        // The common params are mapped first, but only their paymentParams part is kept in the
        // result.
        val commonComponentParams = commonComponentParamsMapper.map(checkoutConfiguration, deviceLocale, componentConfig, componentPrefs)
        // Falls back to the configuration that is not bound to a payment method type
        val methodConfig = paymentMethod.type?.let { type ->
            MethodConfigLookup.find(checkoutConfiguration, type)
        } ?: MethodConfigLookup.default(checkoutConfiguration)

        // The default lookup runs when the type is null or has no matching config. If neither
        // lookup yields a config, or that config has no preference, PREFER_NATIVE is used.
        return InstantComponentParams(
            commonComponentParams.paymentParams,
            methodConfig?.preference ?: NativePreference.PREFER_NATIVE,
        )
    }
}
