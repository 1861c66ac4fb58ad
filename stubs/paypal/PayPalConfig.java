// Stand-in for the PayPal data-collector SDK's configuration (not served here): it holds the application context.
package paypal;

import android.content.Context;

public final class PayPalConfig {
    public final Context context;

    private PayPalConfig(Context context) {
        this.context = context;
    }

    public static final class Builder {
        private final Context context;

        public Builder(Context context) {
            this.context = context.getApplicationContext();
        }

        public PayPalConfig build() {
            return new PayPalConfig(context);
        }
    }
}
