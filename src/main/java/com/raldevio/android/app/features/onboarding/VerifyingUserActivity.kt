/*
 * Verifies a user from a token and email passed as intent extras and hosts VerifyingUserScreen in
 * a ComposeView. The screen reports back through three callbacks. Dismiss goes straight to
 * MainActivity, and an expired link goes there with a message. An error shows a non-dismissible
 * VerificationRequiredDialogFragment on the back stack, and the activity leaves for MainActivity
 * once that entry is gone. Every route to MainActivity finishes the affine activities and restarts
 * MainActivity in a cleared new task.
 */
package com.raldevio.android.app.features.onboarding

import account2.VerificationRequiredDialogFragment
import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.enableEdgeToEdge
import androidx.activity.viewModels
import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.ComposeView
import app.onboarding.compose.VerifyingUserScreen
import com.raldevio.android.app.MainActivity

class VerifyingUserActivity : HiltVerifyingUserActivity() {
    private val viewModel: VerifyUserViewModel by viewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        // Called before any content is set, so the Compose content draws behind the system bars.
        enableEdgeToEdge()
        super.onCreate(savedInstanceState)

        val composeView =
            ComposeView(this).apply {
                setContent { this@VerifyingUserActivity.Content() }
            }

        setContentView(composeView)
    }

    @Composable
    private fun Content() {
        // Both extras are force-unwrapped, so launching without createIntent throws a
        // NullPointerException during composition.
        val verificationToken = intent.getStringExtra(VERIFICATION_TOKEN_EXTRA)!!
        val email = intent.getStringExtra(EMAIL_EXTRA)!!

        VerifyingUserScreen(
            verificationToken = verificationToken,
            email = email,
            onDismissCallback = ::goToMainFromBack,
            onErrorCallback = ::handleError,
            onLinkExpiredCallback = ::handleMessage,
            viewModel = viewModel,
        )
    }

    private fun handleError(errorMessage: String) {
        showVerificationDialog(errorMessage)
    }

    private fun navigateToMain() {
        // FLAG_ACTIVITY_CLEAR_TASK with NEW_TASK makes MainActivity the root of a cleared task, so
        // back cannot return to verification.
        finishAffinity()
        val intent =
            MainActivity.createIntent(this).apply {
                addFlags(
                    Intent.FLAG_ACTIVITY_CLEAR_TASK or
                        Intent.FLAG_ACTIVITY_NEW_TASK,
                )
            }
        startActivity(intent)
    }

    private fun navigateToMainWithMessage(message: String) {
        finishAffinity()
        val intent =
            MainActivity.createErrorIntent(this, message).apply {
                addFlags(
                    Intent.FLAG_ACTIVITY_CLEAR_TASK or
                        Intent.FLAG_ACTIVITY_NEW_TASK,
                )
            }
        startActivity(intent)
    }

    private fun showVerificationDialog(errorMessage: String) {
        supportFragmentManager
            .beginTransaction()
            .addToBackStack(null)
            .also {
                val email = intent.getStringExtra(EMAIL_EXTRA)!!
                VerificationRequiredDialogFragment
                    .newInstance(
                        email = email,
                        nonDismissible = true,
                        errorMessage = errorMessage,
                    ).show(it, "VerificationRequiredDialogFragment")
            }
        // Go back to the main screen once the dialog has left the back stack
        supportFragmentManager.addOnBackStackChangedListener {
            navigateToMainIfStackEmpty()
        }
    }

    private fun navigateToMainIfStackEmpty() {
        // The listener fires on both push and pop. With the dialog shown the count is 1 and
        // nothing happens; after it is dismissed the count is 0 and the activity navigates.
        if (supportFragmentManager.backStackEntryCount == 0) {
            navigateToMain()
        }
    }

    private fun goToMainFromBack() {
        navigateToMain()
    }

    private fun handleMessage(message: String) {
        navigateToMainWithMessage(message)
    }

    companion object {
        /**
         * These keys are shared between createIntent and the reads in Content and
         * showVerificationDialog, so renaming one side breaks the lookup.
         */
        private const val EMAIL_EXTRA = "email"
        private const val VERIFICATION_TOKEN_EXTRA = "verificationToken"

        fun createIntent(
            context: Context,
            email: String,
            verificationToken: String,
        ) = Intent(context, VerifyingUserActivity::class.java).apply {
            putExtra(EMAIL_EXTRA, email)
            putExtra(VERIFICATION_TOKEN_EXTRA, verificationToken)
        }
    }
}
