/*
 * UI test tags for the purchase details view. Each tag equals the constant's name, so renaming a
 * constant breaks tests that find views by the old string. The order of the constants has no
 * effect on the tags.
 */
package confirmation.compose

/** Test tags of the purchase details view; each tag is its name. */
enum class PurchaseDetailsTestTags {
    RootView, CancellationSection, CancellationInfoBox, InfoBox, TotalPaidLabel, TotalPaidValue, InstallmentsInfoBox,
    Divider, ChargedLabel, ChargedValue, ChargedOnLabel, ChargedOnValue, PurchaseIdLabel, PurchaseIdValue,
    OutboundReferenceNumberLabel, OutboundReferenceNumberValue, ReturnReferenceNumberLabel, ReturnReferenceNumberValue,
    GoogleWalletButton, ViewTicketsButton, TermsAndConditionsButton, ComposeViewSection, RefundContainer, RefundLabel,
    RefundAmount;

    val tag: String get() = name
}
