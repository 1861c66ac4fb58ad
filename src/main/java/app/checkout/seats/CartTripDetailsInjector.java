/*
 * CartTripDetailsDialogBase casts its component to this type and passes itself to the one method.
 */
package app.checkout.seats;

import com.raldevio.android.app.features.checkout.CartTripDetailsDialogFragment;

public interface CartTripDetailsInjector {
    void injectCartTripDetails(CartTripDetailsDialogFragment cartTripDetailsDialogFragment);
}
