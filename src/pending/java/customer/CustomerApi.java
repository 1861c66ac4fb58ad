/*
 * Customer session operations. The nested helper fills in the default token before it calls
 * createCustomerRequest.
 */
package customer;

import java.util.List;

public interface CustomerApi {

    abstract class CustomerApiDefaults {

        public static void createCustomerRequest(
                CustomerApi instance,
                List items,
                String customerId,
                String token,
                int mask,
                Object marker
        ) {
            // A non-null marker means a super call with defaults, which is refused.
            if (marker != null)
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: createCustomerRequest");

            // When bit 4 of the mask is set the token becomes null. Example: mask 4 drops the
            // given token, while mask 0 keeps it.
            String default_value = ((mask & 4) != 0) ? null : token;
            instance.createCustomerRequest(items, customerId, default_value);
        }

    }

    void reset();

    void attachListener(SessionCallback listener);

    void createCustomerRequest(
            List items,
            String customerId,
            String token
    );

    void clearState();

}
