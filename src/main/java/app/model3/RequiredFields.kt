/*
 * Server flags for the inputs a payment form shows, with helpers that group them into customer
 * data, one-step inputs and config-backed inputs. Every check uses == true, so null and false both
 * mean not asked. Parcelling writes all eighteen flags by position, so values(), the constructor
 * and the count of 18 must change together.
 */
package app.model3

import android.os.Parcel
import android.os.Parcelable

/** Which fields a payment method's form asks for; null counts as not asked. */
data class RequiredFields(
    val firstName: Boolean? = null,
    val lastName: Boolean? = null,
    val email: Boolean? = null,
    val document: Boolean? = null,
    val documentRequired: Boolean? = null,
    val phone: Boolean? = null,
    val address: Boolean? = null,
    val neighborhood: Boolean? = null,
    val securityCode: Boolean? = null,
    val installments: Boolean? = null,
    val enrollment: Boolean? = null,
    val banks: Boolean? = null,
    val accountNumber: Boolean? = null,
    val routingId: Boolean? = null,
    val beneficiaryName: Boolean? = null,
    val banner: Boolean? = null,
    val isRequired: Boolean? = null,
    val cardFormEnabled: Boolean? = null,
) : Parcelable {
    /**
     * Counts document but not documentRequired: RequiredFields(email = true) gives true, while
     * RequiredFields(documentRequired = true) gives false.
     */
    fun isCustomerRequired(): Boolean =
        listOf(firstName, lastName, email, phone, document, address, neighborhood).any { it == true }

    /** Only the security code is asked for. */
    fun needsSecondaryTitle(): Boolean = securityCode == true

    fun needsInstallments(): Boolean = installments == true

    /** Bank lists and bank transfer data come from the payment method's configs. */
    fun needsConfig(): Boolean = listOf(banks, accountNumber, routingId, beneficiaryName).any { it == true }

    /**
     * needsConfig plays no part here, so a form that asks only for banks gives false.
     */
    fun hasOneStepFields(): Boolean = isCustomerRequired() || securityCode == true || needsInstallments()

    private fun values() = listOf(
        firstName, lastName, email, document, documentRequired, phone, address, neighborhood, securityCode,
        installments, enrollment, banks, accountNumber, routingId, beneficiaryName, banner, isRequired, cardFormEnabled
    )

    /**
     * writeValue keeps each flag boxed with a type tag, so null, true and false all come back
     * unchanged.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) = values().forEach { parcel.writeValue(it) }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<RequiredFields> {
        override fun createFromParcel(parcel: Parcel): RequiredFields {
            // The 18 reads follow values() order, and v[i] goes to the constructor parameter at
            // the same position.
            val v = List(18) { parcel.readValue(Boolean::class.java.classLoader) as Boolean? }
            return RequiredFields(
                v[0], v[1], v[2], v[3], v[4], v[5], v[6], v[7], v[8],
                v[9], v[10], v[11], v[12], v[13], v[14], v[15], v[16], v[17]
            )
        }

        override fun newArray(size: Int): Array<RequiredFields?> = arrayOfNulls(size)
    }
}

/** The fields asked for when the server sends none: the card's security code, no customer data. */
fun defaultRequiredFields() = RequiredFields(securityCode = true)

/**
 * empty() leaves securityCode null, unlike defaultRequiredFields(), so hasOneStepFields() is false
 * for it.
 */
object RequiredFieldsDefaults {
    /** Nothing asked for. */
    fun empty() = RequiredFields()
}
