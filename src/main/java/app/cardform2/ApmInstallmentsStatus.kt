package app.cardform2

import com.valrenix.payments.network.services.cardIIn.models.ApmInstallmentsModel

/** The installment groups loaded for an alternative payment method; empty when none came back. */
data class ApmInstallmentsStatus(val list: List<ApmInstallmentsModel>)
