// Stand-in for Google Pay / Wallet (com.google.android.gms:play-services-wallet, not served):
// the Google Pay button view. It draws a plain grey placeholder with a "Pay" label.
package com.google.android.gms.wallet.button;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

public class PayButton extends FrameLayout {
    public PayButton(Context context) {
        this(context, null);
    }

    public PayButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.DKGRAY);
        TextView label = new TextView(context);
        label.setText("Pay");
        label.setTextColor(Color.WHITE);
        label.setGravity(Gravity.CENTER);
        addView(label, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
    }

    /**
     * The options are ignored here, unlike the real button, which applies theme, type, corner
     * radius and payment methods; this only sets a 48dp minimum height.
     */
    public void initialize(ButtonOptions options) {
        setMinimumHeight((int) (48 * getResources().getDisplayMetrics().density));
    }
}
