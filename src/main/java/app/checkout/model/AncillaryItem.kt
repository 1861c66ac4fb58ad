package app.checkout.model

/** One travel add-on as the checkout shows it: prices already formatted, selected when the cart holds it. */
typealias AncillaryItem = CheckoutAncillaryUIModel
