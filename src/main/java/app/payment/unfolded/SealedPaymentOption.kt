package app.payment.unfolded

// State held by the card form view model; Default is its initial value.
sealed class SealedPaymentOption {
    /**
     * This is the only state, so the flow held by the view model never changes from it.
     */
    object Default : SealedPaymentOption()
}
