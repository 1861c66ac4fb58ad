package com.raldevio.android.core.account.facebook.model;

import unnamed.JsonExposed;
import unnamed.JsonField;

/**
 * Profile fields are filled from JSON by the annotated names; token is not annotated and must be
 * set separately with setToken.
 */
public class FacebookMeResponse {

    @JsonExposed
    @JsonField(name = "id")
    private String mId;

    @JsonExposed
    @JsonField(name = "last_name")
    private String mLastName;

    @JsonExposed
    @JsonField(name = "first_name")
    private String mFirstName;

    @JsonExposed
    @JsonField(name = "email")
    private String mEmail;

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
