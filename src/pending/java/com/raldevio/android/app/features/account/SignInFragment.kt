/*
 * Sign-in form that sends email and password to a view model shared with its parent fragment, then
 * draws the state it returns. Text watchers on both fields re-check on every edit whether the
 * submit button should be enabled, and clear the error shown for that field. Submitting clears
 * field errors, tracks an event and calls signIn. While the state is Loading the submit button
 * shows a loading icon and is disabled. On Error the button is restored, and either an info box or
 * per-field validation errors are shown.
 */
package com.raldevio.android.app.features.account

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import androidx.navigation.fragment.navArgs
import auth.AuthenticationError
import base.BaseBindingFragment
import base.SignInFragmentArgs
import databinding.FragmentSignInBinding
import design.InfoBoxType
import app.analytics.events.ForgotPasswordClicked as ForgotPasswordEvent
import events.SignInSubmitEvent
import helpers.FragmentHelper
import app.booking.ui.InfoBoxUIModel as InfoBoxData
import javax.inject.Inject
import resources.R
import app.tracking2.Tracker
import ui.extensions.setVisible

internal class SignInFragment : BaseBindingFragment<FragmentSignInBinding>() {
    @Inject
    lateinit var tracker: Tracker

    // The view model is shared with the parent fragment.
    private val viewModel: SignInViewModel by viewModels(ownerProducer = { requireNotNull(FragmentHelper.findParentFragment(this)) })
    private val args: SignInFragmentArgs by navArgs()
    /**
     * Lazy, so the drawable is built on the first loading start, when the fragment is already
     * attached.
     */
    private val loadingDrawable by lazy { FragmentHelper.loadingIndicator(this) }

    override fun inflateBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): FragmentSignInBinding = FragmentSignInBinding.inflate(inflater, container, false)

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?
    ) {
        super.onViewCreated(view, savedInstanceState)

        // Views and listeners are set up before the state observer is registered, so any state
        // delivered on registration finds them ready.
        setupViews()
        observeState()
    }

    private fun observeState() {
        viewModel.state.observe(
            viewLifecycleOwner,
            Observer { state ->
                when (state) {
                    is SignInState.Loading -> onLoadingStarted()
                    is SignInState.Error -> {
                        // The button is restored before the error is shown, so the user can submit
                        // again.
                        onLoadingFinished()
                        onAuthError(state.error)
                    }

                    is SignInState.Idle -> Unit // Nothing to do here
                }
            }
        )
    }

    private fun setupViews() {
        with(binding) {
            toolbar.setNavigationOnClickListener {
                viewModel.onBack()
                navigator().navigateUp()
            }
            submitButton.setOnClickListener { submitSignIn() }
            // The prefill runs before the watcher is attached, so it does not trigger
            // onCredentialsChanged.
            emailEt.setText(args.email)
            emailEt.addTextChangedListener(
                object : TextWatcher {
                    override fun afterTextChanged(editable: Editable?) {
                        onCredentialsChanged()
                        emailLayout.error = null
                    }

                    override fun beforeTextChanged(
                        charSequence: CharSequence?,
                        i: Int,
                        i2: Int,
                        i3: Int
                    ) {
                    }

                    override fun onTextChanged(
                        charSequence: CharSequence?,
                        i: Int,
                        i2: Int,
                        i3: Int
                    ) {
                    }
                }
            )
            // A null or empty email argument focuses the email field and opens the keyboard. A
            // prefilled email hides the keyboard instead.
            if (args.email.isNullOrEmpty()) {
                emailEt.requestFocus()
                FragmentHelper.showKeyboard(this@SignInFragment, emailEt)
            } else {
                hideKeyboard()
            }

            passwordEt.addTextChangedListener(
                object : TextWatcher {
                    override fun afterTextChanged(editable: Editable?) {
                        onCredentialsChanged()
                        passwordEt.error = null
                    }

                    override fun beforeTextChanged(
                        charSequence: CharSequence?,
                        i: Int,
                        i2: Int,
                        i3: Int
                    ) {
                    }

                    override fun onTextChanged(
                        charSequence: CharSequence?,
                        i: Int,
                        i2: Int,
                        i3: Int
                    ) {
                    }
                }
            )
            // The Done action on the password field submits and returns true to consume the
            // action. Any other action returns false and gets default handling.
            passwordEt.setOnEditorActionListener { _, actionId, _ ->
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    submitSignIn()
                    true
                } else {
                    false
                }
            }

            // The click is tracked before the view model is told.
            forgotPasswordButton.setOnClickListener {
                tracker.track(ForgotPasswordEvent)
                viewModel.onForgotPassword()
            }
        }
    }

    private fun onLoadingStarted() {
        hideKeyboard()
        with(binding) {
            // The button is disabled while loading, so repeated taps or Done presses cannot submit
            // again.
            submitButton.icon = loadingDrawable
            submitButton.isEnabled = false
        }
    }

    private fun onCredentialsChanged() {
        with(binding) {
            val emailText = emailEt.text
            val passwordText = passwordEt.text
            val isFormValid =
                !emailText.isNullOrEmpty() &&
                    !passwordText.isNullOrEmpty()

            // Example: email "a@b" with an empty password gives false. With both non-empty it
            // gives true. A whitespace-only email counts as non-empty here, even though it is
            // trimmed on submit.
            submitButton.isEnabled = isFormValid
        }
    }

    private fun onLoadingFinished() {
        with(binding) {
            submitButton.icon = null
            // The button is re-enabled whatever the field contents are. For a clearPassword error,
            // showValidationErrors then empties the password, and that edit fires the watcher,
            // which disables the button again.
            submitButton.isEnabled = true
        }
    }

    private fun showValidationErrors(validationErrors: AuthenticationError.ValidationErrors) {
        with(binding) {
            if (validationErrors.clearPassword) {
                passwordEt.setText(null)
            }
            // A null value from validationErrors removes any error currently shown on that layout.
            emailLayout.error = validationErrors.emailError
            passwordLayout.error = validationErrors.passwordError
        }
    }

    private fun onAuthError(authenticationError: AuthenticationError?) {
        // The info box uses fixed string resources, not text from the error. Any other error,
        // including null, hides the box.
        if (authenticationError is AuthenticationError.Info) {
            binding.warningInfoBox.setData(
                InfoBoxData(
                    title = getString(R.string.sign_in_error_title),
                    message = getString(R.string.sign_in_error_message),
                    type = InfoBoxType.INFO
                )
            )
            binding.warningInfoBox.setVisible(true)
        } else {
            binding.warningInfoBox.setVisible(false)
        }

        // This check is separate from the one above, so a ValidationErrors value first hides the
        // info box and then shows the field errors.
        if (authenticationError is AuthenticationError.ValidationErrors) {
            showValidationErrors(authenticationError)
        }
    }

    private fun submitSignIn() {
        with(binding) {
            emailLayout.error = null
            passwordLayout.error = null
            tracker.track(SignInSubmitEvent(method = SignInSubmitEvent.Method.EMAIL))
            // The email is trimmed. The password is passed exactly as typed.
            viewModel.signIn(emailEt.text.toString().trim(), passwordEt.text.toString())
        }
    }

    override fun hideKeyboard() {
        super.hideKeyboard()
        // The safe cast means a parent that is not a DialogFragment skips clearing focus.
        val parentFragment = FragmentHelper.findParentFragment(this) as? DialogFragment
        parentFragment?.dialog?.currentFocus?.clearFocus()
        // The window token is null when the view is not attached, and then this keyboard hide is
        // skipped.
        binding.root.windowToken?.let { FragmentHelper.hideKeyboard(this, it) }
    }
}
