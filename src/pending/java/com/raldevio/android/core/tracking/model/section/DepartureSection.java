/*
 * Tracking section describing one departure. It covers amenities, class, date and time, duration,
 * hours left before departure, low availability, operator and source, price, trip type, direction,
 * and whether it is reported as BoB or BoX. The constructor derives everything from an XDeparture.
 * When a list of available departures is also given, it records the departure's zero-based
 * position in that list and the average total price. The parent may be any section or null.
 * Nullable position and average travel through the Parcel as -1, and both parcel methods must keep
 * one field order.
 */
package com.raldevio.android.core.tracking.model.section;

import android.os.Parcel;
import android.os.Parcelable;

import com.raldevio.android.core.napi.model.xdeparture.XDeparture;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collections;
import java.util.concurrent.TimeUnit;

import unnamed.TrackingDateFormat;
import unnamed.TrackingField;

public class DepartureSection extends AbstractSection implements Parcelable {

    private AbstractSection parentSection;

    @TrackingField(name = "dep_amenities")
    protected ArrayList<String> amenities;
    @TrackingField(name = "dep_class")
    protected String departureClass;
    @TrackingField(name = "dep_duration")
    protected int durationMinutes;
    @TrackingField(name = "dep_date")
    protected String date;
    @TrackingField(name = "dep_hours_before_departure")
    protected long hoursBeforeDeparture;
    @TrackingField(name = "dep_low_availability")
    protected boolean lowAvailability;
    @TrackingField(name = "dep_operator")
    protected String operator;
    @TrackingField(name = "dep_operator_id")
    protected String operatorId;
    @TrackingField(name = "dep_position")
    protected Integer position;
    @TrackingField(name = "dep_price_avg")
    protected Double priceAverage;
    @TrackingField(name = "dep_price_total")
    protected double priceTotal;
    @TrackingField(name = "dep_source")
    protected String source;
    @TrackingField(name = "dep_time")
    protected String time;
    @TrackingField(name = "dep_trip_type")
    protected String tripType;
    @TrackingField(name = "dep_type")
    protected String type;
    @TrackingField(name = "dep_direction")
    protected String direction;

    /**
     * Without a list of available departures, position and average price stay null.
     */
    public DepartureSection(final AbstractSection parentSection, final XDeparture departure) {
        this(parentSection, departure, null);
    }

    public DepartureSection(final AbstractSection parentSection, final XDeparture departure,
            final ArrayList<XDeparture> availableDepartures) {
        this.parentSection = parentSection;

        // A departure without amenities reports ["empty"], so the field is never an empty list.
        this.amenities = departure.hasAmenities() ? departure.getAmenities().toList() : new ArrayList<>(Collections.singletonList("empty"));
        this.departureClass = departure.getClassName();
        this.date = TrackingDateFormat.formatDate(departure.getDepartureDatetime());
        this.durationMinutes = departure.getDuration();
        // Uses the timezone-aware departure time minus now, truncated toward zero. For example, 90
        // minutes ahead gives 1, and a departure already past gives a negative number.
        this.hoursBeforeDeparture = TimeUnit.MILLISECONDS.toHours(departure.getDepartureDatetimeWithTz().getTime() - System.currentTimeMillis());
        // Fewer than 10 seats counts as low: 9 seats gives true and 10 gives false.
        this.lowAvailability = departure.getAvailableSeats() < 10;
        this.operator = departure.getOperator().getName();
        this.operatorId = departure.getOperatorId();
        this.source = departure.getOperator().getSource();

        // Any type other than ONE_WAY, null included, is reported as "roundtrip".
        if (XDeparture.TripType.ONE_WAY.equals(departure.getType())) {
            this.tripType = "one-way";
        } else {
            this.tripType = "roundtrip";
        }

        // Lowercases the enum constant name, so ONE_WAY becomes "one_way"; a null type gives
        // "n/a".
        this.direction = departure.getType() != null ? departure.getType().name().toLowerCase() : "n/a";

        // With no parent section the departure is reported as "BoB" regardless of sellability.
        // Otherwise a sellable departure is "BoB" and any other is "BoX".
        if (parentSection == null) {
            this.type = "BoB";
        } else {
            this.type = departure.isSellable() ? "BoB" : "BoX";
        }

        this.time = TrackingDateFormat.formatTime(departure.getDepartureDatetime());

        // Without a price, priceTotal keeps its default of 0.0. Otherwise the total in cents is
        // converted, so 2599 gives 25.99.
        if (departure.getPrice() != null) {
            this.priceTotal = toCurrency(departure.getPrice().getTotal());
        }

        // Every departure in the list must have a price for averagePrice. Position is null when
        // the departure's id is not found in the list.
        if (availableDepartures != null) {
            this.priceAverage = averagePrice(availableDepartures);
            final int pos = indexOfDeparture(departure, availableDepartures);
            this.position = pos == -1 ? null : pos;
        } else {
            this.priceAverage = null;
            this.position = null;
        }
    }

