package app.text

import android.text.TextPaint
import android.text.style.MetricAffectingSpan

internal class ScaleSpan(
    private val scale: Float = 0.7f
) : MetricAffectingSpan() {

    // Raises the baseline by half the scaled ascent and shrinks the text
    override fun updateDrawState(
        tp: TextPaint
    ) {
        // The ascent is negative, so the shift moves the text up: ascent -20 at scale 0.7 adds -7.
        tp.baselineShift += (tp.ascent() * scale / 2).toInt()
        tp.textSize *= scale
    }

    override fun updateMeasureState(
        tp: TextPaint
    ) {
        // Measuring with the same changes keeps the layout size in line with what is drawn.
        updateDrawState(tp)
    }
}
