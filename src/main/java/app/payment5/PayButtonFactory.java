/*
 * Single-method factory that builds a PayButton view from an Android Context.
 */
package app.payment5;

import android.content.Context;

import com.adyen.checkout.ui.core.internal.ui.view.PayButton;

public interface PayButtonFactory {
    PayButton createPayButton(Context context);
}
