/*
 * Holds a booking cart parsed from JSON through Gson, whose exposed fields map to server keys, and
 * lets it pass between Android components as a Parcelable. Some state is derived after parsing
 * instead of read from JSON. computeExpiryDate turns the delay into an absolute time,
 * convertPaymentTypes turns raw strings into enum values, and the departures are attached through
 * their setters. These must run before isExpired, getPaymentTypes, getRouteDescription or
 * isClaimOnly give meaningful results. The validation methods check each passenger's question
 * answers against the cart's question constraints.
 */
package com.raldevio.android.core.napi.model.cart;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;
import android.util.Pair;

import com.raldevio.android.core.model.SearchPassengerList;
import com.raldevio.android.core.napi.model.Passenger;
import com.raldevio.android.core.napi.model.xdeparture.XDeparture;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import unnamed.Actions;
import unnamed.CollectionUtils;
import com.google.gson.annotations.SerializedName;
import unnamed.LocaleMapper;
import unnamed.QuestionAnswers;
import unnamed.Questions.Field;
import com.google.gson.annotations.Expose;

public class Cart implements Parcelable {

    /**
     * Rebuilds a cart through the private Parcel constructor, which must read fields in the same
     * order writeToParcel writes them.
     */
    public static final Parcelable.Creator<Cart> CREATOR =
            new Parcelable.Creator<Cart>() {
                public Cart createFromParcel(Parcel in) {
                    return new Cart(in);
                }

                public Cart[] newArray(int size) {
                    return new Cart[size];
                }
            };
    @Expose
    @SerializedName("id")
    private String mId;
    @Expose
    @SerializedName("passengers")
    private ArrayList<CartPassenger> mPassengers;
    @Expose
    @SerializedName("outbound_departure_id")
    private String mOutboundDepartureId;
    @Expose
    @SerializedName("return_departure_id")
    private String mReturnDepartureId;
    /**
     * Not part of the JSON; attached later through setOutboundDeparture and setReturnDeparture. A
     * null return departure is what hasReturnDeparture and isClaimOnly treat as no return leg.
     */
    private XDeparture mOutboundDeparture;
    private XDeparture mReturnDeparture;
    @Expose
    @SerializedName("expiry")
    private int mExpiry;
    /**
     * Absolute expiry time in epoch milliseconds; stays -1 until computeExpiryDate runs, and with
     * -1 isExpired reports true.
     */
    private long mExpiryDate = -1;
    @Expose
    @SerializedName("charges")
    private Charges mCharges;
    /**
     * Filled from mTypes by convertPaymentTypes; null until then unless restored from a parcel.
     */
    private ArrayList<PaymentType> mPaymentTypes;
    @Expose
    @SerializedName("payment_types")
    private ArrayList<String> mTypes;
    /**
     * Question constraints keyed by the NAPI question key, as Field.getNapiValue returns it; read
     * by the ID type checks, setPhoneNumber and findUniqueConstraint.
     */
    @Expose
    @SerializedName("questions")
    private HashMap<String, Constraint> mConstraints;
    @Expose
    @SerializedName("session_id")
    private String mSessionId;
    @Expose
    @SerializedName("credit")
    private Credit mCredit;
    @Expose
    @SerializedName("ticket_types")
    private CartTicketTypes mTicketTypes;
    @Expose
    @SerializedName("search_info")
    private SearchInfo mSearchInfo;

    /**
     * Reads fields in exactly the order writeToParcel writes them. The raw expiry delay, payment
     * type strings, session id and credit are not in the parcel, so on a restored cart they keep
     * Java defaults (0 or null), while the derived expiry date and payment types carry over.
     */
    private Cart(Parcel in) {
        mId = in.readString();
        mPassengers = new ArrayList<>();
        in.readList(mPassengers, CartPassenger.class.getClassLoader());
        mOutboundDepartureId = in.readString();
        mReturnDepartureId = in.readString();
        mOutboundDeparture = in.readParcelable(XDeparture.class.getClassLoader());
        mReturnDeparture = in.readParcelable(XDeparture.class.getClassLoader());
        mExpiryDate = in.readLong();
        mCharges = in.readParcelable(Charges.class.getClassLoader());
        mPaymentTypes = new ArrayList<>();
        in.readList(mPaymentTypes, PaymentType.class.getClassLoader());
        mConstraints = new HashMap<>();
        in.readMap(mConstraints, Constraint.class.getClassLoader());
        mTicketTypes = in.readParcelable(CartTicketTypes.class.getClassLoader());
        mSearchInfo = in.readParcelable(SearchInfo.class.getClassLoader());
    }

