package app.cardform2

import androidx.compose.runtime.MutableState
import app.cardform.CardInfo

class CardSelectionLambda(
    private val cardFormData: MutableState<CardInfo?>,
    private val cardNumberText: MutableState<String?>,
) : (CardInfo?) -> Unit {
    override fun invoke(cardSelected: CardInfo?) {
        val temp = cardFormData.value

        // A different brand invalidates the text entered for the previous one
        if(temp?.cardBrand != cardSelected?.cardBrand) {
            cardNumberText.value = null
        }

        // Stored after the brand check so the comparison above still sees the previously selected
        // card.
        cardFormData.value = cardSelected
    }
}
