/*
 * Builds a checkout ComponentConfig in three steps. The common mapper first turns the
 * configuration, locale, overrides and prefs into payment params and component prefs.
 * FlagsResolver then derives child prefs from the configuration, and buildConfig merges
 * everything. Two booleans come from separate fallback chains, and each ends at true when nothing
 * is set.
 */
package payment.melrivel

import app.checkout.state.CommonComponentParamsMapper
import components.ComponentOverrides
import app.checkout.state.ComponentPrefs
import app.checkout.state.PaymentParams
import app.checkout.state.CheckoutConfiguration
import app.checkout.core.NativePreference
import java.util.Locale
import resources.ids.ChildPrefs
import resources.ids.FlagsResolver

class ComponentConfigFactory(
  private val commonComponentParamsMapper: CommonComponentParamsMapper
) {

  /**
   * Component prefs win over child prefs; for example, null component prefs with child enabled =
   * false yield false, and both null yield true.
   */
  private fun resolveFlag(
    componentPrefs: ComponentPrefs?,
    childPrefs: ChildPrefs?
  ): Boolean = componentPrefs?.enabled
      ?: childPrefs?.enabled
      ?: true

  private fun buildConfig(
    paymentParams: PaymentParams,
    componentPrefs: ComponentPrefs?,
    componentOverrides: ComponentOverrides?,
    childPrefs: ChildPrefs?,
    checkoutConfiguration: CheckoutConfiguration
  ): ComponentConfig {
    // Overrides come first, then the child default, then the checkout default, then true; for
    // example, a null override, null child prefs and a checkout defaultEnabled of false give
    // false.
    val enabled = componentOverrides?.enabled
      ?: childPrefs?.defaultEnabled
      ?: checkoutConfiguration.defaultEnabled
      ?: true

    // Receives the component prefs produced by the mapper in create, not the raw argument.
    val resolved = resolveFlag(componentPrefs, childPrefs)

    // Native preference falls back to PREFER_NATIVE when the child prefs are missing or leave it
    // unset.
    return ComponentConfig(
      paymentParams = paymentParams,
      enabledProp = enabled,
      enabledFlag = resolved,
      nativePreference = childPrefs?.nativePreference ?: NativePreference.PREFER_NATIVE
    )
  }

  fun create(
    checkoutConfiguration: CheckoutConfiguration,
    deviceLocale: Locale,
    componentOverrides: ComponentOverrides?,
    componentPrefs: ComponentPrefs?
  ): ComponentConfig {
    val componentParams = commonComponentParamsMapper.map(
      checkoutConfiguration = checkoutConfiguration,
      deviceLocale = deviceLocale,
      componentOverrides = componentOverrides,
      componentPrefs = componentPrefs
    )
    val childPrefs = FlagsResolver.resolve(checkoutConfiguration)

    return buildConfig(
      componentParams.paymentParams,
      componentParams.componentPrefs,
      componentOverrides,
      childPrefs,
      checkoutConfiguration
    )
  }
}