    /**
     * Computes the local expiry date from the expiry delay given in seconds.
     */
    public void computeExpiryDate() {
        if (mExpiry == -1) {
            throw new IllegalStateException("Expiry not set");
        }
        // Example: a delay of 900 seconds gives now plus 900000 ms, computed in long.
        mExpiryDate = System.currentTimeMillis() + (long) mExpiry * 1000L;
    }

    /**
     * Converts the raw payment type strings into PaymentType values.
     */
    public void convertPaymentTypes() {
        // When mTypes is null the previous payment type list is left untouched.
        if (mTypes != null) {
            mPaymentTypes = new ArrayList<>();

            // Unknown strings become CREDIT_CARD through PaymentType.fromValue, so ["paypal",
            // "voucher"] yields [PAYPAL, CREDIT_CARD].
            mPaymentTypes.addAll(CollectionUtils.toList(CollectionUtils.map(mTypes, Cart::parsePaymentType)));
        }
    }

    static PaymentType parsePaymentType(String paymentType) {
        return PaymentType.fromValue(paymentType);
    }

    public boolean isExpired() {
        // With the default mExpiryDate of -1 this is true until computeExpiryDate has run.
        return System.currentTimeMillis() >= mExpiryDate;
    }

    public ArrayList<CartPassenger> getPassengers() {
        return mPassengers;
    }

    public void setOutboundDeparture(XDeparture outboundDeparture) {
        mOutboundDeparture = outboundDeparture;
    }

    public XDeparture getOutboundDeparture() {
        return mOutboundDeparture;
    }

    public String getOutboundDepartureId() {
        return mOutboundDepartureId;
    }

    public String getReturnDepartureId() {
        return mReturnDepartureId;
    }

    public XDeparture getReturnDeparture() {
        return mReturnDeparture;
    }

    public void setReturnDeparture(XDeparture returnDeparture) {
        mReturnDeparture = returnDeparture;
    }

    public String getId() {
        return mId;
    }

    public String getRouteDescription() {
        // Needs the outbound departure to be attached first; gives e.g. "Lyon - Paris" from origin
        // and destination city names.
        return mOutboundDeparture.getOriginCity().getName() + " - " + mOutboundDeparture.getDestinationCity().getName();
    }

    public Charges getCharges() {
        return mCharges;
    }

    public ArrayList<PaymentType> getPaymentTypes() {
        return mPaymentTypes;
    }

    public HashMap<String, Constraint> getConstraints() {
        return mConstraints;
    }

    public String getSessionId() {
        return mSessionId;
    }

    public Credit getCredit() {
        return mCredit;
    }

    public int getExpiry() {
        return mExpiry;
    }

    public XDeparture getDepartureFor(XDeparture.Leg leg) {
        // Every leg value other than ROUNDTRIP_RETURN, null included, selects the outbound
        // departure.
        return leg == XDeparture.Leg.ROUNDTRIP_RETURN ? mReturnDeparture : mOutboundDeparture;
    }

    /**
     * Returns whether the cart contains only claim tickets for all of its included trips.
     */
    public boolean isClaimOnly() {
        // The outbound departure must be attached; a missing return leg counts as satisfied, so a
        // cart with one leg depends only on the outbound ticket type.
        return mOutboundDeparture.getTicketType() == XDeparture.TicketType.CLAIM &&
                (mReturnDeparture == null || mReturnDeparture.getTicketType() == XDeparture.TicketType.CLAIM);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // Write order must match the Parcel constructor's read order; adding a field means
        // changing both.
        parcel.writeString(mId);
        parcel.writeList(mPassengers);
        parcel.writeString(mOutboundDepartureId);
        parcel.writeString(mReturnDepartureId);
        parcel.writeParcelable(mOutboundDeparture, i);
        parcel.writeParcelable(mReturnDeparture, i);
        parcel.writeLong(mExpiryDate);
        parcel.writeParcelable(mCharges, i);
        parcel.writeList(mPaymentTypes);
        parcel.writeMap(mConstraints);
        parcel.writeParcelable(mTicketTypes, i);
        parcel.writeParcelable(mSearchInfo, i);
    }

