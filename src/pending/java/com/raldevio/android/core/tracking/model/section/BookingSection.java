/*
 * Tracking section for a completed booking: the purchase id, the billing currencies, whether all
 * charges are in the user's currency, and the payment method type. Its parent is the
 * CheckoutSection passed at construction, so its JSON also carries the checkout fields through
 * AbstractSection. writeToParcel and the Parcel constructor must keep the same field order,
 * starting with the parent section.
 */
package com.raldevio.android.core.tracking.model.section;

import android.os.Parcel;
import android.os.Parcelable;

import com.raldevio.android.core.model.PaymentMethod;
import com.raldevio.android.core.napi.model.cart.Charges;

import java.util.ArrayList;
import java.util.Collections;

import unnamed.TrackingField;

public class BookingSection extends AbstractSection implements Parcelable {

    private CheckoutSection checkoutSection;

    @TrackingField(name = "purchase_id")
    protected String purchaseId;
    @TrackingField(name = "checkout_billing_currency")
    protected ArrayList<String> billingCurrencies;
    @TrackingField(name = "checkout_currency_match")
    protected boolean currencyMatch;
    @TrackingField(name = "checkout_process")
    protected String checkoutProcess;

    /**
     * The purchase id is stored as text, so 1042 becomes "1042" and null stays null. Without
     * charges, currencies report ["empty"] and currencyMatch is false. paymentMethod must be
     * non-null because its type is read unconditionally.
     */
    public BookingSection(final CheckoutSection checkoutSection, final Integer purchaseId,
            final Charges charges, final PaymentMethod paymentMethod) {
        this.checkoutSection = checkoutSection;
        this.purchaseId = purchaseId != null ? Integer.toString(purchaseId) : null;
        this.billingCurrencies = charges != null ? charges.getDistinctCurrencies() : new ArrayList<String>(Collections.singletonList("empty"));
        this.currencyMatch = charges != null && charges.isAllInUserCurrency();
        this.checkoutProcess = paymentMethod.getType();
    }

    /**
     * Reads in the order written. The parent comes first, and the boolean comes back from a byte
     * where any non-zero value means true.
     */
    protected BookingSection(final Parcel in) {
        this.checkoutSection = in.readParcelable(CheckoutSection.class.getClassLoader());
        this.purchaseId = in.readString();
        this.billingCurrencies = in.createStringArrayList();
        this.currencyMatch = in.readByte() != 0;
        this.checkoutProcess = in.readString();
    }

    @Override
    public void writeToParcel(final Parcel dest, final int flags) {
        dest.writeParcelable(checkoutSection, flags);
        dest.writeString(purchaseId);
        dest.writeStringList(this.billingCurrencies);
        dest.writeByte((byte) (this.currencyMatch ? 1 : 0));
        dest.writeString(this.checkoutProcess);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<BookingSection> CREATOR = new Creator<BookingSection>() {
        @Override
        public BookingSection createFromParcel(final Parcel in) {
            return new BookingSection(in);
        }

        @Override
        public BookingSection[] newArray(final int size) {
            return new BookingSection[size];
        }
    };

    @Override
    public AbstractSection getParentSection() {
        return this.checkoutSection;
    }

    /**
     * Lets the id arrive after construction, with the same null-preserving conversion as the
     * constructor.
     */
    public void setPurchaseId(final Integer purchaseId) {
        this.purchaseId = purchaseId != null ? Integer.toString(purchaseId) : null;
    }

    public String getPurchaseId() {
        return purchaseId;
    }
}
