/*
 * A payment method with no state of its own. It reports an empty label, is never enabled, needs no
 * authentication, uses icon id 0 and has the type "credit". It parcels to nothing, so any two
 * instances are interchangeable.
 */
package com.raldevio.android.core.model;

import android.os.Parcel;

import rx.Observable;

public class EmptyPaymentMethod implements PaymentMethod {

    public EmptyPaymentMethod() {

    }

    @Override
    public Observable<String> getLabel() {
        return Observable.just("");
    }

    @Override
    public boolean isEnabled() {
        return false;
    }

    @Override
    public int getIconResId() {
        return 0;
    }

    @Override
    public String getType() {
        return "credit";
    }

    @Override
    public boolean isAuthenticationRequired() {
        return false;
    }

    @Override
    public boolean equals(Object other) {
        // Equality depends only on the class, so every EmptyPaymentMethod equals every other one.
        return other instanceof EmptyPaymentMethod;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {

    }

    /**
     * The parcel carries no fields, so nothing is read here.
     */
    protected EmptyPaymentMethod(Parcel in) {
    }

    public static final Creator<EmptyPaymentMethod> CREATOR = new Creator<EmptyPaymentMethod>() {
        public EmptyPaymentMethod createFromParcel(Parcel source) {
            return new EmptyPaymentMethod(source);
        }

        public EmptyPaymentMethod[] newArray(int size) {
            return new EmptyPaymentMethod[size];
        }
    };

}
