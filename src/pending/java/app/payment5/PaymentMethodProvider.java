/*
 * Provider spec whose DelegateFactory.create only delegates to SpecFactory.create, so each call
 * yields a new DefaultPayButtonFactory.
 */
package app.payment5;

public interface PaymentMethodProvider extends PaymentMethodSpec {

    /**
     * Inner abstract class: DelegateFactory
     */
    abstract class DelegateFactory {
        public static PayButtonFactory create(PaymentMethodProvider paymentMethodProvider) {
            return SpecFactory.create(paymentMethodProvider);
        }
    }
}
