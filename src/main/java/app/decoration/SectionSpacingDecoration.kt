/*
 * Adds top spacing above items that open a new adapter section in a ConcatAdapter, skipping
 * boundaries that fall before firstPosition.
 */
package app.decoration

import android.graphics.Rect
import android.view.View

import androidx.recyclerview.widget.ConcatAdapter
import androidx.recyclerview.widget.RecyclerView

class SectionSpacingDecoration(
    private val spacing: Int,
    private val firstPosition: Int = 0
) :
    RecyclerView.ItemDecoration() {
    // True when the view is the first item of an adapter that follows another adapter in a ConcatAdapter
    private fun isAtAdapterBoundary(parent: RecyclerView, view: View): Boolean {
        val concatAdapter = parent.adapter as? ConcatAdapter ?: return false

        val itemPosition = parent.getChildAdapterPosition(view)

        // Running sum of item counts, equal to the next adapter's first position: with sizes 3 and
        // 4, position 3 gets spacing and positions 0 to 2 stop at the first check.
        var adapterStartPosition = 0
        for (adapter in concatAdapter.adapters) {
            adapterStartPosition += adapter.itemCount

            if (itemPosition == adapterStartPosition) {
                return true
            } else if (itemPosition < adapterStartPosition) {
                return false
            }
        }

        return false
    }

    override fun getItemOffsets(
        outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State
    ) {

        if (isAtAdapterBoundary(parent, view) &&
            parent.getChildAdapterPosition(view) >= firstPosition
        ) {
            // Items that fail either check get no offset from this decoration.
            outRect.top = spacing
        }

    }
}
