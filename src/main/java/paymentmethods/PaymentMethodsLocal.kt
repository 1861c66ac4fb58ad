package paymentmethods

/** The write side of the SDK's local payment-methods store (see app.paymentmethods.PaymentMethodsRepository). */
interface PaymentMethodsLocal
