/*
 * Shows account details as a full-screen dialog whose content is a Compose screen. The screen's
 * delete action opens a deletion dialog, and its dismiss request closes this dialog. Once the view
 * exists, the view model's auth state is watched, and a logged-out event also dismisses the
 * dialog.
 */
package com.raldevio.android.app.features.profile

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.fragment.app.viewModels
import account2.AccountDeletionDialogFragment
import app.ui.extensions.FragmentUtils.getFragmentActivity
import extensions.showFragmentIfAbsent
import app.di4.ResourceIds2

class AccountDetailsFragment : HiltProfileFragment() {
    private val viewModel by viewModels<ProfileViewModel>()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return ComposeView(requireContext()).apply {
            setContent {
                AccountDetailsScreen(
                    viewModel = viewModel,
                    onDeleteAccountClicked = ::onDeleteAccountClicked,
                    onDismissRequest = { dismissAllowingStateLoss() }
                )
            }
        }
    }

    private fun onDeleteAccountClicked() {
        // If no activity is found, nothing is shown; otherwise the deletion dialog goes on the
        // activity's fragment manager, not this fragment's child manager.
        getFragmentActivity(this)?.let { activity ->
            val dialogFragment = AccountDeletionDialogFragment.newInstance()
            dialogFragment.showFragmentIfAbsent(activity.supportFragmentManager, "AccountDeletionDialogFragment")
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewModel.authState.observe(this) { event ->
            if (event is AuthStateSource.AuthState.LoggedOut) {
                dismissAllowingStateLoss()
            }
        }
    }

    companion object {
        fun newInstance(): AccountDetailsFragment {
            return AccountDetailsFragment().apply {
                // The no-title style and fullscreen theme are applied here, before the dialog is
                // ever shown.
                setStyle(STYLE_NO_TITLE, ResourceIds2.fullscreenDialogStyle)
            }
        }
    }
}
