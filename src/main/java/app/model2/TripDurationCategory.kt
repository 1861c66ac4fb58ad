/*
 * Sorts a trip length in minutes into one of three categories.
 */
package app.model2

enum class TripDurationCategory {
    NORMAL,
    MEDIUM,
    LONG;

    companion object {
        private const val LONG_DURATION_MINUTES = 120
        private const val MEDIUM_DURATION_MINUTES = 45

        fun fromDurationMinutes(durationMinutes: Double?): TripDurationCategory =
            when {
                durationMinutes == null -> NORMAL
                durationMinutes >= LONG_DURATION_MINUTES -> LONG
                durationMinutes >= MEDIUM_DURATION_MINUTES -> MEDIUM
                else -> NORMAL
            }
    }
}
