/*
 * Holds one departure as read from JSON. The annotated fields carry raw ids, date strings and
 * ticket-type strings, and the unannotated fields are filled later from operators, locations and
 * cities that the caller supplies. resolveReferences or resolveLocations finds the origin,
 * destination and trip-stop locations, then setReferences attaches the operator and cities, maps
 * the type and ticket-type strings to enums, and parses the date strings with each city's
 * timezone. getDisplayPrice depends on the trip type and currency set this way. As a Parcelable,
 * the object is rebuilt by a constructor that must read fields in exactly the order writeToParcel
 * writes them.
 */
package com.raldevio.android.core.napi.model.xdeparture;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;
import android.util.Log;

import com.raldevio.android.core.napi.model.cart.BusLayout;
import com.google.firebase.crash.FirebaseCrash;
import com.joanzapata.iconify.fonts.FontAwesomeIcons;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Date;
import java.util.Map;
import java.util.TimeZone;

import com.google.gson.annotations.Expose;
import unnamed.AppInitializer;
import unnamed.CurrencyModel.Currency;
import com.google.gson.annotations.SerializedName;
import unnamed.LocaleMapper;
import unnamed.ModelLookup;

public class XDeparture implements Parcelable, ModelLookup.Identifiable {
    private static final String LOG_TAG = XDeparture.class.getSimpleName();

    /**
     * The datetime of the departure of an operator
     */
    @Expose
    @SerializedName("departure_time")
    private final String mDepartureDatetimeString;

    @Expose
    @SerializedName("class")
    private final String mClazz;

    @Expose
    @SerializedName("class_name")
    private final String mClassName;

    /**
     * The id to reference this departure
     */
    @Expose
    @SerializedName("id")
    private final String mId;

    /**
     * The datetime of the arrival of an operator
     */
    @Expose
    @SerializedName("arrival_time")
    private final String mArrivalDatetimeString;

    /**
     * The id of the operator
     */
    @Expose
    @SerializedName("operator_id")
    private final String mOperatorId;

    /**
     * The id of the location where this departure originates from
     */
    @Expose
    @SerializedName("origin_location_id")
    private final int mOriginLocationId;

    /**
     * The id of the location where this departure is destined for
     */
    @Expose
    @SerializedName("destination_location_id")
    private final int mDestinationLocationId;

    @Expose
    @SerializedName("deeplink")
    private final DeepLink mDeepLink;

    @Expose
    @SerializedName("prices")
    private final Price mPrice;

    @Expose
    @JsonField (value = "amenities")
    private final Amenities mAmenities;

    /**
     * Set by setReferences from the operator collection by mOperatorId, only while it is still
     * null, so an operator restored from a parcel is kept.
     */
    private Operator mOperator;

    /**
     * The origin object from the origin id
     */
    private Location mOrigin;

    /**
     * The destination object from the destination id
     */
    private Location mDestination;

    /**
     * The datetime of the departure of an operator
     */
    private Date mDepartureDatetime;

    /**
     * The datetime of the arrival of an operator
     */
    private Date mArrivalDatetime;

    /**
     * The datetime of the departure of an operator with timezone info
     */
    private Date mDepartureDatetimeWithTz;

    /**
     * The datetime of the arrival of an operator with timezone info
     */
    private Date mArrivalDatetimeWithTz;

    /**
     * The origin city of the departure
     */
    private City mOriginCity;

    /**
     * The destination city of the departure
     */
    private City mDestinationCity;

    /**
     * The trip type (one-way, outbound or return)
     */
    private TripType mType;

    /**
     * The xDeparture's currency
     */
    private Currency mCurrency;

    @Expose
    @SerializedName("bus")
    private BusLayout mBus;

    /**
     * Raw ticket_types values; setReferences converts them into mTicketTypes, and they are not
     * written to the parcel.
     */
    @Expose
    @SerializedName("ticket_types")
    private String[] mTicketTypesAsStrings;

    /**
     * Null when the JSON had no ticket_types; otherwise sorted into enum declaration order, with
     * any unmatched string turned into UNKOWN.
     */
    private TicketType[] mTicketTypes;

