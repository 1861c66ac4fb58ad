/*
 * Exposes the enrollment service calls as suspend functions on a remote data source. Six calls go
 * through execute, inherited from RemoteDataSourceBase, and return its result. enroll and
 * clearEnrollment call the service directly and return Unit.
 */
package unnamed

import com.valrenix.data.api.enrollment.EnrollmentServices as CountryApi
import com.valrenix.payments.network.services.enrollment.models.EnrollBodyDTO
import datasource.RemoteDataSourceBase

class EnrollmentRepository(private val services: CountryApi) : RemoteDataSourceBase() {

    /**
     * Not routed through execute, so the service result is discarded and any exception comes
     * straight out of this call.
     */
    suspend fun enroll(enrollmentId: String?, region: Boolean = false) {
        services.enroll(enrollmentId, region)
    }

    suspend fun fetchEnrollment(enrollmentId: String?) = execute { services.fetchEnrollment(enrollmentId) }

    suspend fun submitEnrollment(enrollmentId: String?, enrollBody: EnrollBodyDTO?) =
        execute { services.submitEnrollment(enrollmentId, enrollBody) }

    suspend fun resetEnrollment(enrollmentId: String?) = execute { services.resetEnrollment(enrollmentId) }

    suspend fun cancelEnrollment(enrollmentId: String?) = execute { services.cancelEnrollment(enrollmentId) }

    suspend fun updateEnrollment(enrollmentId: String?) = execute { services.updateEnrollment(enrollmentId) }

    suspend fun checkEnrollment(enrollmentId: String?) = execute { services.checkEnrollment(enrollmentId) }

    /**
     * Like enroll, this bypasses execute and returns nothing to the caller.
     */
    suspend fun clearEnrollment(enrollmentId: String?) {
        services.clearEnrollment(enrollmentId)
    }

}
