/*
 * Maps a picked option label to a card type, then stores it both as a plain string and inside a
 * new Extras.
 */
package app.cardform2

import android.content.Context
import androidx.compose.runtime.MutableState
import app.model3.CardData
import app.model3.Extras
import app.resources2.StringIds

class CardTypeLambda(
    private val context: Context,
    private val cardType: MutableState<String?>,
    private val cardBrandSelection: MutableState<Extras?>,
) : (String) -> Unit {
    override fun invoke(selectedOption: String) {
        // Only an exact match with the localized credit label yields CREDIT; any other text yields
        // DEBIT.
        val selectedType = if (selectedOption == context.getString(StringIds.creditOption)) "CREDIT" else "DEBIT"

        cardType.value = selectedType

        cardBrandSelection.value = Extras(
            cardData = CardData(selectedType),
        )
    }
}
