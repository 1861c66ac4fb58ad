/*
 * Shows a dialog that renders the credits-unlocked Compose screen from a model passed in the
 * fragment arguments. newInstance stores the model under "ARG_DATA" and sets the dialog style.
 * onCreateView reads the model back, sends the booking click to the parent fragment's loyalty view
 * model and closes the dialog on the close click.
 */
package com.raldevio.android.app.features.loyalty

import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.core.os.bundleOf
import androidx.fragment.app.viewModels
import app.di4.ResourceIds2 as ResourceIds
import app.loyalty.LoyaltyCreditsUnlockedUIModel
import ui.BaseDialogFragment
import loyalty.composables.LoyaltyCreditsUnlockedScreen

class LoyaltyCreditsUnlockedDialogFragment : BaseDialogFragment() {

    /**
     * Scoped to the parent fragment, so it shares that fragment's view model instance;
     * requireParentFragment throws if this dialog is not shown as a child fragment.
     */
    private val viewModel: LoyaltyViewModel by viewModels(
            ownerProducer = { requireParentFragment() }
    )

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return ComposeView(requireContext()).apply {
            setContent {
                // If "ARG_DATA" is absent or holds another type, the safe cast gives null and !!
                // throws.
                val data = (requireArguments().getParcelable<Parcelable>("ARG_DATA") as? LoyaltyCreditsUnlockedUIModel)!!
                LoyaltyCreditsUnlockedScreen(
                        data = data,
                        onBookYourNextTripClicked = { viewModel.uiState.onBookYourNextTripClicked() },
                        onCloseClicked = ::dismissAllowingStateLoss,
                )
            }
        }
    }

    companion object {

        fun newInstance(
                data: LoyaltyCreditsUnlockedUIModel,
        ): LoyaltyCreditsUnlockedDialogFragment {
            return LoyaltyCreditsUnlockedDialogFragment().apply {
                arguments = bundleOf("ARG_DATA" to data)
                // This is set before the dialog is created, because a style set after the dialog
                // exists has no effect.
                setStyle(STYLE_NO_TITLE, ResourceIds.dialogTheme)
            }
        }
    }
}
