/*
 * Clips everything the layout's children draw to a rectangle whose four corners each have their
 * own radius. The radii are read once from attributes at construction, as pixels. Each
 * dispatchDraw builds a rounded-rect path from the canvas size, clips to it, draws the children
 * and restores the canvas. The layout's own background is drawn before dispatchDraw, so it is not
 * clipped.
 */
package com.raldevio.design

import android.content.Context
import android.graphics.Canvas
import android.graphics.Path
import android.graphics.RectF
import android.util.AttributeSet
import android.widget.FrameLayout
import app.ui.components.DesignStyleables

open class RoundedFrameLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {
    /**
     * Corner radii in pixels; 0 leaves that corner square.
     */
    private var topLeftRadius = 0f
    private var topRightRadius = 0f
    private var bottomLeftRadius = 0f
    private var bottomRightRadius = 0f

    init {
        val array = context.obtainStyledAttributes(
            attrs, DesignStyleables.roundedFrameLayout, defStyleAttr, 0)
        // getDimension converts the attribute's unit to pixels.
        topLeftRadius = array.getDimension(DesignStyleables.roundedFrameLayoutTopLeftRadius, 0f)
        topRightRadius = array.getDimension(DesignStyleables.roundedFrameLayoutTopRightRadius, 0f)
        bottomLeftRadius = array.getDimension(DesignStyleables.roundedFrameLayoutBottomLeftRadius, 0f)
        bottomRightRadius = array.getDimension(DesignStyleables.roundedFrameLayoutBottomRightRadius, 0f)
        array.recycle()
    }

    override fun dispatchDraw(canvas: Canvas) {
        // Keeps the save count so that restoreToCount removes the clip even if a child's drawing
        // throws.
        val save = canvas.save()
        try {
            val path = Path()
            // The radii array holds x,y pairs in clockwise order from top-left: top-left,
            // top-right, bottom-right, bottom-left. Each corner repeats its radius, which makes
            // the corners circular rather than elliptical.
            path.addRoundRect(
                RectF(0f, 0f, canvas.width.toFloat(), canvas.height.toFloat()),
                floatArrayOf(
                    topLeftRadius,
                    topLeftRadius,
                    topRightRadius,
                    topRightRadius,
                    bottomRightRadius,
                    bottomRightRadius,
                    bottomLeftRadius,
                    bottomLeftRadius
                ),
                Path.Direction.CW
            )
            // The clip must be in place before super.dispatchDraw so that the children draw inside
            // the rounded shape.
            canvas.clipPath(path)
            super.dispatchDraw(canvas)
        } finally {
            canvas.restoreToCount(save)
        }
    }
}
