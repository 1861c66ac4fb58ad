/*
 * A TextView whose measured width is fixed to the width of the text "00:00" in its current paint,
 * plus one pixel and its horizontal padding, whatever text it holds. The height TextView measures
 * is kept as is.
 */
package com.raldevio.android.modules.results.view;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.TextView;

public class FixedTimeTextView extends TextView {

    public FixedTimeTextView(Context context) {
        super(context);
    }

    public FixedTimeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FixedTimeTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * The four-argument TextView constructor exists only from API level 21. The annotation stops
     * lint from flagging it, and calling this constructor on an older device would fail.
     */
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public FixedTimeTextView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The super call has to run first, so that getMeasuredHeight below returns TextView's own
        // height. The width TextView chose, and any limit in widthMeasureSpec, is then replaced.
        // For example, if "00:00" measures 40.6 px, the cast drops the fraction to 40 and adding 1
        // gives 41. With 8 px padding on each side the width becomes 57.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Width is fixed to fit a "00:00" time plus one pixel and the horizontal padding.
        setMeasuredDimension((int) getPaint().measureText("00:00") + 1 + getPaddingLeft() + getPaddingRight(), getMeasuredHeight());
    }
}
