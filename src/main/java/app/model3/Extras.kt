package app.model3

/** Wallet details sent with a payment or enrollment: the stored card, phone or wallet chosen, and the card's data. */
data class Extras(
    val cardId: String? = null,
    val phoneId: String? = null,
    val walletId: String? = null,
    val alias: String? = null,
    val email: String? = null,
    val cardData: CardData? = null,
    val defaultWallet: Boolean? = null,
    val snsUserId: String? = null,
    val sessionId: String? = null,
    val documentNumber: String? = null,
)
