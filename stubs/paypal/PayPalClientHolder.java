// Stand-in for the PayPal data-collector SDK's shared client (not served here): each collection gives a new
// client metadata id (32 hex digits, like the SDK's); it collects and sends nothing else.
package paypal;

import android.content.Context;

import java.util.UUID;

public final class PayPalClientHolder {
    private static final PayPalClientHolder INSTANCE = new PayPalClientHolder();
    private PayPalConfig config;

    public static PayPalClientHolder getInstance() {
        return INSTANCE;
    }

    public synchronized void setConfig(PayPalConfig config) {
        this.config = config;
    }

    public synchronized ClientMetadata collectClientMetadata(Context context) {
        if (config == null) throw new IllegalStateException("PayPalConfig not set");
        return new ClientMetadata(UUID.randomUUID().toString().replace("-", ""));
    }

    public static final class ClientMetadata {
        private final String paypalClientMetaDataId;

        ClientMetadata(String paypalClientMetaDataId) {
            this.paypalClientMetaDataId = paypalClientMetaDataId;
        }

        public String getPaypalClientMetaDataId() {
            return paypalClientMetaDataId;
        }
    }
}
