/*
 * Exposes validity, availability, readiness and PaymentComponentData; ReadinessChecks.isComplete
 * combines only validity and readiness.
 */
package app.checkout.core;

import com.adyen.checkout.components.core.PaymentComponentData;

public interface PaymentReadiness {

     boolean isValid();

     boolean isAvailable();

     PaymentComponentData getData();

     boolean isReady();


    public abstract class ReadinessChecks {


        /**
         * isAvailable is not consulted, and isReady is skipped when isValid returns false.
         */
        public static boolean isComplete( PaymentReadiness $this) {

            return $this.isValid() && $this.isReady();
        }
    }
}
