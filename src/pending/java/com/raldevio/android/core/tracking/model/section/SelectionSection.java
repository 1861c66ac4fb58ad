/*
 * Records which outbound and, optionally, which return departure a user picked from a result list,
 * as tracking values tagged with their report keys. The public constructor reads each chosen
 * departure's price, operator, seats, times and fetch time, and compares it with the full list it
 * came from to get an average price and the list position. Private helpers do the index search,
 * averaging, cent conversion, age in seconds and deal labelling. A null return departure marks a
 * one-way pick, and the results section passed in is kept as the parent and travels with the
 * object when parcelled.
 */
package com.raldevio.android.core.tracking.model.section;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;

import com.raldevio.android.core.napi.model.xdeparture.XDeparture;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.concurrent.TimeUnit;

import unnamed.TimeUtils;
import unnamed.TrackingKey;

public class SelectionSection extends AbstractSection implements Parcelable {

    @TrackingKey(value = "outbound_amenities")
    protected ArrayList<String> outboundAmenities;

    @TrackingKey(value = "outbound_class")
    protected String outboundClass;

    @TrackingKey(value = "outbound_date")
    protected String outboundDate;

    @TrackingKey(value = "outbound_duration")
    protected int outboundDuration;

    @TrackingKey(value = "outbound_hours_before_departure")
    protected long outboundHoursBeforeDeparture;

    @TrackingKey(value = "outbound_low_availability")
    protected boolean outboundLowAvailability;

    @TrackingKey(value = "outbound_operator")
    protected String outboundOperator;

    @TrackingKey(value = "outbound_operator_id")
    protected String outboundOperatorId;

    @TrackingKey(value = "outbound_price_avg")
    protected double outboundPriceAvg;

    @TrackingKey(value = "outbound_price_total")
    protected double outboundPriceTotal;

    @TrackingKey(value = "outbound_source")
    protected String outboundSource;

    @TrackingKey(value = "outbound_time")
    protected String outboundTime;

    @TrackingKey(value = "outbound_trip_type")
    protected String outboundTripType;

    @TrackingKey(value = "outbound_type")
    protected String outboundType;

    @TrackingKey(value = "return_amenities")
    protected ArrayList<String> returnAmenities;

    @TrackingKey(value = "return_class")
    protected String returnClass;

    @TrackingKey(value = "return_date")
    protected String returnDate;

    @TrackingKey(value = "return_duration")
    protected Integer returnDuration;

    @TrackingKey(value = "return_hours_before_departure")
    protected Long returnHoursBeforeDeparture;

    @TrackingKey(value = "return_low_availability")
    protected boolean returnLowAvailability;

    @TrackingKey(value = "return_operator")
    protected String returnOperator;

    @TrackingKey(value = "return_operator_id")
    protected String returnOperatorId;

    @TrackingKey(value = "return_price_avg")
    protected Double returnPriceAvg;

    @TrackingKey(value = "return_price_total")
    protected Double returnPriceTotal;

    @TrackingKey(value = "return_source")
    protected String returnSource;

    @TrackingKey(value = "return_time")
    protected String returnTime;

    @TrackingKey(value = "return_trip_type")
    protected String returnTripType;

    @TrackingKey(value = "return_type")
    protected String returnType;

    @TrackingKey(value = "outbound_age")
    protected long outboundAge;

    @TrackingKey(value = "return_age")
    protected Long returnAge;

    @TrackingKey(value = "outbound_position")
    protected Integer outboundPosition;

    @TrackingKey(value = "return_position")
    protected Integer returnPosition;

    /**
     * Parent section returned by getParentSection and written first into the parcel.
     */
    private ResultsSection resultsSection;