    /**
     * Checks whether some passenger info is incomplete, or the primary contact or its e-mail is missing.
     *
     * @return true if some info is missing
     */
    public boolean isPassengerInfoIncomplete() {
        // Names are checked first, then the question answers; the first failing passenger ends the
        // scan.
        for (CartPassenger cartPassenger : mPassengers) {
            if (TextUtils.isEmpty(cartPassenger.getFirstName()) || TextUtils.isEmpty(cartPassenger.getLastName())) {
                return true;
            }
            if (!isPassengerValid(cartPassenger)) {
                return true;
            }
        }

        // Even when every passenger passes, a cart with no primary contact, or whose primary
        // contact has an empty e-mail, is incomplete; an empty passenger list comes straight here.
        return getPrimaryPassenger() == null || TextUtils.isEmpty(getPrimaryPassenger().getEmail());
    }

    /**
     * Checks that every question of the passenger is answered and that the ID type is valid.
     */
    public boolean isPassengerValid(final CartPassenger passenger) {
        boolean isValid = true;

        Map<Field, String> questions = passenger.getQuestionAnswers();

        // Only questions present in the passenger's own map are checked, so a passenger with no
        // answers passes.
        for (Field questionKey : questions.keySet()) {
            //If the answer key is ID_TYPE, validate it against the constraints
            if (Field.ID_TYPE.equals(questionKey)) {
                // An ID type must pass LocaleMapper.isValidIdType against the cart's constraints
                // and then still goes through the emptiness check below.
                if (!LocaleMapper.isValidIdType(mConstraints, questions.get(questionKey))) {
                    isValid = false;
                    break;
                }

            }
            String answer = questions.get(questionKey);
            if (TextUtils.isEmpty(answer)) {
                isValid = false;
                break;
            }
        }
        return isValid;
    }

    /**
     * Same checks as isPassengerValid, except the phone number answer is skipped entirely, so an
     * empty phone does not fail the passenger.
     */
    public boolean isPassengerValidWithoutPhone(final CartPassenger passenger) {
        boolean isValid = true;

        Map<Field, String> questions = passenger.getQuestionAnswers();

        for (Field questionKey : questions.keySet()) {
            if (Field.PHONE_NUMBER.equals(questionKey)) {
                continue;
            } else if (Field.ID_TYPE.equals(questionKey)) {
                //If the answer key is ID_TYPE, validate it against the constraints
                if (!LocaleMapper.isValidIdType(mConstraints, questions.get(questionKey))) {
                    isValid = false;
                    break;
                }
            }
            String answer = questions.get(questionKey);
            if (TextUtils.isEmpty(answer)) {
                isValid = false;
                break;
            }
        }

        return isValid;
    }

    /**
     * Takes the questions from the passenger but their answers from questionAnswers, skipping the
     * phone number; a question missing from questionAnswers gives a null answer and fails the
     * check.
     */
    public boolean isPassengerValidAgainst(final CartPassenger passenger, final QuestionAnswers questionAnswers) {
        boolean isValid = true;

        Set<Field> questions = passenger.getQuestionAnswers().keySet();
        Map<Field, String> answers = questionAnswers.getQuestionAnswers();

        for (Field questionKey : questions) {
            if (Field.PHONE_NUMBER.equals(questionKey)) {
                continue;
            } else if (Field.ID_TYPE.equals(questionKey)) {
                //If the answer key is ID_TYPE, validate it against the constraints
                if (!LocaleMapper.isValidIdType(mConstraints, answers.get(questionKey))) {
                    isValid = false;
                    break;
                }
            }
            String answer = answers.get(questionKey);
            if (TextUtils.isEmpty(answer)) {
                isValid = false;
                break;
            }
        }

        return isValid;
    }

    /**
     * Checks if the lead passenger has a selected seat on the outbound or the return departure.
     *
     * @return true if a seat is selected
     */
    public boolean hasLeadPassengerName() {
        // Only the first passenger in the list is looked at, and an empty list gives false.
        if (mPassengers.size() > 0) {
            if (!TextUtils.isEmpty(mPassengers.get(0).getOutboundSelectedSeat())
                    || (!TextUtils.isEmpty(mPassengers.get(0).getReturnSelectedSeat()))) {
                return true;
            }
        }
        return false;
    }

    public boolean hasSinglePassenger() {
        return mPassengers.size() == 1;
    }

    public boolean hasReturnDeparture() {
        return mReturnDeparture != null;
    }

    public CartTicketTypes getTicketTypes() {
        return mTicketTypes;
    }

    public CartPassenger getPrimaryPassenger() {
        // Returns the first passenger flagged as primary contact, or null when none is;
        // isPassengerInfoIncomplete relies on that null.
        return Actions.of(mPassengers).filter(CartPassenger::isPrimaryContact).firstOrDefault(null);
    }

