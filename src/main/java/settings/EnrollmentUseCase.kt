/*
 * Forwards one enrollment request to the repository and returns its Outcome unchanged; the
 * internal constructor limits creation to this module.
 */
package settings

import app.repository.EnrollmentRepository
import app.result.Outcome

/** Enrollment call of the payment-methods list: hands the method and session to the repository. */
class EnrollmentUseCase internal constructor(private val enrollmentRepository: EnrollmentRepository) {
    suspend fun enroll(paymentMethodId: String, checkoutSession: String): Outcome<Unit> =
        enrollmentRepository.enroll(paymentMethodId, checkoutSession)
}
