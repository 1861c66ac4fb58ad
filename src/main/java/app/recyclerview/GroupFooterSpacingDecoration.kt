package app.recyclerview

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.ConcatAdapter
import androidx.recyclerview.widget.RecyclerView
import search.adapters.CurrentLocationHeaderAdapter
import search.adapters.SectionHeaderAdapter

internal class GroupFooterSpacingDecoration(private val offset: Int) :
    RecyclerView.ItemDecoration() {

    // True when the view is the last item of its adapter and either the next adapter
    // is a section header or the view belongs to the current location header.
    private fun isLastInGroup(
        parent: RecyclerView,
        view: View
    ): Boolean {
        val adapter = parent.adapter
        if (adapter is ConcatAdapter) {
            val flatIndex = parent.getChildAdapterPosition(view)
            // groupEnd ends as the flat index of each child's last item; for example, with child
            // sizes 1 and 3, the ends are 0 and 3.
            var groupEnd = -1
            for ((i, child) in adapter.adapters.withIndex()) {
                groupEnd += child.itemCount
                if (flatIndex == groupEnd) {
                    // For the last child, getOrNull returns null, so only the
                    // CurrentLocationHeaderAdapter rule can apply there.
                    return adapter.adapters.getOrNull(i + 1) is SectionHeaderAdapter || child is CurrentLocationHeaderAdapter
                }
                // Once the index falls inside an earlier group without matching its end, no later
                // group can match.
                if (flatIndex < groupEnd) {
                    return false
                }
            }
        }
        // Without a ConcatAdapter no item gets the footer spacing.
        return false
    }

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        if (isLastInGroup(parent, view)) {
            outRect.bottom = offset
        }
    }
}
