/*
 * Passes each enroll straight to the Retrofit service, so its failures, such as HttpException,
 * reach the EnrollmentDataSource caller unchanged.
 */
package com.valrenix.data.api.enrollmentdata

import app.datasource.EnrollmentDataSource

/** The remote EnrollmentDataSource: each enroll is one call to the services. */
class EnrollmentDataServicesImpl(private val services: EnrollmentDataServices) : EnrollmentDataSource {
    override suspend fun enroll(accountId: String, customerId: String) = services.enroll(accountId, customerId)
}
