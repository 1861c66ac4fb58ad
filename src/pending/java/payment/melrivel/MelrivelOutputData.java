/*
 * Immutable customer output holding two flags: whether storing the payment method is selected, and
 * whether it is available. The only constructor sets availability to true, so every instance says
 * storing is available. For that reason equals, hashCode and toString use only the selected flag.
 */
package payment.melrivel;

import app.checkout.state.CustomerData;

public final class MelrivelOutputData implements CustomerData {

    private final boolean isStorePaymentSelected;

    private final boolean isStorePaymentAvailable;

    public final boolean isStorePaymentSelectedValue() {
        return isStorePaymentSelected;
    }

    public boolean isStorePaymentAvailable() {
        return isStorePaymentAvailable;
    }


    /**
     * Hashes only the selected flag, which matches equals below.
     */
    @Override
    public int hashCode() {
        return Boolean.hashCode(isStorePaymentSelected);
    }

    public MelrivelOutputData(boolean isStorePaymentSelected){
        this.isStorePaymentSelected = isStorePaymentSelected;
        // Set to true on every construction; there is no way to pass false.
        this.isStorePaymentAvailable = true;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other)
            return true;
        boolean objEq = other instanceof MelrivelOutputData;
        if (!objEq)
            return false;

        MelrivelOutputData self = this;
        Object other_cast = other;
        // Two instances are equal exactly when their selected flags match; the availability flag
        // is true on both, so it cannot differ.
        if (self.isStorePaymentSelected != ((MelrivelOutputData) other_cast).isStorePaymentSelected)
            return false;

        return true;
    }

    @Override
    public String toString() {
        return "MelrivelOutputData(isStorePaymentSelected=" + this.isStorePaymentSelected + ')';
    }
}
