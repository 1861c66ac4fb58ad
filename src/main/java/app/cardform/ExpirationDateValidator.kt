/*
 * Validates a card expiration typed as MMYY digits and remembers why the last value failed, so
 * errorMessage must be called after isValid to report the matching text. Messages are resolved
 * once from the constructor context, and state starts as the incomplete-input error, which
 * errorMessage returns before any check. Partial input of two or three characters still separates
 * a bad month from a year not yet entered.
 */
package app.cardform

import resources.R
import android.content.Context
import java.util.Calendar

 class ExpirationDateValidator(context: Context) : FieldValidator {
    private val requiredMessage = context.getString(R.string.incomplete_card_expiration_error)
    private val invalidMonthMessage = context.getString(R.string.invalid_month_card_expiration_error)
    private val invalidYearMessage = context.getString(R.string.invalid_year_card_expiration_error)

    private sealed class ExpirationState {
        object ValidState : ExpirationState()
        data class Error(val message: String) : ExpirationState()
    }

    private var state: ExpirationState = ExpirationState.Error(requiredMessage)

    override fun isValid(value: String?): Boolean {
        if (value == null) {
            state = ExpirationState.Error(requiredMessage)
            return false
        }

        // Two-digit year and one-based month, since Calendar.MONTH starts at zero; in June 2025
        // these are 25 and 6.
        val currentYear = Calendar.getInstance().get(Calendar.YEAR) % 100
        val currentMonth = Calendar.getInstance().get(Calendar.MONTH) + 1

        return when (value.length) {
            1 -> {
                state = ExpirationState.Error(requiredMessage)
                false
            }
            // A complete month still fails, but with the year message: "05" asks for the year,
            // while "13" reports the month.
            2 -> {
                val monthCompleted = value.toIntOrNull()
                state = if (monthCompleted != null && monthCompleted in 1..12) {
                    ExpirationState.Error(invalidYearMessage)
                } else {
                    ExpirationState.Error(invalidMonthMessage)
                }
                false
            }
            3 -> {
                val month = value.substring(0, 2).toIntOrNull()
                state = if (month != null && month in 1..12) {
                    ExpirationState.Error(invalidYearMessage)
                } else {
                    ExpirationState.Error(invalidMonthMessage)
                }
                false
            }
            4 -> {
                val month = value.substring(0, 2).toIntOrNull()
                val year = value.substring(2, 4).toIntOrNull()

                when {
                    month == null -> {
                        state = ExpirationState.Error(invalidMonthMessage)
                        false
                    }
                    year == null -> {
                        state = ExpirationState.Error(invalidYearMessage)
                        false
                    }
                    // Year range is checked before month range, so "1320" in year 25 reports the
                    // year; with current year 25, years 25 through 45 pass.
                    year < currentYear || year > currentYear + 20 -> {
                        state = ExpirationState.Error(invalidYearMessage)
                        false
                    }
                    month !in 1..12 -> {
                        state = ExpirationState.Error(invalidMonthMessage)
                        false
                    }
                    // In the current year the month may equal but not precede the current one: in
                    // June 2025 "0625" passes and "0525" fails.
                    year == currentYear && month < currentMonth -> {
                        state = ExpirationState.Error(invalidMonthMessage)
                        false
                    }
                    else -> {
                        state = ExpirationState.ValidState
                        true
                    }
                }
            }
            else -> {
                state = ExpirationState.Error(requiredMessage)
                false
            }
        }
    }

    /**
     * A valid state yields an empty string.
     */
    override fun errorMessage(context: Context, isMerchantError: Boolean): String =
        (state as? ExpirationState.Error)?.message ?: ""
}
