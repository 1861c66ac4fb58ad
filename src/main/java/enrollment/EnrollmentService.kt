/*
 * Carries an EnrollmentApi inside a BasePaymentRepository subclass and adds no members of its own.
 */
package enrollment

import enrollmentapi.EnrollmentApi
import app.result.BasePaymentRepository

internal class EnrollmentService(
    private val enrollmentApi: EnrollmentApi
) : BasePaymentRepository()
