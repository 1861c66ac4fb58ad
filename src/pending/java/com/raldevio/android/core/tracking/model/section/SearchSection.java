/*
 * Captures the trip search a user ran as a flat set of tracking values, each field tagged with the
 * key it is reported under. The public constructor derives every value once from the passengers,
 * the two cities, the coupon, the departure and return instants in milliseconds and the currency.
 * A return instant of zero or less marks a one-way search and leaves the return-only values null.
 * The object is Parcelable, writing and reading its fields in one fixed order, and reports no
 * parent section.
 */
package com.raldevio.android.core.tracking.model.section;

import android.os.Parcel;
import android.os.Parcelable;

import com.raldevio.android.core.model.SearchPassengerList;
import com.raldevio.android.core.napi.model.SearchCity;

import java.util.concurrent.TimeUnit;

import unnamed.TimeUtils;
import unnamed.TrackingKey;

public class SearchSection extends AbstractSection implements Parcelable {

    @TrackingKey(value = "search_days_before_outbound")
    protected long daysBeforeOutbound;

    @TrackingKey(value = "search_days_before_return")
    protected Long daysBeforeReturn;

    @TrackingKey(value = "search_departure_date")
    protected String departureDate;

    @TrackingKey(value = "search_return_date")
    protected String returnDate;

    @TrackingKey(value = "search_passengers_count")
    protected int passengersCount;

    @TrackingKey(value = "search_passengers_type")
    protected String passengersType;

    @TrackingKey(value = "search_adults_count")
    protected int adultsCount;

    @TrackingKey(value = "search_children_count")
    protected int childrenCount;

    @TrackingKey(value = "search_seniors_count")
    protected int seniorsCount;

    @TrackingKey(value = "search_route")
    protected String route;

    @TrackingKey(value = "search_origin")
    protected String origin;

    @TrackingKey(value = "search_origin_country")
    protected String originCountry;

    @TrackingKey(value = "search_destination")
    protected String destination;

    @TrackingKey(value = "search_destination_country")
    protected String destinationCountry;

    @TrackingKey(value = "search_discount_code")
    protected String discountCode;

    @TrackingKey(value = "search_local_trip")
    protected boolean localTrip;

    @TrackingKey(value = "search_trip_type")
    protected String tripType;

    @TrackingKey(value = "search_currency")
    protected String currency;

    @TrackingKey(value = "search_travel_days")
    public Long travelDays;

    /**
     * departureCity and arrivalCity are dereferenced without checks and must be non-null;
     * passengerList may be null, in which case every passenger count is 0 and passengersType
     * becomes "000".
     */
    public SearchSection(SearchPassengerList passengerList, SearchCity departureCity, SearchCity arrivalCity, String couponCode, final long returnAt, final long departureAt, final String currentCurrency) {
        super();
        // TimeUnit truncates toward zero, so a departure 36 hours ahead gives 1 day and one 20
        // hours ahead gives 0; a departure already in the past gives zero or a negative count.
        daysBeforeOutbound = TimeUnit.MILLISECONDS.toDays(departureAt - TimeUtils.currentTimeMillis());
        daysBeforeReturn = returnAt > 0 ? TimeUnit.MILLISECONDS.toDays(returnAt - TimeUtils.currentTimeMillis()) : null;
        // Trip length in whole days between departure and return, truncated the same way:
        // departure and return 2.5 days apart give 2.
        travelDays = returnAt > 0 ? TimeUnit.MILLISECONDS.toDays(returnAt - departureAt) : null;
        departureDate = TimeUtils.formatDate(departureAt);
        returnDate = returnAt > 0 ? TimeUtils.formatDate(returnAt) : null;
        passengersCount = passengerList != null ? passengerList.getTotalCount() : 0;
        adultsCount = passengerList != null ? passengerList.getCount(SearchPassengerList.PassengerType.ADULT) : 0;
        childrenCount = passengerList != null ? passengerList.getCount(SearchPassengerList.PassengerType.CHILD) : 0;
        seniorsCount = passengerList != null ? passengerList.getCount(SearchPassengerList.PassengerType.SENIOR) : 0;
        // The counts are joined as text, not summed: 2 adults, 1 child and 0 seniors give "210"; a
        // count above 9 lengthens the string, so 12, 1 and 0 give "1210".
        passengersType = "" + adultsCount + childrenCount + seniorsCount;
        // Joins the two city names with a slash, e.g. "Berlin/Prague".
        route = departureCity.getName() + "/" + arrivalCity.getName();
        origin = departureCity.getName();
        originCountry = departureCity.getCountry();
        destination = arrivalCity.getName();
        destinationCountry = arrivalCity.getCountry();
        discountCode = couponCode;
        // Equal country values mean a local trip; when the departure country is null the trip
        // counts as local whatever the arrival country is.
        localTrip = departureCity.getCountry() != null ? departureCity.getCountry().equals(arrivalCity.getCountry()) : true;
        // Uses the same returnAt > 0 test as the return-only fields, so tripType and the null
        // return values agree.
        tripType = returnAt > 0 ? "roundtrip" : "one-way";
        currency = currentCurrency;
    }

