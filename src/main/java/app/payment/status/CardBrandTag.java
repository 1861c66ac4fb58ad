/*
 * Empty marker interface that declares nothing for implementers.
 */
package app.payment.status;

public interface CardBrandTag {
}