    /**
     * The ticket type (final selected ticket type)
     */
    @Expose
    @SerializedName("ticket_type")
    private String mTicketTypeAsString;
    /**
     * Rebuilt from mTicketTypeAsString on each setReferences call, so a missing ticket_type gives
     * UNKOWN rather than null.
     */
    private TicketType mTicketType;

    /**
     * Not read from JSON; only set through setCancelledAndRefunded and carried through the parcel.
     */
    private boolean mCancelledAndRefunded = false;

    @Expose
    @SerializedName("sellable")
    private boolean mSellable;

    @Expose
    @SerializedName("terms")
    private Terms mTerms;

    /**
     * The datetime of the xDeparture purchase
     */
    private Date mPurchaseDatetime;

    /**
     * Indicates if the departure is a result of a Search/with search details
     */
    @Expose
    @SerializedName("has_search_details")
    private boolean mHasSearchDetails;

    /**
     * When non-empty, setReferences replaces mType with the matching TripType; a value no constant
     * matches sets mType to null, and getDisplayPrice then returns null.
     */
    @Expose
    @SerializedName("type")
    private String mTypeFromPurchases;

    /**
     * Boxed so that an absent JSON value stays null; the parcel encodes null as -1.
     */
    @Expose
    @SerializedName("has_transfers")
    private Boolean mHasTransfer;

    @Expose
    @SerializedName("trip_stops")
    private ArrayList<TripStop> mTripStops;

    @Expose
    @SerializedName("available_seats")
    private int mAvailableSeats;

    @Expose
    @SerializedName("duration")
    private int mDuration;

    /**
     * Optional; it is parsed into mFetchedAt only when present.
     */
    @Expose
    @SerializedName("fetched_at")
    private String mFetchedAtString;

    private Date mFetchedAt;


    /**
     * Lets ModelLookup.find match departures by their id string.
     */
    @Override
    public Object getLookupId() {
        return getId();
    }

