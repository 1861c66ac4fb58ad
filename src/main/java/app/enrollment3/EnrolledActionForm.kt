/*
 * Defines a parcelable action that holds enrollment form data. Only type is required, and every
 * other field defaults to null. @Parcelize generates the parcel code.
 */
package app.enrollment3

import app.model3.CustomerPayer
import app.model3.RequiredFields
import kotlinx.parcelize.Parcelize

@Parcelize
data class EnrolledActionForm(
    val customerData: CustomerPayer? = null,
    val countryCode: String? = null,
    val type: String,
    val validateCpf: Boolean? = null,
    val name: String? = null,
    val icon: String? = null,
    val requiredFields: RequiredFields? = null
) : Action2()
