/*
 * Decides during measurement whether to hide two children. It first runs a normal measure pass,
 * then re-measures each visible child at its natural width and sums those widths plus start and
 * end margins. If the sum exceeds the width from the first pass, both children named by the
 * styleable attributes are set GONE and the remaining children are measured again. This class
 * never makes them visible again.
 */
package com.raldevio.design

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.annotation.AttrRes
import androidx.core.view.MarginLayoutParamsCompat
import res.R

/**
 * Horizontal layout that hides two configured children when its visible children don't fit.
 */
class HideChildOnOverflowLinearLayout @JvmOverloads constructor(
  context: Context,
  attrs: AttributeSet? = null,
  @AttrRes defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {
  /**
   * Resource ids are read from XML attributes and default to 0 when the attribute is absent.
   */
  private val firstOverflowChildId: Int
  private val secondOverflowChildId: Int

  init {
    orientation = HORIZONTAL
    val typedArray = context.obtainStyledAttributes(
      attrs, R.styleable.HideChildOnOverflowLinearLayout, defStyleAttr, 0
    )
    firstOverflowChildId = typedArray.getResourceId(
      R.styleable.HideChildOnOverflowLinearLayout_firstOverflowChildId, 0
    )
    secondOverflowChildId = typedArray.getResourceId(
      R.styleable.HideChildOnOverflowLinearLayout_secondOverflowChildId, 0
    )
    // Every value is read before the TypedArray is recycled, because reading it afterwards is not
    // allowed.
    typedArray.recycle()
  }

  override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
    super.onMeasure(widthMeasureSpec, heightMeasureSpec)
    // These are kept so that the final size matches the first pass, even though the children are
    // measured again below.
    val parentWidth = measuredWidth
    val parentHeight = measuredHeight
    val childCount = childCount
    var totalChildWidth = 0
    for (index in 0 until childCount) {
      val child = getChildAt(index)
      if (child.visibility == VISIBLE) {
        // An UNSPECIFIED width lets each child report the width it wants rather than the space
        // that is left, so the sum reveals real overflow.
        measureChild(child, View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), heightMeasureSpec)
        // Example: a 100px child (padding included) with 8px start and end margins counts
        // as 116px.
        totalChildWidth += (child.layoutParams?.let {
          (it as? ViewGroup.MarginLayoutParams)?.let(MarginLayoutParamsCompat::getMarginStart)
        } ?: 0) + (child.layoutParams?.let {
          (it as? ViewGroup.MarginLayoutParams)?.let(MarginLayoutParamsCompat::getMarginEnd)
        } ?: 0) + child.measuredWidth
      }
    }
    // For example, children totalling 116 + 200 = 316px in a 300px layout overflow, so both
    // children are hidden. A total of exactly 300px does not count as overflow.
    if (totalChildWidth > parentWidth) {
      // The !! throws a NullPointerException if no view with that id is found under this layout.
      findViewById<View>(firstOverflowChildId)!!.visibility = GONE
      findViewById<View>(secondOverflowChildId)!!.visibility = GONE
    }
    // Measures the children again within the given space, then keeps the size from the first pass.
    super.onMeasure(widthMeasureSpec, heightMeasureSpec)
    setMeasuredDimension(parentWidth, parentHeight)
  }
}
