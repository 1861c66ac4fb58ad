/*
 * Shows a bottom sheet that cannot be dragged, with a title and a list of options, and reports the
 * chosen option's index to a listener before closing. newInstance stores the title and options in
 * the arguments bundle. onViewCreated reads them back and gives the options to TicketAdapter,
 * whose click callback passes an index to onOptionSelected. The listener is held only in a field
 * set through setOnOptionSelectedListener, not in the arguments.
 */
package app.ui.components

import adapters.TicketAdapter
import androidx.core.os.bundleOf
import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import com.google.android.material.R
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import app.checkout.list.RecyclerSectionBinding
import kotlinx.parcelize.Parcelize

/**
 * Bottom sheet dialog to provide a generic screen to present a list of selectable options to the user.
 */
class OptionsBottomSheetFragment : BottomSheetDialogFragment() {

    companion object Factory {
        fun newInstance(title: String, options: List<BottomSheetItem>): OptionsBottomSheetFragment {
            return OptionsBottomSheetFragment().apply {
                // The "title" and "options" keys must match the ones read in onViewCreated. The
                // options are copied into an ArrayList because putParcelableArrayList requires
                // one.
                arguments = bundleOf(
                    "title" to title,
                ).apply { putParcelableArrayList("options", ArrayList(options)) }
            }
        }
    }

    /**
     * While this is null, a selection only dismisses the sheet. The field is not saved with the
     * arguments.
     */
    private var listener: OnOptionSelectedListener? = null
    private lateinit var binding: RecyclerSectionBinding

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState) as BottomSheetDialog
        // The sheet's container is looked up only when the dialog is shown. If it is not found,
        // dragging stays enabled.
        dialog.setOnShowListener { disableDragging(dialog, it) }

        return dialog
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = RecyclerSectionBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val title = requireArguments().getString("title")
        @Suppress("DEPRECATION")
        val options = requireArguments().getParcelableArrayList<BottomSheetItem>("options")

        binding.titleView.text = title
        binding.recyclerView.apply {
            // Missing options produce an empty list instead of failing.
            adapter = TicketAdapter(options?.toList().orEmpty()) { onOptionSelected(it) }
        }
    }

    private fun disableDragging(dialog: BottomSheetDialog, di: DialogInterface) {
        val bottomSheet = dialog.findViewById<FrameLayout>(R.id.design_bottom_sheet)
        bottomSheet?.let {
            BottomSheetBehavior.from(it).apply { isDraggable = false }
        }
    }

    private fun onOptionSelected(index: Int) {
        listener?.onSelected(index)
        // The listener is called before dismiss, so it receives the index while the sheet is still
        // attached.
        dismiss()
    }

    fun setOnOptionSelectedListener(listener: OnOptionSelectedListener?) {
        this.listener = listener
    }

    @Parcelize
    data class BottomSheetItem(
        val label: String,
        val description: String,
    ) : Parcelable

    interface OnOptionSelectedListener {
        fun onSelected(index: Int)
    }
}
