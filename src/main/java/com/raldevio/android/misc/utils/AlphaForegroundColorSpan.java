/*
 * A text span that paints its text in the span's foreground color with a separately settable
 * alpha, so callers can fade text in or out by calling setAlpha and redrawing.
 */
package com.raldevio.android.misc.utils;

import android.graphics.Color;
import android.os.Parcel;
import android.text.TextPaint;
import android.text.style.ForegroundColorSpan;

public class AlphaForegroundColorSpan extends ForegroundColorSpan {

    /**
     * Starts at 0, which draws the text fully transparent until setAlpha is called.
     */
    private int alpha;

    public AlphaForegroundColorSpan(int color) {
        super(color);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        // The int alpha is written as a float after the parent's parcel data.
        dest.writeFloat(this.alpha);
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        // Replaces the paint color outright; the parent's drawing logic is not called.
        ds.setColor(computeAlphaColor());
    }

    public void setAlpha(int alpha) {
        this.alpha = alpha;
    }

    private int computeAlphaColor() {
        int foregroundColor = getForegroundColor();
        // Keeps the RGB channels and swaps in the stored alpha, e.g. color 0xFF3366CC with alpha
        // 128 gives 0x803366CC.
        return Color.argb(this.alpha, Color.red(foregroundColor), Color.green(foregroundColor), Color.blue(foregroundColor));
    }
}
