package app.payment5;

/**
 * Payment-method spec that adds a button factory and a minimum length to the UI host, plus a
 * shared Defaults singleton and a SpecFactory.
 */
public interface PaymentMethodSpec extends PaymentUiHost {

    Defaults defaults = Defaults.instance;

    PayButtonFactory getFactory();
    int getMinLength();

    /**
     * Inner final class: Defaults
     */
    final class Defaults {

        private Defaults() {
        }
        static final Defaults instance = new Defaults();

        /**
         * Read from n8.h_2.j when Defaults is initialized and kept as a static final, so every
         * Defaults reference reports the same padding.
         */
        private static final int padding = n8.h_2.j;

        public final int getPadding() {
            return padding;
        }
    }

    /**
     * Inner abstract class: SpecFactory
     */
    abstract class SpecFactory {
        /**
         * Ignores its argument and builds a new DefaultPayButtonFactory on every call, so returned
         * factories are never shared.
         */
        public static PayButtonFactory create(PaymentMethodSpec paymentMethodSpec) {
            return new DefaultPayButtonFactory();
        }
    }
}
