/*
 * Parcelable UI state for progress toward the next loyalty level: a numeric progress value, its
 * label and theme colors, with text and icon colors defaulting to the progress color.
 */
package app.loyalty

import android.os.Parcelable
import app.snackbar.ThemeColor
import kotlinx.parcelize.Parcelize

@Parcelize
data class LoyaltyRequirementProgressUIModel(
    val nextLevelRequirementUIModel: LoyaltyProgramRequirementUIModel,
    val currentProgress: Long,
    val progressLabel: String,
    val progressColor: ThemeColor,
    val trackColor: ThemeColor,
    val textColor: ThemeColor = progressColor,
    val iconColor: ThemeColor = progressColor,
) : Parcelable
