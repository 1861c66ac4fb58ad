/*
 * Checks the fields of a direct debit form. Each function returns the input unchanged inside a
 * ValidationResult, marked Valid or Invalid with a StyleIds value for that field. The account
 * number and sort code checks count characters, not digits, so a non-digit character of the right
 * length passes. The email check is left to EmailValidator.
 */
package bacs.form

import app.checkout.state.ValidationResult
import app.checkout.state.ValidationStatus
import app.resources4.StyleIds
import validation.EmailValidator

internal object BacsFieldValidator {
    /**
     * Valid only at exactly 8 characters, so "1234567" and "123456789" fail but "1234 567" passes.
     */
    fun validateBankAccountNumber(bankAccountNumber: String): ValidationResult {
        return if (bankAccountNumber.length == 8) {
            ValidationResult(bankAccountNumber, ValidationStatus.Valid)
        } else {
            ValidationResult(
                bankAccountNumber,
                ValidationStatus.Invalid(StyleIds.invalidBankAccountNumber)
            )
        }
    }

    /**
     * isBlank treats whitespace-only input such as "   " as missing.
     */
    fun validateHolderName(holderName: String): ValidationResult {
        return if (holderName.isBlank()) {
            ValidationResult(holderName, ValidationStatus.Invalid(StyleIds.invalidHolderName))
        } else {
            ValidationResult(holderName, ValidationStatus.Valid)
        }
    }

    fun validateShopperEmail(shopperEmail: String): ValidationResult {
        return if (EmailValidator.isValid(shopperEmail)) {
            ValidationResult(shopperEmail, ValidationStatus.Valid)
        } else {
            ValidationResult(shopperEmail, ValidationStatus.Invalid(StyleIds.invalidShopperEmail))
        }
    }

    /**
     * Exactly 6 characters, so "12-34-56" (8 characters) fails unless the dashes are removed
     * first.
     */
    fun validateSortCode(sortCode: String): ValidationResult {
        return if (sortCode.length == 6) {
            ValidationResult(sortCode, ValidationStatus.Valid)
        } else {
            ValidationResult(sortCode, ValidationStatus.Invalid(StyleIds.invalidSortCode))
        }
    }
}
