/*
 * Groups the card form's customer, card, installment and brand data; each part defaults to null.
 */
package app.cardform2

import app.cardform.CardInfo
import app.model3.CustomerPayer

data class CardForm(
    val customer: CustomerPayer? = null,
    val cardInformation: BaseCardInformation? = null,
    val installments: BaseInstallmentsInformation? = null,
    val cardBrandInfo: CardInfo? = null,
)
