package app.enrollment2

import app.enrollment3.Action2
import app.model3.CustomerPayer

/** An enrolled payment method as the enrollment API returns it (see toEnrollmentModel). */
data class EnrollmentModel(
    val code: String,
    val name: String?,
    val icon: String,
    val category: String?,
    val type: String?,
    val customerSession: String,
    val status: EnrollmentState,
    val rawStatus: String,
    val subStatus: EnrollmentSubState,
    val requiredAction: Action2?,
    val showEnrollComponent: Boolean?,
    val requireTokenizedPayment: Boolean?,
    val customerPayer: CustomerPayer?,
    val card: EnrollmentCardInformation?,
    val enableConnectWebSocket: Boolean,
    val createdAt: String?,
    val sdkSteps: List<String>?,
    val actualStep: String?,
)
