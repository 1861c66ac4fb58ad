/*
 * Defines a ViewModel that keeps the customer model and the enrollment client. The enrollment
 * repository is only a constructor parameter, not a stored property.
 */
package app.enrollment3

import app.lifecycle.DisposingViewModel
import app.model3.CustomerModel
import enrollment.EnrollmentClient
import unnamed.EnrollmentRepository

internal class EnrollmentPresenter(

    private val customerModel:  CustomerModel,

    private val enrollmentCardUseCase: EnrollmentClient,

    enrollmentRepository: EnrollmentRepository

) : DisposingViewModel()
