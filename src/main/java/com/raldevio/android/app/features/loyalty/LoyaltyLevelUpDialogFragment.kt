/*
 * Shows a level-up dialog whose Compose screen is built from a model passed in the fragment
 * arguments under "ARG_DATA". Unlike the credits dialog, it extends DialogFragment directly and
 * holds no view model, so its only action is dismissal.
 */
package com.raldevio.android.app.features.loyalty

import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.core.os.bundleOf
import androidx.fragment.app.DialogFragment
import app.di4.ResourceIds2 as ResourceIds
import app.loyalty.LoyaltyLevelUpUIModel
import loyalty.composables.LoyaltyLevelUpScreen

class LoyaltyLevelUpDialogFragment : DialogFragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return ComposeView(requireContext()).apply {
            setContent {
                // The model is read during composition; a missing argument or a value of another
                // type ends in an exception from !!.
                val data = (requireArguments().getParcelable<Parcelable>("ARG_DATA") as? LoyaltyLevelUpUIModel)!!
                LoyaltyLevelUpScreen(uiModel = data, onDismissClick = ::dismissAllowingStateLoss)
            }
        }
    }

    companion object {

        fun newInstance(
                data: LoyaltyLevelUpUIModel,
        ): LoyaltyLevelUpDialogFragment {
            return LoyaltyLevelUpDialogFragment().apply {
                arguments = bundleOf("ARG_DATA" to data)
                setStyle(STYLE_NO_TITLE, ResourceIds.dialogTheme)
            }
        }
    }
}
