/*
 * Parcelable loyalty screen data: credits, optional progress, survey URL and call-to-action title.
 */
package app.loyalty

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class LoyaltyUserDataUIModel(
    val credits: LoyaltyCreditsUIModel,
    val progress: LoyaltyProgressUIModel?,
    val loyaltySurveyUrl: String,
    val ctaTitle: String,
) : Parcelable
