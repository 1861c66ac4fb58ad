/*
 * Static setters write a Logger and a ResourceProvider directly into a given YunoPaymentActivity's
 * logger and resourceProvider fields, without checking either value.
 */
package com.raldevio.android.app.payment.yuno;

import app.logging.Logger;
import app.resources3.ResourceProvider;

public abstract class YunoPaymentActivityMembers {
    public static void setEventListener(YunoPaymentActivity instance, Logger eventListener) {
        instance.logger = eventListener;
    }

    public static void setCallback(YunoPaymentActivity instance, ResourceProvider callback) {
        instance.resourceProvider = callback;
    }
}
