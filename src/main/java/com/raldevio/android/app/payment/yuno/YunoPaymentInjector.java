/*
 * Declares the member-injection call that YunoPaymentActivityBase makes once per activity
 * instance.
 */
package com.raldevio.android.app.payment.yuno;

public interface YunoPaymentInjector {
    void inject(YunoPaymentActivity activity);
}
