/*
 * Translates the outcomes of ExpiryDateValidator, CardNumberValidator and PinValidator into
 * ValidationResult values that carry the unchanged input string and a checkout ValidationStatus.
 * Each method calls its validator once and maps the outcome with a when used as the return value.
 * Invalid outcomes become ValidationStatus.Invalid with the ValidationErrorType that matches the
 * cause.
 */
package validation

import expiry.ExpiryDateResult
import expiry.ExpiryDateValidator
import errors.ValidationErrorType
import app.checkout.state.ValidationResult
import app.checkout.state.ValidationStatus
import app.validation.CardNumberValidator
import app.validation.PinValidator

/**
 * Validates card input fields and maps the outcome to validation results.
 */
object InputValidator {
    /**
     * Validates an expiry date.
     */
    fun validateExpiryDate(expiryDate: String): ValidationResult {
        // Branches are checked in order, so the specific Invalid subtypes must stay above the
        // catch-all Invalid branch; Expired yields EXPIRED, and any Invalid subtype not listed
        // here yields MALFORMED.
        return when (val result = ExpiryDateValidator.validate(expiryDate)) {
            is ExpiryDateResult.Valid -> ValidationResult(
                expiryDate,
                ValidationStatus.Valid,
            )
            is ExpiryDateResult.Invalid.Expired -> ValidationResult(
                expiryDate,
                ValidationStatus.Invalid(ValidationErrorType.EXPIRED),
            )
            is ExpiryDateResult.Invalid.MonthOutOfRange -> ValidationResult(
                expiryDate,
                ValidationStatus.Invalid(ValidationErrorType.MONTH_OUT_OF_RANGE),
            )
            is ExpiryDateResult.Invalid.Malformed -> ValidationResult(
                expiryDate,
                ValidationStatus.Invalid(ValidationErrorType.MALFORMED),
            )
            // Any other invalid result is reported as malformed
            is ExpiryDateResult.Invalid -> ValidationResult(
                expiryDate,
                ValidationStatus.Invalid(ValidationErrorType.MALFORMED),
            )
        }
    }

    /**
     * Validates a card number.
     */
    fun validateCardNumber(number: String): ValidationResult {
        // This when must cover every case of app.validation.ValidationStatus, a type distinct from
        // the imported checkout ValidationStatus, which is why the full names are written out.
        return when (CardNumberValidator.validate(number)) {
            app.validation.ValidationStatus.VALID -> ValidationResult(
                number,
                ValidationStatus.Valid,
            )
            app.validation.ValidationStatus.INVALID -> ValidationResult(
                number,
                ValidationStatus.Invalid(ValidationErrorType.INVALID_CARD_NUMBER),
            )
        }
    }

    /**
     * Validates a PIN.
     */
    fun validatePin(pin: String): ValidationResult {
        // PinValidator reports app.validation.ValidationState, not ValidationStatus; INVALID maps
        // to INVALID_PIN, and the pin itself is returned in the result.
        return when (PinValidator.validate(pin)) {
            app.validation.ValidationState.VALID -> ValidationResult(
                pin,
                ValidationStatus.Valid,
            )
            app.validation.ValidationState.INVALID -> ValidationResult(
                pin,
                ValidationStatus.Invalid(ValidationErrorType.INVALID_PIN),
            )
        }
    }
}
