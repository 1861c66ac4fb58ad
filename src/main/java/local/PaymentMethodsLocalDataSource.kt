package local

import app.paymentmethods.PaymentMethodsRepository
import paymentmethods.PaymentMethodsLocal

/** The SDK's one local payment-methods store, registered under both of its sides. */
class PaymentMethodsLocalDataSource : PaymentMethodsLocal, PaymentMethodsRepository