    public String getRoute() {
        return route;
    }

    @Override
    public AbstractSection getParentSection() {
        return null;
    }

    //region Parcelable

    private SearchSection(Parcel in) {
        // Reads fields in exactly the order writeToParcel writes them; a change to one order must
        // be made to the other, or values land in the wrong fields.
        daysBeforeOutbound = in.readLong();
        long daysBeforeReturnValue = in.readLong();
        // -1 is the marker writeToParcel uses for null, so a stored -1 also comes back as null.
        daysBeforeReturn = (daysBeforeReturnValue == -1) ? null : daysBeforeReturnValue;
        long travelDaysValue = in.readLong();
        travelDays = (travelDaysValue == -1) ? null : travelDaysValue;
        departureDate = in.readString();
        returnDate = in.readString();
        passengersCount = in.readInt();
        passengersType = in.readString();
        adultsCount = in.readInt();
        childrenCount = in.readInt();
        seniorsCount = in.readInt();
        route = in.readString();
        origin  = in.readString();
        originCountry = in.readString();
        destination = in.readString();
        destinationCountry = in.readString();
        discountCode = in.readString();
        // The boolean travels as an int, 1 for true and 0 for false.
        localTrip = in.readInt() == 1;
        tripType = in.readString();
        currency = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {

        dest.writeLong(daysBeforeOutbound);
        // Parcel has no nullable long, so null is written as -1 and mapped back to null by the
        // Parcel constructor.
        dest.writeLong(daysBeforeReturn == null ? -1 : daysBeforeReturn);
        dest.writeLong(travelDays == null ? -1 : travelDays);
        dest.writeString(departureDate);
        dest.writeString(returnDate);
        dest.writeInt(passengersCount);
        dest.writeString(passengersType);
        dest.writeInt(adultsCount);
        dest.writeInt(childrenCount);
        dest.writeInt(seniorsCount);
        dest.writeString(route);
        dest.writeString(origin);
        dest.writeString(originCountry);
        dest.writeString(destination);
        dest.writeString(destinationCountry);
        dest.writeString(discountCode);
        dest.writeInt(localTrip ? 1 : 0);
        dest.writeString(tripType);
        dest.writeString(currency);
    }

    @SuppressWarnings("unused")
    public static final Creator<SearchSection> CREATOR = new Creator<SearchSection>() {
        // Rebuilds an instance through the private Parcel constructor, which expects the layout
        // written by writeToParcel.
        public SearchSection createFromParcel(Parcel in) {
            return new SearchSection(in);
        }

        public SearchSection[] newArray(int size) {
            return new SearchSection[size];
        }
    };

    //endregion
}
