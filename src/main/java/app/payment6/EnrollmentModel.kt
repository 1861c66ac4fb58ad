package app.payment6

/** The payment method PaymentMethodFactory makes: the sheet's dialogs.ExitDialog. */
typealias EnrollmentModel = dialogs.ExitDialog
