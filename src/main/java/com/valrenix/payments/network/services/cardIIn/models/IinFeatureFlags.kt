/*
 * Holds the per-IIN feature flags as nullable values. Hand-written equals and hashCode cover both
 * fields, so two instances compare by content.
 */
package com.valrenix.payments.network.services.cardIIn.models

class IinFeatureFlags internal constructor(
    val cartesBancaires: Boolean? = null,
    val validateFields: IinValidateFields? = null,
) {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is IinFeatureFlags) return false

        if (cartesBancaires != other.cartesBancaires) return false
        if (validateFields != other.validateFields) return false

        return true
    }

    override fun hashCode(): Int {
        // Kotlin's hashCode on a null receiver yields 0, so flags with both fields null hash to 0.
        var result = cartesBancaires.hashCode()
        result = 31 * result + validateFields.hashCode()

        return result
    }

    override fun toString(): String =
        "IinFeatureFlags(cartesBancaires=$cartesBancaires, validateFields=$validateFields)"
}
