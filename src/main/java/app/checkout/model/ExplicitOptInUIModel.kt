/*
 * Carries the operator name, terms link and a text-variant flag for one explicit opt-in prompt.
 */
package app.checkout.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class ExplicitOptInUIModel(
    val operatorName: String,
    val termsAndConditionsUrl: String,
    val shouldShowAmtrakSpecificText: Boolean,
) : Parcelable
