/*
 * Maps fields of a JSON user response onto Java fields through Gson's @Expose and @SerializedName
 * annotations, with read-only getters. An access token is attached separately with setToken.
 */
package com.raldevio.android.core.account.facebook.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class FacebookMeResponse {

    @Expose
    @SerializedName("id")
    private String mId;

    @Expose
    @SerializedName("last_name")
    private String mLastName;

    @Expose
    @SerializedName("first_name")
    private String mFirstName;

    @Expose
    @SerializedName("email")
    private String mEmail;

    /**
     * Carries neither annotation and is not filled by the JSON mapping shown; it holds whatever
     * setToken last stored, or null.
     */
    private String token;

    public String getId() {
        return mId;
    }

    public String getLastName() {
        return mLastName;
    }

    public String getFirstName() {
        return mFirstName;
    }

    public String getEmail() {
        return mEmail;
    }

    public void setToken(final String token) {
        this.token = token;
    }

    public String getToken() {
        return this.token;
    }
}