    static Boolean isNotAdult(CartPassenger c) {
        return c.getCategory() != SearchPassengerList.PassengerType.ADULT;
    }

    public boolean areAllAdults() {
        // True when no passenger is in a non-adult category.
        return !Actions.of(mPassengers).any(Cart::isNotAdult);
    }

    public CartPassenger findMatchingPassenger(final Passenger searchPassenger) {
        return Actions.of(mPassengers).filter(cartPassenger -> matchesPassenger(searchPassenger, cartPassenger)).firstOrDefault(null);
    }

    /**
     * Matches by exact, case-sensitive full name; a cart passenger with an empty full name never
     * matches, so findMatchingPassenger returns the first match or null.
     */
    static Boolean matchesPassenger(Passenger p, CartPassenger cp) {
        return !TextUtils.isEmpty(cp.getFullName()) &&
                cp.getFullName().equals(p.getFullName());
    }

    public String getPhoneNumber() {
        // Needs a primary contact to exist; returns its phone answer, which may be null.
        String phoneNumber = getPrimaryPassenger().getQuestionAnswers().get(Field.PHONE_NUMBER);
        return phoneNumber;
    }

    public void setPhoneNumber(String phoneNumber) {
        // Applies only when the constraints include the phone question and the number is
        // non-empty; then the same number is written to every passenger, not only the primary one.
        if (mConstraints.containsKey(Field.PHONE_NUMBER.getNapiValue())
                && !TextUtils.isEmpty(phoneNumber)) {
            for (CartPassenger passenger : mPassengers) {
                passenger.setQuestionAnswer(Field.PHONE_NUMBER, phoneNumber);
            }
        }
    }

    public SearchInfo getSearchInfo() {
        return mSearchInfo;
    }

    /**
     * For each constraint whose rules contain "unique", compares the passengers' answers to that
     * question after lowercasing and trimming, so " Ann " and "ann" collide. The first duplicate
     * returns ("unique", field), and null means none was found. Constraint keys with no matching
     * Field are skipped, and since HashMap order is unspecified, which field is reported when
     * several have duplicates is not fixed.
     */
    public Pair<String, Field> findUniqueConstraint() {
        HashMap<String, Constraint> constraints = getConstraints();

        ArrayList<String> currentValues = new ArrayList<>();

        for (String questionNapiKey : constraints.keySet()) {
            Constraint constraint = constraints.get(questionNapiKey);
            Field field = Field.byNapiValue(questionNapiKey);
            if (field != null) {
                if (constraint.getRules() != null && constraint.getRules().contains("unique")) {
                    // Reset for each constraint so answers to different questions are never
                    // compared.
                    currentValues.clear();
                    for (CartPassenger p : mPassengers) {
                        String value = p.getQuestionAnswers().get(field);
                        // Empty answers are skipped, so several blank answers never count as
                        // duplicates.
                        if (!TextUtils.isEmpty(value)) {
                            final String lowerValue = value.toLowerCase().trim();
                            if (!currentValues.contains(lowerValue)) {
                                currentValues.add(lowerValue);
                            } else {
                                return new Pair<>("unique", field);
                            }
                        }
                    }
                }
            }
        }

        return null;
    }

    /**
     * Describes the accepted trip types for a cart.
     */
    public enum TripType {
        /**
         * toString returns the string given here instead of the constant name, e.g. ROUND_TRIP
         * prints "roundtrip".
         */
        ROUND_TRIP("roundtrip"), ONE_WAY("one-way");

        private String stringValue;

        TripType(String value) {
            stringValue = value;
        }

        @Override
        public String toString() {
            return stringValue;
        }
    }

    /**
     * Describes the different kinds of payment type that can be passed to NAPI
     */
    public enum PaymentType {
        CREDIT_CARD("credit-card"),
        PAYPAL("paypal");

        private String stringValue;

        PaymentType(String value) {
            stringValue = value;
        }

        @Override
        public String toString() {
            return stringValue;
        }

        /**
         * Compares against the stored strings exactly; null or any unknown string, including
         * "PayPal" in other case, falls back to CREDIT_CARD instead of failing.
         */
        public static PaymentType fromValue(String type) {
            for (PaymentType paymentType : PaymentType.values()) {
                if (TextUtils.equals(paymentType.stringValue, type)) {
                    return paymentType;
                }
            }
            return CREDIT_CARD;
        }
    }
}
