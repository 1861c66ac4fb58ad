/*
 * Tracking section describing the checkout cart. It records whether there are fees, the cart id,
 * whether an identity document is required, and seat-selection availability for each direction.
 * Its parent is a SelectionSection, so its JSON also includes that section's fields. Every field
 * is derived once from the Cart in the constructor. The parcel round trip keeps the fields in a
 * fixed order, with the parent first.
 */
package com.raldevio.android.core.tracking.model.section;

import android.os.Parcel;
import android.os.Parcelable;

import com.raldevio.android.core.napi.model.cart.Cart;

import unnamed.CurrencyModel;
import unnamed.TrackingField;

public class CheckoutSection extends AbstractSection implements Parcelable {

    private SelectionSection selectionSection;

    @TrackingField(name = "checkout_has_fees")
    protected boolean hasFees;
    @TrackingField(name = "checkout_cart_id")
    protected String cartId;
    @TrackingField(name = "checkout_need_id")
    protected boolean needId;
    @TrackingField(name = "seats_enabled")
    protected boolean seatsEnabled;
    @TrackingField(name = "seats_outbound_available")
    protected boolean seatsOutboundAvailable;
    @TrackingField(name = "seats_return_available")
    protected boolean seatsReturnAvailable;

    /**
     * The cart, its charges, its constraints and its outbound departure must all be non-null.
     * needId is true when the constraints map holds either identity-document key.
     */
    public CheckoutSection(final SelectionSection selectionSection, final Cart cart) {
        this.selectionSection = selectionSection;
        this.hasFees = cart.getCharges().getFees() > 0;
        this.cartId = cart.getId();
        this.needId = cart.getConstraints().containsKey(CurrencyModel.DocumentType.ID_TYPE.getNapiValue()) || cart
                .getConstraints().containsKey(CurrencyModel.DocumentType.GOVERNMENT_ID.getNapiValue());
        this.seatsEnabled = hasSeatAvailability(cart);
        this.seatsOutboundAvailable = cart.getOutboundDeparture().getAvailableSeats() > 0;

        // Without a return departure, seatsReturnAvailable keeps its default of false, the same
        // value reported when the return has zero seats.
        if (cart.getReturnDeparture() != null) {
            this.seatsReturnAvailable = cart.getReturnDeparture().getAvailableSeats() > 0;
        }
    }

    /**
     * Booleans come back from the 1/0 bytes written by writeToParcel, read in the same order after
     * the parent section.
     */
    protected CheckoutSection(final Parcel in) {
        this.selectionSection = in.readParcelable(ResultsSection.class.getClassLoader());
        this.hasFees = in.readByte() != 0;
        this.cartId = in.readString();
        this.needId = in.readByte() != 0;
        this.seatsEnabled = in.readByte() != 0;
        this.seatsOutboundAvailable = in.readByte() != 0;
        this.seatsReturnAvailable = in.readByte() != 0;
    }

    @Override
    public AbstractSection getParentSection() {
        return this.selectionSection;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(final Parcel parcel, final int flags) {
        parcel.writeParcelable(selectionSection, flags);
        parcel.writeByte((byte) (this.hasFees ? 1 : 0));
        parcel.writeString(this.cartId);
        parcel.writeByte((byte) (this.needId ? 1 : 0));
        parcel.writeByte((byte) (this.seatsEnabled ? 1 : 0));
        parcel.writeByte((byte) (this.seatsOutboundAvailable ? 1 : 0));
        parcel.writeByte((byte) (this.seatsReturnAvailable ? 1 : 0));
    }

    /**
     * Returns true when the outbound departure has a bus, or when a return departure exists and
     * has one. A cart whose outbound bus is null and that has no return gives false. It reads only
     * its argument, not this section's fields.
     */
    public boolean hasSeatAvailability(final Cart cart) {
        return (cart.getOutboundDeparture().getBus() != null) || (cart.getReturnDeparture() != null && cart
                .getReturnDeparture().getBus() != null);
    }

    public static final Creator<CheckoutSection> CREATOR = new Creator<CheckoutSection>() {
        @Override
        public CheckoutSection createFromParcel(final Parcel parcel) {
            return new CheckoutSection(parcel);
        }

        @Override
        public CheckoutSection[] newArray(final int size) {
            return new CheckoutSection[size];
        }
    };

    public String getCartId() {
        return cartId;
    }
}