    /**
     * The parent is read first, as written. Position and average price come back null when their
     * slot holds -1.
     */
    protected DepartureSection(final Parcel in) {
        this.parentSection = in.readParcelable(ResultsSection.class.getClassLoader());
        this.amenities = in.createStringArrayList();
        this.departureClass = in.readString();
        this.durationMinutes = in.readInt();
        this.date = in.readString();
        this.hoursBeforeDeparture = in.readLong();
        this.lowAvailability = in.readByte() != 0;
        this.operator = in.readString();
        this.operatorId = in.readString();

        // -1 stands for a missing value
        final int positionPlaceholder = in.readInt();
        this.position = positionPlaceholder != -1 ? positionPlaceholder : null;

        final double priceAveragePlaceholder = in.readDouble();
        this.priceAverage = priceAveragePlaceholder != -1 ? priceAveragePlaceholder : null;

        this.priceTotal = in.readDouble();
        this.source = in.readString();
        this.time = in.readString();
        this.tripType = in.readString();
        this.type = in.readString();
        this.direction = in.readString();
    }

    @Override
    public void writeToParcel(final Parcel dest, final int flags) {
        dest.writeParcelable(parentSection, flags);
        dest.writeStringList(this.amenities);
        dest.writeString(this.departureClass);
        dest.writeInt(durationMinutes);
        dest.writeString(this.date);
        dest.writeLong(this.hoursBeforeDeparture);
        dest.writeByte((byte) (this.lowAvailability ? 1 : 0));
        dest.writeString(this.operator);
        dest.writeString(this.operatorId);

        // Writes -1 in place of a null position so the reader can restore the null.
        if (position != null) {
            dest.writeInt(position);
        } else {
            dest.writeInt(-1);
        }

        if (priceAverage != null) {
            dest.writeDouble(priceAverage);
        } else {
            dest.writeDouble(-1);
        }

        dest.writeDouble(this.priceTotal);
        dest.writeString(this.source);
        dest.writeString(this.time);
        dest.writeString(this.tripType);
        dest.writeString(this.type);
        dest.writeString(this.direction);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<DepartureSection> CREATOR = new Creator<DepartureSection>() {
        @Override
        public DepartureSection createFromParcel(final Parcel in) {
            return new DepartureSection(in);
        }

        @Override
        public DepartureSection[] newArray(final int size) {
            return new DepartureSection[size];
        }
    };

    @Override
    public AbstractSection getParentSection() {
        return parentSection;
    }

    /**
     * Returns the index of the first listed departure whose id equals this one's, or -1 if none
     * matches. Each listed departure's id must be non-null, since equals is called on it.
     */
    private int indexOfDeparture(final XDeparture originDeparture, final ArrayList<XDeparture> availableDepartures) {
        for (int i = 0; i < availableDepartures.size(); i++) {
            final XDeparture xDeparture = availableDepartures.get(i);
            if (xDeparture.getDepartureId().equals(originDeparture.getDepartureId())) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Sums the totals in cents as an int, divides by the count in integer arithmetic, then
     * converts to currency. For example, 2000, 3000 and 4000 give 9000/3 = 3000, then 30.0. An
     * empty list gives 0.0.
     */
    private double averagePrice(final ArrayList<XDeparture> availableDepartures) {
        int sum = 0;
        for (final XDeparture xDeparture : availableDepartures) {
            sum += xDeparture.getPrice().getTotal();
        }

        return toCurrency(availableDepartures.size() != 0 ? sum / availableDepartures.size() : 0.0);
    }

    // Prices are in cents
    private double toCurrency(final int price) {
        return BigDecimal.valueOf(price / 100.0).doubleValue();
    }

    /**
     * Used for the average and any other double amount, with the same cents-to-units scaling.
     */
    private double toCurrency(final double price) {
        return BigDecimal.valueOf(price / 100.0).doubleValue();
    }
}
