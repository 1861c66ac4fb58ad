package app.checkout.model

/** The checkout charges breakdown: the same six figures as ChargesDetailsUIModel. */
typealias ChargesSummary = ChargesDetailsUIModel
