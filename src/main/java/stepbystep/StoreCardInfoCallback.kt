/*
 * Function object that stores each card info it receives, null included, into the shared
 * cardInfoState.
 */
package stepbystep

import androidx.compose.runtime.MutableState
import app.cardform.CardInfo as CardIinInfo

internal class StoreCardInfoCallback(
    private val cardInfoState: MutableState<CardIinInfo?>,
) : (CardIinInfo?) -> Unit {
    override fun invoke(value: CardIinInfo?) {
        updateCardInfo(cardInfoState, value)
    }
}
