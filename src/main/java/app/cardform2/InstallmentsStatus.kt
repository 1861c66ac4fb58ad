package app.cardform2

import com.valrenix.payments.network.services.cardIIn.models.InstallmentsModel

/** The card installments loaded for a payment, or null when none came back. */
data class InstallmentsStatus(val installment: InstallmentsModel?)
