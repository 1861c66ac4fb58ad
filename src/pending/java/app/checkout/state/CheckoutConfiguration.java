/*
 * Declares the values a checkout needs: an enabled flag, a client key, an Adyen Amount and
 * Environment, a Locale and a CheckoutSheet config. It only declares getters, so implementations
 * decide where each value comes from.
 */
package app.checkout.state;

import com.adyen.checkout.components.core.Amount;
import com.adyen.checkout.core.Environment;

import java.util.Locale;

public interface CheckoutConfiguration {
    boolean isEnabled();

    String getClientKey();

    Amount getAmount();

    Environment getEnvironment();

    Locale getLocale();

    CheckoutSheet getConfig();
}
