/*
 * Binds an EnrollmentApi to a BasePaymentRepository subclass that declares no further members.
 */
package enrollment

import enrollmentapi.EnrollmentApi
import app.result.BasePaymentRepository

internal class EnrollmentClient(
    private val enrollmentApi: EnrollmentApi
) : BasePaymentRepository()
