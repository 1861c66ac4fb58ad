package com.raldevio.android.app.features.checkout

import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.core.os.bundleOf
import androidx.fragment.app.activityViewModels
import app.checkout.compose.PriceChangeContent
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog

class PriceChangeBottomSheetDialogFragment : HiltBottomSheetFragment() {
    companion object Factory {
        fun newInstance(
            formattedNewTotal: String,
            formattedSubtotal: String,
            formattedTaxes: String,
            formattedFees: String
        ) = PriceChangeBottomSheetDialogFragment().apply {
            // The four strings travel in the arguments bundle so they survive fragment recreation;
            // onCreateView reads each back with !!, so every key must be set here.
            arguments = bundleOf(
                "formattedNewTotal" to formattedNewTotal,
                "formattedSubtotal" to formattedSubtotal,
                "formattedTaxes" to formattedTaxes,
                "formattedFees" to formattedFees
            )
        }
    }

    private val viewModel: CheckoutViewModel by activityViewModels()

    /**
     * Cancelling by back press or outside tap ends checkout the same way the dismiss button does,
     * so the sheet never closes without a decision.
     */
    override fun onCancel(dialog: DialogInterface) {
        super.onCancel(dialog)
        viewModel.dismissCheckout()
    }

    /** The sheet opens whole: at its peek height, its buttons would lie below a short window. */
    override fun onStart() {
        super.onStart()
        (requireDialog() as BottomSheetDialog).behavior.state = BottomSheetBehavior.STATE_EXPANDED
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = ComposeView(requireContext()).apply {
        // Disposes the composition with the view's lifecycle rather than the window, since a
        // dialog fragment's view can be destroyed while the window stays attached.
        this.setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)

        setContent {
            PriceChangeContent(
                formattedNewTotal = requireArguments().getString("formattedNewTotal")!!,
                formattedSubtotal = requireArguments().getString("formattedSubtotal")!!,
                formattedTaxes = requireArguments().getString("formattedTaxes")!!,
                formattedFees = requireArguments().getString("formattedFees")!!,
                onUpdateAndPayClick = ::onConfirmClick,
                onReturnToResultsClick = ::onDismissClick
            )
        }
    }

    /**
     * The sheet is closed before the purchase starts so it is not left on screen while the view
     * model acts on the confirmed price. A cart's new price shown before payment (the checkout idle)
     * is accepted by closing the sheet: Pay then pays it.
     */
    private fun onConfirmClick() {
        dismiss()
        if (viewModel.uiState.value !is CheckoutViewModel.UiState.Idle) viewModel.confirmPurchase()
    }

    private fun onDismissClick() {
        dismiss()
        viewModel.dismissCheckout()
    }
}
