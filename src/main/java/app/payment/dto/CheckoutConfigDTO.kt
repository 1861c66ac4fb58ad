package app.payment.dto

/** The checkout configuration the SDK's checkout-config call answers with; no field of it is read yet. */
class CheckoutConfigDTO