    /**
     * Reads every field in the same order writeToParcel writes it; adding, removing or moving a
     * field on one side without the other shifts all later reads onto the wrong values.
     */
    private XDeparture(Parcel in) {
        mCancelledAndRefunded = false;
        mId = in.readString();
        mOperatorId = in.readString();
        mOriginLocationId = in.readInt();
        mDestinationLocationId = in.readInt();
        mClazz = in.readString();
        mClassName = in.readString();
        mDeepLink = in.readParcelable(DeepLink.class.getClassLoader());
        mPrice = in.readParcelable(Price.class.getClassLoader());
        mDepartureDatetimeString = in.readString();
        mArrivalDatetimeString = in.readString();
        mAmenities = in.readParcelable(Amenities.class.getClassLoader());
        mOperator = in.readParcelable(Operator.class.getClassLoader());
        mOrigin = in.readParcelable(Location.class.getClassLoader());
        mDestination = in.readParcelable(Location.class.getClassLoader());
        // Dates go through writeSerializable, so a null date comes back as null.
        mDepartureDatetime = (Date) in.readSerializable();
        mArrivalDatetime = (Date) in.readSerializable();
        mDepartureDatetimeWithTz = (Date) in.readSerializable();
        mArrivalDatetimeWithTz = (Date) in.readSerializable();
        mOriginCity = in.readParcelable(City.class.getClassLoader());
        mDestinationCity = in.readParcelable(City.class.getClassLoader());
        // Enums travel as their ordinal and are decoded by indexing values(), so both sides depend
        // on the same constant order.
        mType = TripType.values()[in.readInt()];
        mCurrency = Currency.values()[in.readInt()];
        mBus = in.readParcelable(BusLayout.class.getClassLoader());
        //ticket types
        int ticketTypesNotNull = in.readInt();
        // A count of -1 means the array was null and it stays null. Inside the array, -1 marks a
        // null entry, which is left null; for example, [ETICKET, null] is written as 2, 0, -1.
        if (ticketTypesNotNull > -1) {
            mTicketTypes = new TicketType[ticketTypesNotNull];
            for (int i = 0; i < mTicketTypes.length; i++) {
                int ticketTypeIndex = in.readInt();
                if (ticketTypeIndex > -1) {
                    mTicketTypes[i] = TicketType.values()[ticketTypeIndex];
                }
            }
        }

        // The selected ticket type travels as its JSON value, not its ordinal. A null type was
        // written as UNKOWN, so it comes back as UNKOWN.
        mTicketType = TicketType.byNapiValue(in.readString());
        mCancelledAndRefunded = in.readInt() > 0;
        mSellable = in.readInt() > 0;
        mTerms = in.readParcelable(Terms.class.getClassLoader());
        mPurchaseDatetime = (Date) in.readSerializable();
        mHasSearchDetails = in.readInt() > 0;
        int tempHasTransfer = in.readInt();
        // -1 restores null, and 0 or 1 restore false or true.
        if (tempHasTransfer == -1) {
            mHasTransfer = null;
        } else {
            mHasTransfer = tempHasTransfer > 0;
        }

        ArrayList<TripStop> tempTripStops = in.readArrayList(TripStop.class.getClassLoader());
        // A null list was written as an empty array, so size zero maps back to null; a list that
        // was genuinely empty also comes back as null.
        mTripStops = (tempTripStops.size() == 0) ? null : tempTripStops;

        mAvailableSeats = in.readInt();
        mDuration = in.readInt();
        mFetchedAtString = in.readString();
        mFetchedAt = (Date) in.readSerializable();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes the resolved operator, locations, cities and parsed dates, so a rebuilt copy does not
     * need setReferences. The raw ticket_types, ticket_type and type strings are not written.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(mId);
        dest.writeString(mOperatorId);
        dest.writeInt(mOriginLocationId);
        dest.writeInt(mDestinationLocationId);
        dest.writeString(mClazz);
        dest.writeString(mClassName);
        dest.writeParcelable(mDeepLink, flags);
        dest.writeParcelable(mPrice, flags);
        dest.writeString(mDepartureDatetimeString);
        dest.writeString(mArrivalDatetimeString);
        dest.writeParcelable(mAmenities, flags);
        dest.writeParcelable(mOperator, flags);
        dest.writeParcelable(mOrigin, flags);
        dest.writeParcelable(mDestination, flags);
        dest.writeSerializable(mDepartureDatetime);
        dest.writeSerializable(mArrivalDatetime);
        dest.writeSerializable(mDepartureDatetimeWithTz);
        dest.writeSerializable(mArrivalDatetimeWithTz);
        dest.writeParcelable(mOriginCity, flags);
        dest.writeParcelable(mDestinationCity, flags);
        dest.writeInt(mType.ordinal());
        dest.writeInt(mCurrency.ordinal());
        dest.writeParcelable(mBus, flags);
        // -1 marks a null array; otherwise the length is followed by one ordinal per entry, with
        // -1 for a null entry.
        if (mTicketTypes == null) {
            dest.writeInt(-1);
        } else {
            dest.writeInt(mTicketTypes.length);
            for (TicketType ticketType : mTicketTypes) {
                if (ticketType == null) {
                    dest.writeInt(-1);
                } else {
                    dest.writeInt(ticketType.ordinal());
                }
            }
        }

        if (mTicketType != null) {
            dest.writeString(mTicketType.getNapiValue());
        } else {
            dest.writeString(TicketType.UNKOWN.getNapiValue());
        }

        dest.writeInt(mCancelledAndRefunded ? 1 : 0);
        dest.writeInt(mSellable ? 1 : 0);
        dest.writeParcelable(mTerms, flags);
        dest.writeSerializable(mPurchaseDatetime);
        dest.writeInt(mHasSearchDetails ? 1 : 0);

        if (mHasTransfer != null) {
            dest.writeInt(mHasTransfer ? 1 : 0);
        } else {
            dest.writeInt(-1);
        }

        // A null list is written as an empty array so that the reader always gets a list to
        // inspect.
        if (mTripStops != null) {
            dest.writeArray(mTripStops.toArray());
        } else {
            dest.writeArray(new TripStop[0]);
        }


        dest.writeInt(mAvailableSeats);
        dest.writeInt(mDuration);
        dest.writeString(mFetchedAtString);
        dest.writeSerializable(mFetchedAt);
    }

