/*
 * A single suspending call returning an Outcome with no payload.
 */
package app.repository

import app.result.Outcome

/** Enrolls a customer's payment method with the account (EnrollmentDataRepository implements it). */
internal interface EnrollmentRepository {
    suspend fun enroll(accountId: String, customerId: String): Outcome<Unit>
}
