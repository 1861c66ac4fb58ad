/*
 * Holds one departure's display text, origin and destination coordinates and departure and arrival
 * dates, and moves it between Android components as a Parcelable. Callers build an instance with
 * the no-argument constructor and the setters. writeToParcel flattens it, and CREATOR rebuilds it
 * through the Parcel constructor. The two sides share one field order: routeName is written before
 * operatorLogoUrl, unlike the declaration order, and the reads copy that. Any change to one side
 * must be made to the other in the same position.
 */
package com.raldevio.android.commons.wear.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Date;

public class WearXDeparture implements Parcelable {
    private String departureId;
    private String originName;
    private String destinationName;
    private String operatorName;
    private String operatorLogoUrl;
    private String routeName;
    private String durationText;
    private String departureTimeText;
    /**
     * Coordinates are primitive doubles, so an unset one is 0.0 rather than null, and it travels
     * through the parcel as 0.0.
     */
    private double originLatitude;
    private double originLongitude;
    private String currencyCode;
    private double destinationLatitude;
    private double destinationLongitude;
    private String priceText;
    private String vehicleType;
    /**
     * Both dates cross the parcel through Java serialization rather than as a plain long
     * timestamp.
     */
    private Date departureDate;
    private Date arrivalDate;

    /**
     * Leaves every string and date null and every coordinate 0.0 until the matching setter runs.
     * writeString and writeSerializable accept null, so a partly filled instance can still be
     * parcelled.
     */
    public WearXDeparture() {

    }

    /**
     * Reads in exactly the order writeToParcel writes. Swapping two reads of the same type
     * silently exchanges values, such as routeName and operatorLogoUrl. A wrong type shifts every
     * read after it.
     */
    public WearXDeparture(final Parcel parcel) {
        this.departureId = parcel.readString();
        this.originName = parcel.readString();
        this.destinationName = parcel.readString();
        this.operatorName = parcel.readString();
        this.routeName = parcel.readString();
        this.operatorLogoUrl = parcel.readString();
        this.durationText = parcel.readString();
        this.departureTimeText = parcel.readString();
        this.originLatitude = parcel.readDouble();
        this.originLongitude = parcel.readDouble();
        this.currencyCode = parcel.readString();
        this.destinationLatitude = parcel.readDouble();
        this.destinationLongitude = parcel.readDouble();
        this.priceText = parcel.readString();
        this.vehicleType = parcel.readString();
        // readSerializable returns Object, hence the casts. A null date written at 74 or 75 comes
        // back as null.
        this.departureDate = (Date) parcel.readSerializable();
        this.arrivalDate = (Date) parcel.readSerializable();
    }

    @Override
    public int describeContents() {
        // 0 declares that the flattened contents hold no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(final Parcel parcel, final int flags) {
        parcel.writeString(this.departureId);
        parcel.writeString(this.originName);
        parcel.writeString(this.destinationName);
        parcel.writeString(this.operatorName);
        parcel.writeString(this.routeName);
        parcel.writeString(this.operatorLogoUrl);
        parcel.writeString(this.durationText);
        parcel.writeString(this.departureTimeText);
        parcel.writeDouble(this.originLatitude);
        parcel.writeDouble(this.originLongitude);
        parcel.writeString(this.currencyCode);
        parcel.writeDouble(this.destinationLatitude);
        parcel.writeDouble(this.destinationLongitude);
        parcel.writeString(this.priceText);
        parcel.writeString(this.vehicleType);
        parcel.writeSerializable(this.departureDate);
        parcel.writeSerializable(this.arrivalDate);
    }

    /**
     * Parcel looks up this static field by its exact name CREATOR to rebuild instances. newArray
     * lets the framework allocate typed arrays of them.
     */
    public static final Creator<WearXDeparture> CREATOR = new Creator<WearXDeparture>() {
        @Override
        public WearXDeparture createFromParcel(final Parcel parcel) {
            return new WearXDeparture(parcel);
        }

        @Override
        public WearXDeparture[] newArray(final int size) {
            return new WearXDeparture[size];
        }
    };

    /**
     * The setters assign without validation or copying, so a caller that later changes a passed
     * Date also changes this object's value.
     */
    public void setDepartureId(String departureId) {
        this.departureId = departureId;
    }

    public void setOriginName(String originName) {
        this.originName = originName;
    }

    public void setDestinationName(String destinationName) {
        this.destinationName = destinationName;
    }

    public void setOperatorName(String operatorName) {
        this.operatorName = operatorName;
    }

    public void setOperatorLogoUrl(String operatorLogoUrl) {
        this.operatorLogoUrl = operatorLogoUrl;
    }

    public void setRouteName(String routeName) {
        this.routeName = routeName;
    }

    public void setDurationText(String durationText) {
        this.durationText = durationText;
    }

    public void setDepartureTimeText(String departureTimeText) {
        this.departureTimeText = departureTimeText;
    }

    public void setOriginLatitude(double originLatitude) {
        this.originLatitude = originLatitude;
    }

    public void setOriginLongitude(double originLongitude) {
        this.originLongitude = originLongitude;
    }

    public void setCurrencyCode(String currencyCode) {
        this.currencyCode = currencyCode;
    }

    public void setDestinationLatitude(double destinationLatitude) {
        this.destinationLatitude = destinationLatitude;
    }

    public void setDestinationLongitude(double destinationLongitude) {
        this.destinationLongitude = destinationLongitude;
    }

    public void setPriceText(String priceText) {
        this.priceText = priceText;
    }

    public void setVehicleType(String vehicleType) {
        this.vehicleType = vehicleType;
    }

    public void setArrivalDate(Date arrivalDate) {
        this.arrivalDate = arrivalDate;
    }

    public void setDepartureDate(Date departureDate) {
        this.departureDate = departureDate;
    }
}