    /**
     * outboundDeparture and allOutboundDepartures must be non-null; allReturnDepartures is only
     * read when returnDeparture is non-null.
     */
    public SelectionSection(final ResultsSection resultSection, final XDeparture outboundDeparture, final ArrayList<XDeparture> allOutboundDepartures,
                            final XDeparture returnDeparture, final ArrayList<XDeparture> allReturnDepartures, final Context context) {
        resultsSection = resultSection;
        // Decided only by whether returnDeparture is null; on a one-way pick only outboundTripType
        // gets this value, since returnTripType becomes "n/a".
        final String tripType = returnDeparture != null ? "roundtrip" : "one-way";
        outboundAmenities = outboundDeparture.getAmenities().getNames();
        outboundClass = outboundDeparture.getClassName();
        outboundDate = TimeUtils.formatDate(outboundDeparture.getDepartureDatetime());
        outboundDuration = outboundDeparture.getDuration();
        // Hours from now until departure, using the timezone-aware departure time and truncating
        // toward zero: 90 minutes ahead gives 1, and a past departure gives zero or a negative
        // count.
        outboundHoursBeforeDeparture = TimeUnit.MILLISECONDS.toHours(outboundDeparture.getDepartureDatetimeWithTz().getTime() - System.currentTimeMillis());
        // Fewer than 10 free seats counts as low availability: 9 seats give true, 10 give false.
        outboundLowAvailability = outboundDeparture.getAvailableSeats() < 10;
        outboundOperator = outboundDeparture.getOperator().getName();
        outboundOperatorId = outboundDeparture.getOperatorId();
        // The average covers the whole outbound list, not only the chosen departure.
        outboundPriceAvg = averagePriceAvg(allOutboundDepartures);
        final int outboundIndex = indexOfDeparture(outboundDeparture, allOutboundDepartures);
        // Zero-based position of the pick in its list; a departure whose id is not found is
        // reported as null instead of -1.
        outboundPosition = outboundIndex == -1 ? null : outboundIndex;
        // Prices arrive in cents: a total of 1999 becomes 19.99.
        outboundPriceTotal = centsToAmount(outboundDeparture.getPrice().getTotal());
        outboundSource = outboundDeparture.getOperator().getSource();
        outboundTripType = tripType;
        outboundType = dealType(outboundDeparture);
        outboundTime = TimeUtils.formatTime(outboundDeparture.getDepartureDatetime());
        // Seconds elapsed since this departure's data was fetched.
        outboundAge = secondsSince(outboundDeparture.getFetchedAt());
        if (returnDeparture != null) {
            returnAmenities = returnDeparture.getAmenities().getNames();
            returnClass = returnDeparture.getClassName();
            returnDate = TimeUtils.formatDate(returnDeparture.getDepartureDatetime());
            returnDuration = returnDeparture.getDuration();
            returnHoursBeforeDeparture = TimeUnit.MILLISECONDS.toHours(returnDeparture.getDepartureDatetimeWithTz().getTime() - System.currentTimeMillis());
            returnLowAvailability = returnDeparture.getAvailableSeats() < 10;
            returnOperator = returnDeparture.getOperator().getName();
            returnOperatorId = returnDeparture.getOperatorId();
            returnPriceAvg = averagePriceAvg(allReturnDepartures);
            final int returnIndex = indexOfDeparture(returnDeparture, allReturnDepartures);
            returnPosition = returnIndex == -1 ? null : returnIndex;
            returnPriceTotal = centsToAmount(returnDeparture.getPrice().getTotal());
            returnTime = TimeUtils.formatTime(returnDeparture.getDepartureDatetime());
            returnSource = returnDeparture.getOperator().getSource();
            returnTripType = tripType;
            returnType = dealType(returnDeparture);
            returnAge = secondsSince(returnDeparture.getFetchedAt());
        } else {
            returnAmenities = new ArrayList<>(Collections.singletonList("n/a"));
            returnClass = "n/a";
            returnDate = "n/a";
            returnOperator = "n/a";
            returnOperatorId = "n/a";
            returnTime = "n/a";
            returnSource = "n/a";
            returnTripType = "n/a";
            returnType = "n/a";
        }
    }

    /**
     * Linear scan returning the index of the first departure whose getId() matches, or -1 when
     * none matches or the list is empty.
     */
    private int indexOfDeparture(final XDeparture departureId, final ArrayList<XDeparture> departures) {
        int index = -1;
        for (int i = 0; i < departures.size(); i++) {
            if (departures.get(i).getId() == departureId.getId()) {
                index = i;
                break;
            }
        }
        return index;
    }

    /**
     * Sums the cent totals as an int and divides by the count in integer arithmetic before
     * converting, so fractions of a cent are dropped: totals 1000 and 1001 sum to 2001, give 1000
     * cents and return 10.0.
     */
    private double averagePriceAvg(final ArrayList<XDeparture> allDepartures) {
        int cents = 0;
        for (XDeparture departure : allDepartures) {
            cents += departure.getPrice().getTotal();
        }
        // The 0.0 branch makes the whole expression a double, so the double overload of
        // centsToAmount is chosen; an empty list returns 0.0.
        return centsToAmount(allDepartures.size() != 0 ? (cents / allDepartures.size()) : 0.0);
    }

    /**
     * Divides a cent amount by 100; the int overload below does the same for whole cents.
     */
    private double centsToAmount(double cents) {
        return BigDecimal.valueOf(cents / 100.0).doubleValue();
    }

    private double centsToAmount(int cents) {
        return BigDecimal.valueOf(cents / 100.0).doubleValue();
    }

    /**
     * Whole seconds from date to the device clock, truncated toward zero; a date in the future
     * gives a negative result, and date must be non-null.
     */
    private long secondsSince(Date date) {
        final long dateMillis = date.getTime();
        final long currentTimeMillis = System.currentTimeMillis();
        final long diffMillis = currentTimeMillis - dateMillis;
        return TimeUnit.MILLISECONDS.toSeconds(diffMillis);
    }

