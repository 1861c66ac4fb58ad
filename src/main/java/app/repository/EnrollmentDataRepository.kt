/*
 * Runs enrollment through the data source and wraps the result in an Outcome: a normal return
 * gives Outcome(Unit), and any thrown Exception is returned inside the Outcome instead of
 * propagating.
 */
package app.repository

import app.datasource.EnrollmentDataSource
import app.result.Outcome

internal class EnrollmentDataRepository(
    private val enrollmentDataSource: EnrollmentDataSource
) : EnrollmentRepository {

    override suspend fun enroll(accountId: String, customerId: String): Outcome<Unit> {
        return try {
            enrollmentDataSource.enroll(accountId, customerId)
            Outcome(Unit)
        } catch (e: Exception) {
            Outcome(exception = e)
        }
    }
}
