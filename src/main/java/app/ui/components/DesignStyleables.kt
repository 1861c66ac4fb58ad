/*
 * Styleable ids that the rounded dash view and the rounded frame layout use to read their XML
 * attributes.
 */
package app.ui.components

import com.raldevio.android.R

/** Styleable attribute ids of the design views under the names the views use. */
object DesignStyleables {
    /**
     * This is the array to pass to obtainStyledAttributes. The four fields after it are indexes
     * into the TypedArray it returns and are only valid there.
     */
    val roundedDashView = R.styleable.RoundedDashView
    val roundedDashViewOrientation = R.styleable.RoundedDashView_orientation
    val roundedDashViewColor = R.styleable.RoundedDashView_dashColor
    val roundedDashViewDashLength = R.styleable.RoundedDashView_dashLength
    val roundedDashViewDashGap = R.styleable.RoundedDashView_dashGap
    /**
     * Same pattern: the attribute array first, then the four corner-radius indexes into its
     * TypedArray.
     */
    val roundedFrameLayout = R.styleable.RoundedFrameLayout
    val roundedFrameLayoutTopLeftRadius = R.styleable.RoundedFrameLayout_topLeftRadius
    val roundedFrameLayoutTopRightRadius = R.styleable.RoundedFrameLayout_topRightRadius
    val roundedFrameLayoutBottomLeftRadius = R.styleable.RoundedFrameLayout_bottomLeftRadius
    val roundedFrameLayoutBottomRightRadius = R.styleable.RoundedFrameLayout_bottomRightRadius
}
