/*
 * Holds R.string ids, not text. @StringRes lets lint check that these values are passed only where
 * a string resource id is expected. Some names keep the resource's snake case; others are camel
 * case.
 */
package strings

import androidx.annotation.StringRes
import com.raldevio.android.R

/** The app's string resource ids under the names the screens use. */
object AppStrings {
    @StringRes val account_button_label = R.string.account_button_label
    @StringRes val auth_buttons_placeholder = R.string.auth_buttons_placeholder
    @StringRes val continueLabel = R.string.continue_label
    @StringRes val email_label = R.string.email_label
    @StringRes val exchangePoliciesTitle = R.string.exchange_policies_title
    @StringRes val priceSummaryTitle = R.string.price_summary_title
    @StringRes val refundPoliciesTitle = R.string.refund_policies_title
    @StringRes val text_button_label = R.string.text_button_label
    @StringRes val versionLabel = R.string.version_label
}
