/*
 * Fades in the app bar background as the content view under it scrolls. getScrollAlpha turns the
 * content's scroll state into an alpha from 0 to 255, and updateToolbarAlpha applies it to each
 * AppBarLayout's background and to any MaterialToolbar inside it. At full alpha it also raises the
 * elevation. The alpha is recomputed on layout, on app bar changes and on each nested vertical
 * scroll. Layout also refreshes the tag check that controls elevation.
 */
package com.raldevio.design.behaviors

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.view.ScrollingView
import androidx.core.view.ViewCompat
import androidx.core.view.children
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.appbar.MaterialToolbar
import display.dp
import kotlin.math.min

class ToolbarBackgroundAlphaBehavior(context: Context, attrs: AttributeSet) :
    AppBarLayout.ScrollingViewBehavior() {
    private var alwaysOpaque = false
    private var children: Sequence<View> = emptySequence()
    /**
     * Set on each layout; true when any view in the coordinator tree is tagged
     * "toolbarNoElevation", which keeps the app bar elevation at 0.
     */
    private var hasElevatableChildren = false

    private fun updateToolbarAlpha(parent: CoordinatorLayout, alpha: Int) {
        for (child in parent.children) {
            if (child !is AppBarLayout) continue

            // Elevation is 4dp only at full alpha with no such tag, so a partly faded bar casts no
            // shadow.
            if (alpha >= 0xFF && !hasElevatableChildren) {
                child.elevation = parent.context.dp(4)
            } else {
                child.elevation = 0f
            }

            for (toolbarChild in child.children) {
                if (toolbarChild is MaterialToolbar) {
                    // The scroll offset in pixels serves directly as the alpha, capped at 255: an
                    // offset of 100 px gives 100, and 400 px gives 255.
                    toolbarChild.background.alpha = if (alwaysOpaque) 0xFF else min(alpha, 0xFF)
                }
            }

            child.background?.alpha = if (alwaysOpaque) 0xFF else min(alpha, 0xFF)
        }
    }

    private fun isScrollable(view: View): Boolean {
        // A view that can scroll in neither direction takes the branch that uses the plain offset.
        return view.canScrollVertically(-1) || view.canScrollVertically(1)
    }

    /**
     * Tags are checked first. "maxAlphaAlways" applies only while the view is not GONE and
     * otherwise falls through to the scroll checks. A view that is neither a ScrollingView nor a
     * ViewGroup yields null, and callers then leave the toolbar unchanged.
     */
    private fun getScrollAlpha(child: View): Int? {
        if (child.tag == "ignoreAlpha") {
            return 0
        }
        if (child.tag == "maxAlphaAlways" && child.visibility != View.GONE) {
            return 0xFF
        }
        return when (child) {
            is ScrollingView -> if (isScrollable(child)) {
                // Being at the bottom forces full alpha even when the offset is small: range 1000,
                // offset 20, extent 980 gives 1000 >= 1000, so 255.
                if (isScrolledToEnd(child as ScrollingView)) {
                    0xFF
                } else {
                    child.computeVerticalScrollOffset()
                }
            } else {
                child.computeVerticalScrollOffset()
            }
            is ViewGroup -> {
                // An empty group counts as 0. For other groups, a child that yields null counts as
                // 0 in the maximum.
                if (child.childCount == 0) {
                    0
                } else {
                    // Highest alpha among the children
                    child.children.maxOf { getScrollAlpha(it) ?: 0 }
                }
            }
            else -> null
        }
    }

    private fun isScrolledToEnd(child: ScrollingView): Boolean {
        val offsetRange = child.computeVerticalScrollRange()
        // The offset plus the visible extent is the bottom edge of the visible window.
        val offset = child.computeVerticalScrollOffset() + child.computeVerticalScrollExtent()

        return offset >= offsetRange
    }

    private fun hasElevatableChild(children: Sequence<View>): Boolean {
        // Searches descendants recursively through nested ViewGroups.
        return children.any { (it.tag == "toolbarNoElevation") || (it as? ViewGroup)?.children?.let { children -> hasElevatableChild(children) } == true }
    }

    override fun layoutDependsOn(parent: CoordinatorLayout, child: View, dependency: View): Boolean {
        // Declaring the AppBarLayout as a dependency makes onDependentViewChanged run when it
        // changes.
        return dependency is AppBarLayout
    }

    override fun onDependentViewChanged(
        parent: CoordinatorLayout,
        child: View,
        dependency: View
    ): Boolean {
        getScrollAlpha(child)?.let {
            updateToolbarAlpha(parent, it)
        }
        // False because this behavior never moves the child.
        return false
    }

    override fun onLayoutChild(parent: CoordinatorLayout, child: View, layoutDirection: Int): Boolean {
        // Recomputed before the alpha is applied, so the elevation decision matches the current
        // tree.
        hasElevatableChildren = hasElevatableChild(parent.children)
        getScrollAlpha(child)?.let {
            updateToolbarAlpha(parent, it)
        }
        return super.onLayoutChild(parent, child, layoutDirection)
    }

    override fun onNestedScroll(
        coordinatorLayout: CoordinatorLayout,
        child: View,
        target: View,
        dxConsumed: Int,
        dyConsumed: Int,
        dxUnconsumed: Int,
        dyUnconsumed: Int,
        type: Int,
        consumed: IntArray
    ) {
        // Non-touch (fling) nested scrolls skip super, but the alpha below is still updated for
        // them.
        if (type != ViewCompat.TYPE_NON_TOUCH) {
            super.onNestedScroll(
                coordinatorLayout,
                child,
                target,
                dxConsumed,
                dyConsumed,
                dxUnconsumed,
                dyUnconsumed,
                type,
                consumed
            )
        }
        getScrollAlpha(child)?.let {
            updateToolbarAlpha(coordinatorLayout, it)
        }
    }

    override fun onStartNestedScroll(
        coordinatorLayout: CoordinatorLayout,
        child: View,
        directTargetChild: View,
        target: View,
        axes: Int,
        type: Int
    ): Boolean {
        // Exact equality, so only vertical nested scrolls start, and a value with both axes set is
        // rejected.
        return axes == ViewCompat.SCROLL_AXIS_VERTICAL
    }
}
