package com.raldevio.android.core.model;

import android.os.Parcelable;

import rx.Observable;

/**
 * Represents an application-specific payment method.
 */
public interface PaymentMethod extends Parcelable {

    /**
     * Returns an {@link Observable} for a label of the payment method.
     *
     * @return an {@link Observable} for a {@link String} label.
     */
    Observable<String> getLabel();

    /**
     * Returns whether this payment method is enabled.
     *
     * @return {@code true} if this payment method is enabled, {@code false} otherwise.
     */
    boolean isEnabled();

    /**
     * Returns the resource id of an icon representing the payment method.
     *
     * @return the resource id
     */
    int getIconResId();

    /**
     * Returns the payment method type.
     *
     * @return the payment method type, such as "credit" or "paypal"
     */
    String getType();

    /**
     * Whether this payment method needs an authentication step before use.
     */
    boolean isAuthenticationRequired();
}