    /**
     * Location keys are the int ids as strings, so id 42 is looked up as "42". Both ids must be
     * present in locationsMap, since getCityId is called on the results directly. These locations
     * only serve to find the cities; resolveLocations searches the map's values again to set
     * origin and destination.
     */
    public void resolveReferences(Collection<Operator> operators, Map<String, Location> locationsMap, Map<String, City> placesMap) {
        Location origin = locationsMap.get(String.valueOf(mOriginLocationId));
        Location destination = locationsMap.get(String.valueOf(mDestinationLocationId));
        City originCity = placesMap.get(origin.getCityId());
        City destinationCity = placesMap.get(destination.getCityId());

        resolveLocations(operators, locationsMap.values(), originCity, destinationCity);
    }

    /**
     * Resolves the references to {@link Location} objects
     *
     * @param locations - a list of locations references by this object
     */
    public void resolveLocations(Collection<Operator> operators, Collection<Location> locations, City origin, City destination) {
        // Origin and destination are only looked up while unset. Passing null on to setReferences
        // leaves an already set location untouched.
        Location originLocation = null;
        if (getOrigin() == null) {
            originLocation = ModelLookup.find(locations, getOriginLocationId());
        }

        Location destinationLocation = null;
        if (getDestination() == null) {
            destinationLocation = ModelLookup.find(locations, getDestinationLocationId());
        }

        // A trip stop gets a location only when the collection holds one with its id; otherwise
        // its current location is left as is.
        if (mTripStops != null) {
            for (TripStop tripStop : mTripStops) {
                if (ModelLookup.find(locations, tripStop.getLocationId()) != null) {
                    tripStop.setLocation(ModelLookup.find(locations, tripStop.getLocationId()));
                }
            }
        }

        // The cities are passed through unchanged, so the caller decides which one is the origin;
        // return legs swap them.
        setReferences(operators, originLocation, destinationLocation, origin, destination);
    }

    /**
     * The only shown place that converts ticket-type strings and parses dates, so it must run
     * before those getters give values. Operator, origin and destination are kept once set, while
     * cities, ticket types, the selected ticket type and dates are overwritten on every call.
     */
    public void setReferences(Collection<Operator> operators, Location originLocation, Location destinationLocation, City origin, City destination) {
        if (getOperator() == null) {
            mOperator = ModelLookup.find(operators, getOperatorId());
        }
        // This controls that an origin was found/set
        if (originLocation != null) {
            mOrigin = originLocation;
        }

        // This controls that a destination was found/set
        if (destinationLocation != null) {
            mDestination = destinationLocation;
        }

        mOriginCity = origin;
        mDestinationCity = destination;

        // An empty or missing type leaves mType as is, so a type set earlier by the caller
        // survives.
        if (!TextUtils.isEmpty(mTypeFromPurchases)) {
            setType(TripType.byNapiValue(mTypeFromPurchases));
        }

        if (mTicketTypesAsStrings != null) {
            mTicketTypes = new TicketType[mTicketTypesAsStrings.length];
            for (int i = 0; i < mTicketTypesAsStrings.length; i++) {
                mTicketTypes[i] = TicketType.byNapiValue(mTicketTypesAsStrings[i]);
            }
            // The sort uses enum order ETICKET, CLAIM, PRINT, VOUCHER, UNKOWN; for example,
            // ["voucher", "eticket"] becomes [ETICKET, VOUCHER].
            Arrays.sort(mTicketTypes, XDeparture::compareTicketTypes);
        }

        mTicketType = TicketType.byNapiValue(mTicketTypeAsString);

        // Both cities must be non-null here, since their timezone ids are read directly.
        parseDates(mOriginCity.getTimezone(), mDestinationCity.getTimezone());
    }

    /**
     * Orders by declaration position. For example, CLAIM against PRINT gives 1 - 2 = -1, so CLAIM
     * sorts first.
     */
    static int compareTicketTypes(TicketType t1, TicketType t2) {
        return t1.ordinal() - t2.ordinal();
    }

