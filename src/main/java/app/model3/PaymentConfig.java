/*
 * Declares an empty abstract type with no fields or methods.
 */
package app.model3;

public abstract class PaymentConfig {
}
