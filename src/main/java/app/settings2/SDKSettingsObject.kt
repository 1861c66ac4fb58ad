package app.settings2

/**
 * Groups the nested settings sections; toSDKSettingsObject fills each one and leaves absent
 * sections null.
 */
data class SDKSettingsObject(
    val cardSettings: SDKCardSettings?,
    val sdkType: SDKTypeSettings?,
    val paymentMethodList: PaymentMethodListSettings?,
    val urls: UrlsSettings?,
    val ui: SDKUiSettings?,
    val clickToPay: ClickToPaySettings?,
    val form: FormSettings?
)
