/*
 * Implements ValidatorFactory by delegating each rule to InputValidator: requiredRule checks an
 * expiry date, lengthRule checks a card number and formatRule checks a PIN, and no state is kept.
 */
package validation

import app.checkout.state.ValidationResult
import app.validation.ValidatorFactory

/**
 * Adapter for validation logic.
 * Bridges consumer code to InputValidator.
 */
class ValidatorAdapter : ValidatorFactory {
    override fun requiredRule(expiryDate: String): ValidationResult =
        InputValidator.validateExpiryDate(expiryDate)

    override fun lengthRule(number: String): ValidationResult =
        InputValidator.validateCardNumber(number)

    override fun formatRule(pin: String): ValidationResult =
        InputValidator.validatePin(pin)
}
