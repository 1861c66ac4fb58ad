/*
 * Maps numeric loyalty levels to tier constants and gives the string and drawable resources shown
 * for each tier. Callers turn a stored level into a tier with fromLevel and then read the resource
 * getters from that tier; any unmatched level becomes UNKNOWN.
 */
package app.loyalty

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import app.resources.Strings
import app.ui.components.R

enum class LoyaltyTier(val level: Int) {
    BRONZE(1),
    SILVER(2),
    GOLD(3),
    PLATINUM(4),
    /**
     * Passing -1 to fromLevel also yields UNKNOWN, the same as any other unmatched level.
     */
    UNKNOWN(-1)
    ;

    val titleResId: Int
        @StringRes
        get() =
            when (this) {
                BRONZE -> Strings.loyalty_tier_bronze_text
                SILVER -> Strings.loyalty_tier_silver_text
                GOLD -> Strings.loyalty_tier_gold_text
                PLATINUM -> Strings.loyalty_tier_platinum_text
                UNKNOWN -> Strings.general_not_available_text
            }

    val medalResId: Int
        @DrawableRes
        get() =
            when (this) {
                BRONZE -> R.drawable.medal_bronze
                SILVER -> R.drawable.medal_silver
                GOLD -> R.drawable.medal_gold
                PLATINUM -> R.drawable.medal_platinum
                UNKNOWN -> R.drawable.medal_locked
            }

    /**
     * BRONZE has no description, so callers must handle null here.
     */
    val descriptionResId: Int?
        @StringRes
        get() =
            when (this) {
                BRONZE -> null
                SILVER -> Strings.loyalty_tier_silver_description
                GOLD -> Strings.loyalty_tier_gold_description
                PLATINUM, UNKNOWN -> Strings.loyalty_tier_platinum_description
            }

    companion object {
        /**
         * Scans entries in declaration order and returns the first match: fromLevel(3) gives GOLD,
         * while 0 or 5 gives UNKNOWN.
         */
        fun fromLevel(level: Int): LoyaltyTier =
            LoyaltyTier.entries.firstOrNull { tier -> tier.level == level } ?: UNKNOWN
    }
}
