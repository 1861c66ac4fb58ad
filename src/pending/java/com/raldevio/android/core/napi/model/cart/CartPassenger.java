/*
 * Holds one cart passenger, filled by Gson from the fields marked @Expose and able to travel
 * through a Parcel. resolveCategory is meant to run after parsing: until it does, getCategory
 * returns null, and if the JSON carried no questions, mQuestions is null. The question answer
 * methods go through the single QuestionMap in mQuestions, and Cart reads and writes it through
 * getQuestionAnswers and setQuestionAnswer. The cart's validation checks, primary contact lookup
 * and name matching read the name, e-mail, flag and full name kept here.
 */
package com.raldevio.android.core.napi.model.cart;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.raldevio.android.core.model.SearchPassengerList;
import com.raldevio.android.core.napi.model.QuestionMap;

import java.util.Map;

import com.google.gson.annotations.SerializedName;
import unnamed.PassengerRecord;
import unnamed.QuestionAnswers;
import unnamed.Questions.Field;
import com.google.gson.annotations.Expose;

public class CartPassenger implements Parcelable, PassengerRecord, QuestionAnswers {

    /**
     * Android calls this to rebuild passengers from a Parcel through the Parcel constructor, for
     * example when Cart reads its passenger list back.
     */
    public static final Parcelable.Creator<CartPassenger> CREATOR =
            new Parcelable.Creator<CartPassenger>() {
                public CartPassenger createFromParcel(Parcel in) {
                    return new CartPassenger(in);
                }

                public CartPassenger[] newArray(int size) {
                    return new CartPassenger[size];
                }
            };
    @Expose
    @SerializedName("id")
    private String mId;
    @Expose
    @SerializedName("first_name")
    private String mFirstName;
    @Expose
    @SerializedName("last_name")
    private String mLastName;
    @Expose
    @SerializedName("passenger_category")
    private String mCategoryAsString;
    private SearchPassengerList.PassengerType mCategory;
    @Expose
    @SerializedName("age")
    private int mAge;
    @Expose
    @SerializedName("questions")
    private QuestionMap mQuestions;
    @Expose
    @SerializedName("outbound_selected_seat")
    private String mOutboundSelectedSeat;
    @Expose
    @SerializedName("return_selected_seat")
    private String mReturnSelectedSeat;
    @Expose
    @SerializedName("primary_contact")
    private boolean mPrimaryContact;
    @Expose
    @SerializedName("email")
    private String mEmail;


    /**
     * Reads fields in the same order writeToParcel writes them; both must change together.
     */
    public CartPassenger(Parcel in) {
        mId = in.readString();
        mFirstName = in.readString();
        mLastName = in.readString();
        mCategoryAsString = in.readString();
        // The category is parcelled as a Serializable enum and is null until resolveCategory has
        // run.
        mCategory = (SearchPassengerList.PassengerType) in.readSerializable();
        mAge = in.readInt();
        mQuestions = in.readParcelable(QuestionMap.class.getClassLoader());
        mOutboundSelectedSeat = in.readString();
        mReturnSelectedSeat = in.readString();
        // The flag is stored as a single byte, where 1 means true and anything else means false.
        mPrimaryContact = in.readByte() == 1;
        mEmail = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(mId);
        parcel.writeString(mFirstName);
        parcel.writeString(mLastName);
        parcel.writeString(mCategoryAsString);
        parcel.writeSerializable(mCategory);
        parcel.writeInt(mAge);
        parcel.writeParcelable(mQuestions, i);
        parcel.writeString(mOutboundSelectedSeat);
        parcel.writeString(mReturnSelectedSeat);
        // Written as 1 or 0 because the constructor turns a byte back into the flag by comparing
        // it with 1.
        parcel.writeByte((byte) (mPrimaryContact ? 1 : 0));
        parcel.writeString(mEmail);
    }

    @Override
    public String getLastName() {
        return mLastName;
    }

    @Override
    public String getFirstName() {
        return mFirstName;
    }

    public SearchPassengerList.PassengerType getCategory() {
        return mCategory;
    }

    public int getAge() {
        return mAge;
    }

    @Override
    public boolean equals(Object other) {
        // Only ids are compared, so two passengers with different names but the same id are equal.
        // Two passengers whose ids are both null are also equal, because TextUtils.equals treats
        // two nulls as equal.
        return other instanceof CartPassenger &&
                TextUtils.equals(((CartPassenger) other).mId, this.mId);
    }

    @Override
    public void setFirstName(String firstName) {
        mFirstName = firstName;

    }

    @Override
    public Map<Field, String> getQuestionAnswers() {
        // Returns the map held by mQuestions, so Cart's validation checks read the live answers.
        // If mQuestions was never set by parsing or resolveCategory, this call throws.
        return mQuestions.getAnswers();
    }

    @Override
    public void setLastName(String lastName) {
        mLastName = lastName;
    }

    /**
     * Null name parts become empty strings and the result is trimmed, so a passenger with no names
     * gives "" and one with only a last name gives just that name.
     */
    public String getFullName() {
        final String firstName = getFirstName() == null ? "" : getFirstName();
        final String lastName = getLastName() == null ? "" : getLastName();

        return (firstName + " " + lastName).trim();
    }

    public String getId() {
        return mId;
    }

    @Override
    public void setQuestionAnswer(Field key, String value) {
        // Writes straight into mQuestions. Cart.setPhoneNumber uses this to copy one number to
        // every passenger.
        mQuestions.putAnswer(key, value);
    }

    public String getOutboundSelectedSeat() {
        return mOutboundSelectedSeat;
    }

    public String getReturnSelectedSeat() {
        return mReturnSelectedSeat;
    }

    public void setOutboundSelectedSeat(String seatNumber) {
        mOutboundSelectedSeat = seatNumber;
    }

    public void setReturnSelectedSeat(String seatNumber) {
        mReturnSelectedSeat = seatNumber;
    }

    public boolean isPrimaryContact() {
        return mPrimaryContact;
    }

    /**
     * Only sets this passenger's flag and never clears it on others. If several passengers are
     * flagged, Cart.getPrimaryPassenger returns the first of them in list order.
     */
    public void makePrimaryContact() {
        mPrimaryContact = true;
    }

    /**
     * Resolves the category enum from its raw value and makes sure the question map exists.
     */
    @Override
    public void resolveCategory() {
        mCategory = SearchPassengerList.PassengerType.fromNapiValue(mCategoryAsString);

        if (mQuestions == null) {
            mQuestions = new QuestionMap();
        }
    }

    public void setEmail(String email) {
        mEmail = email;
    }

    public String getEmail() {
        return mEmail;
    }

    public boolean hasName() {
        // Needs both names to be non-empty, which is stricter than getFullName. A passenger with
        // only a last name gets a non-empty full name here but false from hasName.
        return !TextUtils.isEmpty(mFirstName) && !TextUtils.isEmpty(mLastName);
    }

    /**
     * Clears the name, e-mail, primary contact flag and answers of the passenger; seats, age and category stay
     */
    public void clearPersonalInfo() {
        mFirstName = null;
        mLastName = null;
        mPrimaryContact = false;
        mEmail = null;
        // Goes through mQuestions, so it throws if the question map was never created by parsing
        // or resolveCategory.
        mQuestions.clearAnswers();
    }

    public boolean areQuestionsAnswered() {
        return mQuestions.isFullySupported();
    }

}
