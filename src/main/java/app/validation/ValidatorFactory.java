/*
 * Declares three rule builders, each turning a message into a ValidationResult.
 */
package app.validation;

import app.checkout.state.ValidationResult;

public interface ValidatorFactory {

    ValidationResult requiredRule(String message);

    ValidationResult lengthRule(String message);

    ValidationResult formatRule(String message);
}
