/*
 * The PayPal payment method, of type "paypal". It carries a selected flag and an optional
 * PaypalCustomer, and both survive parcelling. Its label is always empty, it is never enabled, it
 * needs no authentication and its icon id is 0.
 */
package com.raldevio.android.core.model;

import android.os.Parcel;

import rx.Observable;

public class PaypalPaymentMethod implements PaymentMethod {

    public PaypalPaymentMethod() {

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
        return "paypal";
    }

    @Override
    public boolean equals(Object other) {
        // Equality checks only the class and ignores both the selected flag and the customer, so a
        // selected instance equals an unselected one with a different customer.
        return other instanceof PaypalPaymentMethod;
    }

    private boolean mSelected = false;

    private PaypalCustomer mCustomer;

    public void setSelected(final boolean isSelected) {
        this.mSelected = isSelected;
    }

    public boolean isSelected() {
        return this.mSelected;
    }

    public PaypalCustomer getCustomer() {
        return mCustomer;
    }

    public void setCustomer(PaypalCustomer mCustomer) {
        this.mCustomer = mCustomer;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The flag is written as a single byte, 1 or 0. The customer follows it and may be null.
        dest.writeByte(this.mSelected ? (byte) 1 : (byte) 0);
        dest.writeParcelable(this.mCustomer, flags);
    }

    protected PaypalPaymentMethod(Parcel in) {
        // Fields are read in the same order they were written: the flag byte, then the customer.
        // Any non-zero byte means selected.
        this.mSelected = in.readByte() != 0;
        this.mCustomer = in.readParcelable(PaypalCustomer.class.getClassLoader());
    }

    public static final Creator<PaypalPaymentMethod> CREATOR = new Creator<PaypalPaymentMethod>() {
        public PaypalPaymentMethod createFromParcel(Parcel source) {
            return new PaypalPaymentMethod(source);
        }

        public PaypalPaymentMethod[] newArray(int size) {
            return new PaypalPaymentMethod[size];
        }
    };

    @Override
    public boolean isAuthenticationRequired() {
        return false;
    }
}
