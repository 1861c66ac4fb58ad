/*
 * Suspends until enrolment finishes and returns nothing.
 */
package app.datasource

/** Enrolls a customer's payment method with the account (the remote source the SDK registers). */
interface EnrollmentDataSource {
    suspend fun enroll(accountId: String, customerId: String)
}