    /**
     * The featured-deal check wins: a featured departure is "BoB" even when its operator also has
     * a deal, otherwise an operator deal gives "BoX", else "nodeal".
     */
    private String dealType(XDeparture departure) {
        return departure.isFeaturedDeal() ? "BoB" : departure.getOperator().hasOperatorDeal() ? "BoX" : "nodeal";
    }

    //region Parcelable

    protected SelectionSection(Parcel in) {
        // Reads in exactly the order writeToParcel writes, starting with the parent;
        // ResultsSection's class loader lets the nested Parcelable be rebuilt.
        resultsSection = in.readParcelable(ResultsSection.class.getClassLoader());
        outboundAmenities = in.createStringArrayList();
        outboundClass = in.readString();
        outboundDate = in.readString();
        outboundDuration = in.readInt();
        outboundHoursBeforeDeparture = in.readLong();
        // Booleans travel as a single byte, nonzero meaning true.
        outboundLowAvailability = in.readByte() != 0;
        outboundOperator = in.readString();
        outboundOperatorId = in.readString();
        outboundPriceAvg = in.readDouble();
        outboundPriceTotal = in.readDouble();
        outboundSource = in.readString();
        outboundTime = in.readString();
        outboundTripType = in.readString();
        outboundType = in.readString();
        returnAmenities = in.createStringArrayList();
        returnClass = in.readString();
        returnDate = in.readString();
        final int returnDurationInt = in.readInt();
        // -1 is the null marker writeToParcel uses for the boxed return values, so a stored -1
        // also reads back as null.
        returnDuration = returnDurationInt == -1 ? null : returnDurationInt;
        final long returnHoursBeforeDepartureLong = in.readLong();
        returnHoursBeforeDeparture = returnHoursBeforeDepartureLong == -1 ? null : returnHoursBeforeDepartureLong;
        returnLowAvailability = in.readByte() != 0;
        returnOperator = in.readString();
        returnOperatorId = in.readString();
        final double returnPriceAvgDouble = in.readDouble();
        // For doubles the marker is -1.0, matched by the == -1 test here.
        returnPriceAvg = returnPriceAvgDouble == -1 ? null : returnPriceAvgDouble;
        final double returnPriceTotalDouble = in.readDouble();
        returnPriceTotal = returnPriceTotalDouble == -1 ? null : returnPriceTotalDouble;
        returnSource = in.readString();
        returnTime = in.readString();
        returnTripType = in.readString();
        returnType = in.readString();
        outboundAge = in.readLong();
        final long returnAgeLong = in.readLong();
        returnAge = returnAgeLong == -1 ? null : returnAgeLong;
    }

    @Override
    public AbstractSection getParentSection() {
        return resultsSection;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The parent is written inside this parcel, so it is rebuilt along with the selection.
        dest.writeParcelable(resultsSection, flags);
        dest.writeStringList(outboundAmenities);
        dest.writeString(outboundClass);
        dest.writeString(outboundDate);
        dest.writeInt(outboundDuration);
        dest.writeLong(outboundHoursBeforeDeparture);
        dest.writeByte((byte) (outboundLowAvailability ? 1 : 0));
        dest.writeString(outboundOperator);
        dest.writeString(outboundOperatorId);
        dest.writeDouble(outboundPriceAvg);
        dest.writeDouble(outboundPriceTotal);
        dest.writeString(outboundSource);
        dest.writeString(outboundTime);
        dest.writeString(outboundTripType);
        dest.writeString(outboundType);
        dest.writeStringList(returnAmenities);
        dest.writeString(returnClass);
        dest.writeString(returnDate);
        // Boxed return numbers are null on one-way picks; each is then written as -1 because
        // Parcel has no nullable primitives.
        dest.writeInt(returnDuration == null ? -1 : returnDuration);
        dest.writeLong(returnHoursBeforeDeparture == null ? -1 : returnHoursBeforeDeparture);
        dest.writeByte((byte) (returnLowAvailability ? 1 : 0));
        dest.writeString(returnOperator);
        dest.writeString(returnOperatorId);
        dest.writeDouble(returnPriceAvg == null ? -1 : returnPriceAvg);
        dest.writeDouble(returnPriceTotal == null ? -1 : returnPriceTotal);
        dest.writeString(returnSource);
        dest.writeString(returnTime);
        dest.writeString(returnTripType);
        dest.writeString(returnType);
        dest.writeLong(outboundAge);
        dest.writeLong(returnAge == null ? -1 : returnAge);
    }

    public static final Creator<SelectionSection> CREATOR = new Creator<SelectionSection>() {
        public SelectionSection createFromParcel(Parcel in) {
            // Rebuilds through the protected Parcel constructor, which expects the layout written
            // by writeToParcel.
            return new SelectionSection(in);
        }

        public SelectionSection[] newArray(int size) {
            return new SelectionSection[size];
        }
    };

    //endregion
}
