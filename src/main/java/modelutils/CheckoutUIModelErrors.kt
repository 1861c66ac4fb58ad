package modelutils

import app.checkout.model.CheckoutUIModel

/** The same checkout with no validation warning on its seat selection. */
fun CheckoutUIModel.withoutErrors(): CheckoutUIModel =
    copy(seatSelectionUIModel = seatSelectionUIModel?.copy(warningInfoBox = null))
