/*
 * Holds three nullable field-validation switches and derives isExpirationOnly from two of them.
 * Equality, hashing and text output cover the three switches but not the derived value.
 */
package com.valrenix.payments.network.services.cardIIn.models

class IinValidateFields internal constructor(
    val expirationDate: Boolean? = null,
    val securityCode: Boolean? = null,
    val cardNumberLuhn: Boolean? = null
) {

    /**
     * Computed once at construction, and it needs an exact true and an exact false. expirationDate
     * true with securityCode null gives false, since null matches neither check.
     */
    val isExpirationOnly: Boolean = expirationDate == true && securityCode == false

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is IinValidateFields) return false

        if (expirationDate != other.expirationDate) return false
        if (securityCode != other.securityCode) return false
        if (cardNumberLuhn != other.cardNumberLuhn) return false

        return true
    }

    override fun hashCode(): Int {
        var result = expirationDate.hashCode()
        result = 31 * result + securityCode.hashCode()
        result = 31 * result + cardNumberLuhn.hashCode()

        return result
    }

    override fun toString(): String =
        "IinValidateFields(expirationDate=$expirationDate, securityCode=$securityCode, cardNumberLuhn=$cardNumberLuhn)"
}
