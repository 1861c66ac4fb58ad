/*
 * Carries the same two flags in a shape Gson can bind. The SerializedName keys map snake_case JSON
 * fields onto the properties, and equals, hashCode and toString compare and print by content.
 */
package com.valrenix.payments.network.services.cardIIn.models

import com.google.gson.annotations.SerializedName

class IinFeatureFlagsDTO internal constructor(
    @SerializedName("cartes_bancaires") val cartesBancaires: Boolean? = null,
    @SerializedName("validate_fields") val validateFields: IinValidateFieldsDTO? = null,
) {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is IinFeatureFlagsDTO) return false

        if (cartesBancaires != other.cartesBancaires) return false
        if (validateFields != other.validateFields) return false

        return true
    }

    override fun hashCode(): Int {
        // A JSON key that is absent leaves its field null, which adds 0 here. For example, only
        // cartes_bancaires true gives 1231 * 31 + 0 = 38161.
        var result = cartesBancaires.hashCode()
        result = 31 * result + validateFields.hashCode()

        return result
    }

    override fun toString(): String =
        "IinFeatureFlagsDTO(cartesBancaires=$cartesBancaires, validateFields=$validateFields)"
}
