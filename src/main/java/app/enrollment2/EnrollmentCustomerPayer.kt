/*
 * Groups a payer's name, last name, email, document, phone and address from the payments network
 * models, and every field is nullable.
 */
package app.enrollment2

import com.valrenix.payments.network.services.payments.models.Address
import com.valrenix.payments.network.services.payments.models.Document
import com.valrenix.payments.network.services.payments.models.Phone

data class EnrollmentCustomerPayer(
    val name: String?,
    val lastName: String?,
    val email: String?,
    val document: Document?,
    val phone: Phone?,
    val address: Address?
)