    /**
     * The plain dates use LocaleMapper's default parse, and the WithTz dates use the origin or
     * destination city's timezone; TimeZone.getTimeZone gives GMT for an unknown id. On a
     * ParseException the error is logged and reported, dates assigned before the failing one keep
     * their new values, and the rest keep their old ones.
     */
    private void parseDates(String originTimeZone, String arrivalTimeZone) {
        try {
            mDepartureDatetime = LocaleMapper.parse(mDepartureDatetimeString);
            mArrivalDatetime = LocaleMapper.parse(mArrivalDatetimeString);
            mDepartureDatetimeWithTz = LocaleMapper.parse(mDepartureDatetimeString, TimeZone.getTimeZone(originTimeZone));
            mArrivalDatetimeWithTz = LocaleMapper.parse(mArrivalDatetimeString, TimeZone.getTimeZone(arrivalTimeZone));
            if (mFetchedAtString != null) {
                mFetchedAt = LocaleMapper.parse(mFetchedAtString);
            }
        } catch (ParseException e) {
            Log.e(XDeparture.class.getSimpleName(), "Unable to parse timezone", e);
            AppInitializer.logException(e);
            FirebaseCrash.log("Unable to parse timezone");
            FirebaseCrash.report(e);
        }
    }

    public Price getPrice() {
        return mPrice;
    }

    public void setType(TripType type) {
        mType = type;
    }

    public String getId() {
        return mId;
    }

    public String getDepartureId() {
        return mId;
    }

    public String getClassName() {
        return mClassName;
    }

    public Date getDepartureDatetime() {
        return mDepartureDatetime;
    }

    public Date getArrivalDatetime() {
        return mArrivalDatetime;
    }

    public Date getDepartureDatetimeWithTz() {
        return mDepartureDatetimeWithTz;
    }

    public Date getArrivalDatetimeWithTz() {
        return mArrivalDatetimeWithTz;
    }

    public Location getDestination() {
        return mDestination;
    }

    public Location getOrigin() {
        return mOrigin;
    }

    public Operator getOperator() {
        return mOperator;
    }

    public int getOriginLocationId() {
        return mOriginLocationId;
    }

    public String getOperatorId() {
        return mOperatorId;
    }

    public int getDestinationLocationId() {
        return mDestinationLocationId;
    }

    public DeepLink getDeepLink() {
        return mDeepLink;
    }

    public Amenities getAmenities() {
        return mAmenities;
    }

    public boolean isSellable() {
        return mSellable;
    }

    public City getDestinationCity() {
        return mDestinationCity;
    }

    public City getOriginCity() {
        return mOriginCity;
    }

    /**
     * True only when amenities exist and at least one feature in their map is flagged true.
     */
    public boolean hasAmenities() {
        return getAmenities() != null && getAmenities().getFeatures().containsValue(true);
    }

    /**
     * Picks the amount by trip type: the total for one-way, the round-trip minimum for a sellable
     * outbound leg, the total for an unsellable outbound leg, and the round-trip total for a
     * return leg. Returns null when no type is set or when the chosen amount is not positive.
     */
    public String getDisplayPrice() {
        String displayPrice = null;
        if (mType == null) {
            return null;
        }
        switch (mType) {
            case ONE_WAY:
                displayPrice = formatPrice(mPrice.getTotal());
                break;
            case ROUNDTRIP_OUTBOUND:
                if (isSellable()) {
                    displayPrice = formatPrice(mPrice.getRoundtripMin());
                } else {
                    displayPrice = formatPrice(mPrice.getTotal());
                }
                break;
            case ROUNDTRIP_RETURN:
                displayPrice = formatPrice(mPrice.getRoundtripTotal());
                break;
        }
        return displayPrice;
    }

    /**
     * Amounts of zero or below give null instead of a formatted string; for example, 0 gives null
     * and 1500 is formatted in mCurrency.
     */
    private String formatPrice(int amount) {
        if (amount > 0) {
            return LocaleMapper.formatCurrency(mCurrency, amount);
        } else {
            return null;
        }
    }

    public TripType getType() {
        return mType;
    }

    public boolean isPriceAvailable() {
        return mPrice.isDiscounted();
    }

    public void setCurrency(Currency currency) {
        this.mCurrency = currency;
    }

    public Currency getCurrency() {
        return mCurrency;
    }

    public BusLayout getBus() {
        return mBus;
    }

    public TicketType[] getTicketTypes() {
        return mTicketTypes;
    }

    @Deprecated
    public TicketType getTicketType() {
        return mTicketType;
    }

