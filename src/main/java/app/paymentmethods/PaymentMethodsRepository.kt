package app.paymentmethods

/**
 * The read side of the SDK's local payment-methods store; the SDK registers its one local data source
 * (also its PaymentMethodsLocal, the write side) under this type, and PaymentRepository holds it.
 */
interface PaymentMethodsRepository
