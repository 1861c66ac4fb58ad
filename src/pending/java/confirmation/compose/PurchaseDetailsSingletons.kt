/*
 * Holds single shared instances of composable lambdas for the purchase details view. Two
 * receiver-scoped lambdas supply button text from string resources. Each private lambda renders
 * PurchaseDetailsView with its own fixed mix of the email flag, the credits flag and a state built
 * by purchaseDetailsState and refundSectionState. Arguments left out of those builders take their
 * defaults. Kotlin builds all of these vals once, when the object is first accessed, and no state
 * is shared between them.
 */
package confirmation.compose

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable
import com.raldevio.android.api.network.models.enums.RefundCreditType
import com.raldevio.android.domain.models.CreditsReward
import com.raldevio.android.domain.models.Price
import app.purchase.models.RefundState
import res.stringResource
import strings.StringRes
import androidx.compose.material3.Text

/** Composable lambdas shared by the purchase details view: button contents and preview states. */
internal object PurchaseDetailsSingletons {

    /**
     * Receiver-scoped content lambda: it only calls Text, so any caller that supplies a RowScope
     * receiver can use it as button content. Keeping it in this object reuses one instance instead
     * of building a new lambda on each call.
     */
    val `elevatedButtonLambda`: @Composable RowScope.() -> Unit = {
        Text(text = stringResource(StringRes.elevatedButtonText))
    }

    /**
     * Paired with elevatedButtonLambda and differs only in its string key, so changing one label
     * leaves the other unchanged.
     */
    val `loadingFilledButtonLambda`: @Composable RowScope.() -> Unit = {
        Text(text = stringResource(StringRes.loadingButtonText))
    }

    /**
     * Baseline case: only the two flags are set, and purchaseDetailsState() is called with no
     * arguments, so every state field takes the builder's defaults.
     */
    private val `emptyDetailsLambda` = @Composable {
        PurchaseDetailsView(
            hasValidEmail = false,
            hasRaldevioCredits = false,
            purchaseDetailsState = purchaseDetailsState(),
        )
    }

    /**
     * The only case that sets hasValidEmail to true. It combines checked insurance and email flags
     * with a loading refund stage and two refund options.
     */
    private val `checkedDetailsLambda` = @Composable {
        PurchaseDetailsView(
            hasValidEmail = true,
            hasRaldevioCredits = false,
            purchaseDetailsState = purchaseDetailsState(
                showing = true,
                checked = true,
                refundSectionState = refundSectionState(
                    insuranceChecked = true,
                    emailsChecked = true,
                    refundLoadingStage = true,
                    refundOptions = 2,
                ),
            ),
        )
    }

    /**
     * Leaves showing at its default while marking insurance as both checked and selected.
     * checkedDetailsLambda, by contrast, sets checked on the details state rather than selected.
     */
    private val `selectedDetailsLambda` = @Composable {
        PurchaseDetailsView(
            hasValidEmail = false,
            hasRaldevioCredits = false,
            purchaseDetailsState = purchaseDetailsState(
                refundSectionState = refundSectionState(insuranceChecked = true, insuranceSelected = true),
            ),
        )
    }

    /**
     * This case, vouchersLambda and storeCreditsLambda are the three RefundState.Success setups.
     * Each uses one refund option and differs only in amount text, credit type and voucher list.
     * Here the voucher list is empty.
     */
    private val `originalPaymentLambda` = @Composable {
        PurchaseDetailsView(
            hasValidEmail = false,
            hasRaldevioCredits = false,
            purchaseDetailsState = purchaseDetailsState(
                showing = true,
                refundSectionState = refundSectionState(
                    refundOptions = 1,
                    refundState = RefundState.Success("\$52.50", RefundCreditType.ORIGINAL_PAYMENT_METHOD, emptyList()),
                ),
            ),
        )
    }

