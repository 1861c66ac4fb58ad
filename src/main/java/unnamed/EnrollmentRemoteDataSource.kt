/*
 * Exposes each enrollment service call, keyed by enrollment id, through
 * RemoteDataSourceBase.execute, so callers get the base class's wrapped result rather than calling
 * EnrollmentServices directly. Every method is a suspend pass-through that runs one service call
 * inside execute's block. No state is kept between calls.
 */
package unnamed

import com.valrenix.payments.network.services.enrollment.EnrollmentServices
import com.valrenix.payments.network.services.enrollment.models.EnrollBodyDTO
import datasource.RemoteDataSourceBase

/** The enrollment service as a remote data source (like PaymentApi); each call answers an ApiResult. */
class EnrollmentRemoteDataSource(private val services: EnrollmentServices) : RemoteDataSourceBase() {
    suspend fun fetchWalletToken(enrollmentId: String) = execute { services.fetchWalletToken(enrollmentId) }

    suspend fun cancelEnrollment(enrollmentId: String) = execute { services.cancelEnrollment(enrollmentId) }

    suspend fun fetchCustomerData(enrollmentId: String) = execute { services.fetchCustomerData(enrollmentId) }

    suspend fun getEnrollmentPaymentMethod(enrollmentId: String) = execute { services.getEnrollmentPaymentMethod(enrollmentId) }

    suspend fun getEnrollmentStatus(enrollmentId: String) = execute { services.getEnrollmentStatus(enrollmentId) }

    suspend fun deleteEnrollment(enrollmentId: String) = execute { services.deleteEnrollment(enrollmentId) }

    suspend fun getEnrollmentPaymentMethods(enrollmentId: String) = execute { services.getEnrollmentPaymentMethods(enrollmentId) }

    /**
     * The body is sent with the id unchanged; building the EnrollBodyDTO is left to the caller.
     */
    suspend fun enroll(enrollmentId: String, body: EnrollBodyDTO) = execute { services.enroll(enrollmentId, body) }
}
