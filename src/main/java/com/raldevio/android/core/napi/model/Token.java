/*
 * Holds an auth token from the API with its user id and its success and verified flags, filled by
 * Gson from JSON and passed between Android components as a Parcelable. The parent
 * ErrorableParcelable writes and reads its own fields first, so both the Parcel constructor and
 * writeToParcel call super before the four fields here. isValid and isUserToken judge the token
 * from its flag and its string.
 */
package com.raldevio.android.core.napi.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Token extends ErrorableParcelable {

    private static final String GUEST_TOKEN_PREFIX = "GUEST_";
    private static final String USER_TOKEN_PREFIX = "USER_";

    public static final Parcelable.Creator<Token> CREATOR = new Parcelable.Creator<Token>() {
        @Override
        public Token createFromParcel(final Parcel in) {
            return new Token(in);
        }

        @Override
        public Token[] newArray(final int size) {
            return new Token[size];
        }
    };

    @Expose
    @SerializedName("user_id")
    private final int mUserId;
    @Expose
    @SerializedName("token")
    private final String mToken;
    @Expose
    @SerializedName("success")
    private final boolean mSuccess;
    @Expose
    @SerializedName("verified")
    private final boolean mVerified;

    /**
     * Reads in the same order writeToParcel writes: parent fields, success, token, user id,
     * verified; changing one side alone shifts every later field.
     */
    private Token(final Parcel in) {
        super(in);
        mSuccess = in.readByte() != 0;
        mToken = in.readString();
        mUserId = in.readInt();
        mVerified = in.readByte() != 0;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(final Parcel dest, final int flags) {
        super.writeToParcel(dest, flags);
        dest.writeByte((byte) (mSuccess ? 1 : 0));
        dest.writeString(mToken);
        dest.writeInt(mUserId);
        dest.writeByte((byte) (mVerified ? 1 : 0));
    }

    public String getToken() {
        return mToken;
    }

    /**
     * Either the success flag or a non-empty token string is enough, so a token with success false
     * still counts.
     */
    public boolean isValid() {
        return mSuccess || !TextUtils.isEmpty(mToken);
    }

    public int getUserId() {
        return mUserId;
    }

    public boolean isUserToken() {
        return hasPrefix(USER_TOKEN_PREFIX);
    }

    /**
     * Null or empty tokens give false; e.g. "USER_abc" matches "USER_" but "GUEST_abc" does not.
     */
    private boolean hasPrefix(final String prefix) {
        return !TextUtils.isEmpty(mToken) && mToken.startsWith(prefix);
    }

    public boolean isVerified() {
        return mVerified;
    }
}