    /**
     * The only Success case with a non-empty voucher list: it passes two codes with
     * RefundCreditType.VOUCHER.
     */
    private val `vouchersLambda` = @Composable {
        PurchaseDetailsView(
            hasValidEmail = false,
            hasRaldevioCredits = false,
            purchaseDetailsState = purchaseDetailsState(
                showing = true,
                refundSectionState = refundSectionState(
                    refundOptions = 1,
                    refundState = RefundState.Success(
                        "",
                        RefundCreditType.VOUCHER,
                        listOf("VOUCH123", "VOUCH456"),
                    ),
                ),
            ),
        )
    }

    /**
     * Uses the same amount text and empty list as originalPaymentLambda, so only the credit type
     * differs, here RALDEVIO_CREDITS.
     */
    private val `storeCreditsLambda` = @Composable {
        PurchaseDetailsView(
            hasValidEmail = false,
            hasRaldevioCredits = false,
            purchaseDetailsState = purchaseDetailsState(
                showing = true,
                refundSectionState = refundSectionState(
                    refundOptions = 1,
                    refundState = RefundState.Success("\$52.50", RefundCreditType.RALDEVIO_CREDITS, emptyList()),
                ),
            ),
        )
    }

    /**
     * Sets the refund to RefundState.Pending with one option. secondaryDetailsLambda, unlike this
     * case, leaves refundState at its default and sets two options.
     */
    private val `defaultDetailsLambda` = @Composable {
        PurchaseDetailsView(
            hasValidEmail = false,
            hasRaldevioCredits = false,
            purchaseDetailsState = purchaseDetailsState(
                showing = true,
                refundSectionState = refundSectionState(
                    refundOptions = 1,
                    refundState = RefundState.Pending,
                ),
            ),
        )
    }

    private val `secondaryDetailsLambda` = @Composable {
        PurchaseDetailsView(
            hasValidEmail = false,
            hasRaldevioCredits = false,
            purchaseDetailsState = purchaseDetailsState(
                showing = true,
                refundSectionState = refundSectionState(refundOptions = 2),
            ),
        )
    }

    /**
     * Uses a single refund option with RefundState.Denied, the only case that passes that state.
     */
    private val `refundOptionsLambda` = @Composable {
        PurchaseDetailsView(
            hasValidEmail = false,
            hasRaldevioCredits = false,
            purchaseDetailsState = purchaseDetailsState(
                showing = true,
                refundSectionState = refundSectionState(
                    refundOptions = 1,
                    refundState = RefundState.Denied,
                ),
            ),
        )
    }

    /**
     * Passes one option and no refundState argument, so the refund state comes from the builder
     * default. noCreditsLambda repeats this setup.
     */
    private val `blankDetailsLambda` = @Composable {
        PurchaseDetailsView(
            hasValidEmail = false,
            hasRaldevioCredits = false,
            purchaseDetailsState = purchaseDetailsState(
                showing = true,
                refundSectionState = refundSectionState(refundOptions = 1),
            ),
        )
    }

    /**
     * Passes refundSectionState = null explicitly, so the view gets no refund section state at all
     * even though showing is true.
     */
    private val `fullWidthLambda` = @Composable {
        PurchaseDetailsView(
            hasValidEmail = false,
            hasRaldevioCredits = false,
            purchaseDetailsState = purchaseDetailsState(showing = true, refundSectionState = null),
        )
    }

    /**
     * The only case that sets loading and creditsReward. CreditsReward takes a total Price and a
     * credits Price, each with its own amount and currency code.
     */
    private val `creditsRewardLambda` = @Composable {
        PurchaseDetailsView(
            hasValidEmail = false,
            hasRaldevioCredits = false,
            purchaseDetailsState = purchaseDetailsState(
                loading = false,
                creditsReward = CreditsReward(
                    totalValue = Price(amount = 525L, currency = "USD"),
                    creditsValue = Price(amount = 480L, currency = "EUR"),
                ),
            ),
        )
    }

    /**
     * Same refund setup as blankDetailsLambda; only hasRaldevioCredits is true.
     */
    private val `noCreditsLambda` = @Composable {
        PurchaseDetailsView(
            hasValidEmail = false,
            hasRaldevioCredits = true,
            purchaseDetailsState = purchaseDetailsState(
                showing = true,
                refundSectionState = refundSectionState(refundOptions = 1),
            ),
        )
    }
}
