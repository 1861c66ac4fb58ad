/*
 * Holds the ticket type set for the outbound and the return leg of a cart and carries both through
 * a Parcel as serializable values, outbound first. The no-argument constructor leaves both null
 * until the setters run, and the Parcel constructor must read in the order writeToParcel writes.
 */
package com.raldevio.android.core.napi.model.cart;

import android.os.Parcel;
import android.os.Parcelable;

import com.raldevio.android.core.napi.model.xdeparture.XDeparture;

public class CartTicketTypes implements Parcelable {
    /**
     * createFromParcel and newArray only delegate to the two helper methods, which call the Parcel
     * constructor or allocate the array.
     */
    public static final Creator<CartTicketTypes> CREATOR = new Creator<CartTicketTypes>() {

        public CartTicketTypes[] newCartTicketTypesArray(int size) {
            return new CartTicketTypes[size];
        }

        public CartTicketTypes parseCartTicketTypes(Parcel source) {
            return new CartTicketTypes(source);
        }

        @Override
        public CartTicketTypes createFromParcel(Parcel source) {
            return parseCartTicketTypes(source);
        }

        @Override
        public CartTicketTypes[] newArray(int size) {
            return newCartTicketTypesArray(size);
        }
    };
    private XDeparture.TicketType mOutboundTicketType;
    /**
     * Stays null when no return leg type has been set.
     */
    private XDeparture.TicketType mReturnTicketType;

    public CartTicketTypes() {

    }

    public CartTicketTypes(Parcel source) {
        // Read order mirrors writeToParcel: outbound, then return; swapping either side would swap
        // the two legs.
        mOutboundTicketType = (XDeparture.TicketType) source.readSerializable();
        mReturnTicketType = (XDeparture.TicketType) source.readSerializable();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeSerializable(mOutboundTicketType);
        dest.writeSerializable(mReturnTicketType);
    }

    public void setOutboundTicketType(XDeparture.TicketType outboundTicketType) {
        mOutboundTicketType = outboundTicketType;
    }

    public void setReturnTicketType(XDeparture.TicketType returnTicketType) {
        mReturnTicketType = returnTicketType;
    }

    public XDeparture.TicketType getOutboundTicketType() {
        return mOutboundTicketType;
    }

    public XDeparture.TicketType getReturnTicketType() {
        return mReturnTicketType;
    }
}
