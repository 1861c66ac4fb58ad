/*
 * Checks a card number's length. With two or more list entries, the length must lie in the
 * inclusive range of the first two; for example, [16, 19] accepts 16 through 19. Otherwise it must
 * equal the single entry.
 */
package app.cardform

import android.content.Context
import app.resources2.R
import app.util.orDefault

class CardLengthValidator(private val maxCardNumberLength: List<Int>) : FieldValidator {
    override fun isValid(value: String?): Boolean {
        val length = value?.length.orDefault()
        return if (maxCardNumberLength.size > 1) {
            val min = maxCardNumberLength[0]
            val max = maxCardNumberLength[1]
            length in min..max
        } else {
            length == maxCardNumberLength[0]
        }
    }

    override fun errorMessage(context: Context, changed: Boolean): String =
        context.getString(R.string.card_error_number)
}
