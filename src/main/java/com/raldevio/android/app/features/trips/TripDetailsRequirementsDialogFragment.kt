/*
 * Shows a full-screen, title-less dialog that renders trip leg requirements in Compose.
 * newInstance packs the legs and a terms URL into the arguments. onCreateView hosts a ComposeView
 * whose content reads them back. The content's callbacks either open a URL through the injected
 * navigator or dismiss the dialog.
 */
package com.raldevio.android.app.features.trips

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.ComposeView
import androidx.fragment.app.DialogFragment
import androidx.core.os.bundleOf
import com.raldevio.android.app.managers.UrlNavigator
import com.raldevio.android.app.features.results.models.TripLegUIModel
import app.trips.composables.TripDetailsRequirementsContent
import extensions.runOnActiveContext
import javax.inject.Inject
import app.di4.ResourceIds2

class TripDetailsRequirementsDialogFragment : TripDetailsRequirementsDialogFragmentBase() {
    companion object {
        fun newInstance(
            tripLegs: List<TripLegUIModel>,
            termsUrl: String?
        ): TripDetailsRequirementsDialogFragment {
            // The legs are copied into an ArrayList because putParcelableArrayList takes that
            // type; termsUrl may be null.
            val args = bundleOf(
                "terms_url" to termsUrl
            ).apply { putParcelableArrayList("trip_legs", ArrayList(tripLegs)) }
            return TripDetailsRequirementsDialogFragment().apply {
                setStyle(DialogFragment.STYLE_NO_TITLE, ResourceIds2.fullscreenDialogStyle)
                arguments = args
            }
        }
    }

    @Inject
    lateinit var customTabsManager: UrlNavigator

    @Composable
    private fun RenderContent() {
        // The !! throws if the fragment was built without newInstance, since newInstance always
        // stores the list.
        val tripLegs = requireArguments().getParcelableArrayList<TripLegUIModel>("trip_legs")!!
        val termsUrl = requireArguments().getString("terms_url")

        TripDetailsRequirementsContent(
            tripLegs = tripLegs,
            title = termsUrl,
            onUrlClicked = { openTermsUrl(it) },
            onCloseClicked = { dismissDialog() }
        )
    }

    private fun openTermsUrl(url: String) {
        // The block receives a Context as its receiver, and that Context is handed on to the
        // navigator.
        runOnActiveContext {
            openUrlInCustomTab(url, this)
        }
    }

    private fun openUrlInCustomTab(url: String, context: Context) {
        customTabsManager.openUrl(context, url)
    }

    private fun dismissDialog() {
        // Allowing state loss lets the close button dismiss the dialog even after the host has
        // saved its state.
        dismissAllowingStateLoss()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return ComposeView(requireContext()).apply {
            setContent {
                RenderContent()
            }
        }
    }
}
