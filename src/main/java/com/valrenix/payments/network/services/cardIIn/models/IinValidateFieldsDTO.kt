/*
 * Maps the snake_case validate_fields JSON object onto three nullable Boolean properties through
 * Gson, with content-based equals, hashCode and toString. Any key absent from the JSON stays null.
 */
package com.valrenix.payments.network.services.cardIIn.models

import com.google.gson.annotations.SerializedName

class IinValidateFieldsDTO internal constructor(
    @SerializedName("expiration_date") val expirationDate: Boolean? = null,
    @SerializedName("security_code") val securityCode: Boolean? = null,
    @SerializedName("card_number_luhn") val cardNumberLuhn: Boolean? = null
) {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is IinValidateFieldsDTO) return false

        if (expirationDate != other.expirationDate) return false
        if (securityCode != other.securityCode) return false
        if (cardNumberLuhn != other.cardNumberLuhn) return false

        return true
    }

    override fun hashCode(): Int {
        // Folds the three fields in declaration order with factor 31, each null adding 0. All null
        // gives 0, and only card_number_luhn true gives 0 * 31 + 1231 = 1231.
        var result = expirationDate.hashCode()
        result = 31 * result + securityCode.hashCode()
        result = 31 * result + cardNumberLuhn.hashCode()

        return result
    }

    override fun toString(): String =
        "IinValidateFieldsDTO(expirationDate=$expirationDate, securityCode=$securityCode, cardNumberLuhn=$cardNumberLuhn)"
}