    @Override
    public boolean equals(Object o) {
        // Two departures are equal only when they share a non-null id; a departure with a null id
        // equals nothing, not even itself.
        if (o == null || !(o instanceof XDeparture)) {
            return false;
        } else {
            return getDepartureId() != null && getDepartureId().equals(((XDeparture) o).getDepartureId());
        }
    }

    public void setCancelledAndRefunded(boolean mCancelledAndRefunded) {
        this.mCancelledAndRefunded = mCancelledAndRefunded;
    }

    public boolean isCancelledAndRefunded() {
        return mCancelledAndRefunded;
    }

    public Terms getTerms() {
        return mTerms;
    }

    public void setPurchaseDatetime(Date mPurchaseDatetime) {
        this.mPurchaseDatetime = mPurchaseDatetime;
    }

    public boolean hasPurchaseDatetime() {
        return mPurchaseDatetime != null;
    }

    public Date getPurchaseDatetime() {
        return mPurchaseDatetime;
    }

    public boolean hasSearchDetails() {
        return mHasSearchDetails;
    }

    public ArrayList<TripStop> getTripStops() {
        return mTripStops;
    }

    public int getAvailableSeats() {
        return mAvailableSeats;
    }

    public int getDuration() {
        return mDuration;
    }

    public Date getFetchedAt() {
        return mFetchedAt;
    }

    /**
     * byNapiValue returns null for an unknown or null value, unlike TicketType, which falls back
     * to UNKOWN.
     */
    public enum TripType {
        ONE_WAY("one-way"),
        ROUNDTRIP_OUTBOUND("outbound"),
        ROUNDTRIP_RETURN("return");

        private String mNapiValue;

        TripType(String napiValue) {
            mNapiValue = napiValue;
        }

        public static TripType byNapiValue(String napiValue) {
            for (TripType ticketType : values()) {
                if (TextUtils.equals(ticketType.mNapiValue, napiValue)) {
                    return ticketType;
                }
            }
            return null;
        }
    }

    /**
     * The constant order fixes both the ticket-type sort order and the ordinals written to
     * parcels.
     */
    public enum TicketType {
        ETICKET("eticket", 2131297084, 2131297085,
                FontAwesomeIcons.fa_mobile, false),
        CLAIM("claim", 2131297081, 2131297082,
                FontAwesomeIcons.fa_tag, false),
        PRINT("print", 2131297087, 2131297088,
                FontAwesomeIcons.fa_print, true),
        VOUCHER("voucher", 2131297091, 2131297092,
                FontAwesomeIcons.fa_ticket, true),
        UNKOWN("unknown", 2131297089, 2131297090,
                FontAwesomeIcons.fa_question, false);

        private String mNapiValue;
        private int mTitle;
        private int mSubtitle;
        private FontAwesomeIcons mAvatar;
        /**
         * True only for PRINT and VOUCHER.
         */
        private boolean mNeedsPrinting;

        TicketType(String napiValue, int title, int subtitle, FontAwesomeIcons avatar, boolean needsPrinting) {
            this.mNapiValue = napiValue;
            this.mTitle = title;
            this.mSubtitle = subtitle;
            this.mAvatar = avatar;
            this.mNeedsPrinting = needsPrinting;
        }

        public int getTitle() {
            return mTitle;
        }

        public int getSubtitle() {
            return mSubtitle;
        }

        public FontAwesomeIcons getAvatar() {
            return mAvatar;
        }

        /**
         * TextUtils.equals treats two nulls as equal, but every constant has a non-null value, so
         * null input falls through to UNKOWN.
         */
        public static TicketType byNapiValue(String uidStatus) {
            for (TicketType ticketType : values()) {
                if (TextUtils.equals(ticketType.mNapiValue, uidStatus)) {
                    return ticketType;
                }
            }
            return UNKOWN;
        }

        public String getNapiValue() {
            return mNapiValue;
        }

        public boolean needsPrinting() {
            return mNeedsPrinting;
        }
    }

    /**
     * Android calls this to rebuild departures from a parcel through the private constructor.
     */
    public static final Creator<XDeparture> CREATOR = new Creator<XDeparture>() {
        @Override
        public XDeparture createFromParcel(Parcel in) {
            return new XDeparture(in);
        }

        @Override
        public XDeparture[] newArray(int size) {
            return new XDeparture[size];
        }
    };
}
