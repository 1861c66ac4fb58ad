/*
 * Dialog fragment base that builds its ViewBinding inside onCreateDialog, places the root in a
 * Material alert dialog with all background insets set to zero, then sizes the window as a
 * percentage of the screen. The root view is created before onCreateView, which only returns it,
 * so the fragment and the dialog share one view. The size is applied in onViewCreated, after the
 * dialog exists. Dismissal hides the keyboard first, as in the other binding dialogs.
 */
package app.ui.base

import android.app.Dialog
import android.content.res.Resources
import android.graphics.Rect
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import androidx.viewbinding.ViewBinding
import app.ui.extensions.FragmentUtils
import com.google.android.material.dialog.MaterialAlertDialogBuilder

/**
 * Base class for Dialog Fragments with predefined size containing a ViewBinding.
 */
abstract class BindingSizedDialogFragment<T : ViewBinding> : DialogFragment() {

    private var _binding: T? = null
    protected val binding: T
        get() = _binding!!

    /**
     * Percentages of the full display size; for example, 90 gives 0.9 of the width.
     */
    abstract fun getWidthPercent(): Int
    abstract fun getHeightPercent(): Int

    private var rootView: View? = null

    abstract fun createBinding(inflater: LayoutInflater, container: ViewGroup?): T

    private fun applyDialogSize() {
        val width = getWidthPercent() / 100f
        val height = getHeightPercent() / 100f
        // Uses the system display metrics, that is, the whole screen, not this window's or the
        // activity's bounds.
        val screenRect = Resources.getSystem().displayMetrics
            .run { Rect(0, 0, widthPixels, heightPixels) }
        val actualWidth = screenRect.width() * width
        val actualHeight = screenRect.height() * height
        // Example: 80 percent of a 1080 pixel wide screen gives 864.0, truncated to 864. Nothing
        // happens when there is no dialog or window yet.
        dialog?.window?.setLayout(actualWidth.toInt(), actualHeight.toInt())
    }

    override fun dismiss() {
        binding.root.windowToken?.also { windowToken ->
            FragmentUtils.hideKeyboard(this, windowToken)
        }
        super.dismiss()
    }

    override fun dismissAllowingStateLoss() {
        binding.root.windowToken?.also { windowToken ->
            FragmentUtils.hideKeyboard(this, windowToken)
        }
        super.dismissAllowingStateLoss()
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // No parent container is passed because the view goes into the dialog, not into a fragment
        // container.
        _binding = createBinding(layoutInflater, null)
        this.rootView = binding.root
        return MaterialAlertDialogBuilder(requireContext(), theme).apply {
            // With zero insets, the dialog background reaches the edges of the window size set
            // later.
            setBackgroundInsetBottom(0)
            setBackgroundInsetEnd(0)
            setBackgroundInsetTop(0)
            setBackgroundInsetStart(0)
            setView(this@BindingSizedDialogFragment.rootView)
        }.create()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? = rootView

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        applyDialogSize()
    }
}
