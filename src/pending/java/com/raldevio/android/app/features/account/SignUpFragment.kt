/*
 * Runs a sign-up screen with email, Google and Facebook paths, hands each one to a shared view
 * model, and redraws the form from the events that view model emits. onViewCreated registers the
 * Google and Facebook result launchers before it wires the form and starts observing, so both
 * launchers are assigned before any click listener exists. Every text edit re-checks whether
 * submit can be enabled. An AuthSourceChanged event locks all three buttons while a sign-up runs.
 * A ValidationFailed event shows the field errors and unlocks the buttons again.
 */
package com.raldevio.android.app.features.account

import analytics.SignUpTrackingEvent
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.ActivityResultLauncher
import androidx.core.widget.doAfterTextChanged
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.navArgs
import auth.AuthError.ValidationErrors
import auth.AuthSource
import callback.FacebookCallbackManager
import com.raldevio.android.app.features.account.SignUpState.SignUpEvent
import com.raldevio.design.FormEditText
import com.google.android.material.progressindicator.IndeterminateDrawable
import databinding.SignUpBinding
import extensions.findOwnerFragment
import extensions.getIndeterminateDrawable
import facebook.FacebookManager
import javax.inject.Inject
import resources.R
import app.tracking2.Tracker
import ui.BaseFragment
import ui.SignUpFragmentArgs
import ui.extensions.setVisible

class SignUpFragment : BaseFragment<SignUpBinding>() {

    // Scoped to the view model store of the fragment that owns this screen
    private val viewModel: SignUpViewModel by viewModels(ownerProducer = { requireNotNull(findOwnerFragment(this)) })
    private val navArgs by navArgs<SignUpFragmentArgs>()

    @Inject
    lateinit var facebookManager: FacebookManager

    @Inject
    lateinit var facebookCallbackManager: FacebookCallbackManager

    @Inject
    lateinit var tracker: Tracker
    /**
     * Assigned in onViewCreated and handed to the view model on each Google click; reading it
     * before assignment throws.
     */
    private lateinit var signUpWithGoogleActivityResult: ActivityResultLauncher<Intent?>
    private lateinit var signUpWithFacebookActivityResult: ActivityResultLauncher<Collection<String?>>
    /**
     * Lazy, so the drawable is built on the first email sign-up and then reused as the submit
     * button's progress icon.
     */
    private val indeterminateDrawable: IndeterminateDrawable by lazy { getIndeterminateDrawable(this) }

    override fun createBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): SignUpBinding {
        // attachToParent is false because the fragment framework adds the returned view to the
        // container itself.
        return SignUpBinding.inflate(inflater, container, false)
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?
    ) {
        super.onViewCreated(view, savedInstanceState)
        // Registration has to happen before the fragment is STARTED, and onViewCreated runs before
        // that; the view model itself is passed as the result callback.
        signUpWithGoogleActivityResult = registerForActivityResult(
            h.d_2(),
            viewModel
        )
        // Each Facebook result is unpacked and forwarded to facebookCallbackManager by
        // onFacebookActivityResult.
        signUpWithFacebookActivityResult = registerForActivityResult(
            facebookManager.createLoginContract()
        ) { activityResult: FacebookCallbackManager.ActivityResult -> onFacebookActivityResult(activityResult) }
        // The launchers are already assigned at this point, so listeners set up from here on can
        // use them.
        setUpForm()
        observeViewModel()
    }

    private fun onFacebookActivityResult(activityResult: FacebookCallbackManager.ActivityResult) {
        facebookCallbackManager.onActivityResult(
            activityResult.requestCode,
            activityResult.resultCode,
            activityResult.data
        )
    }

    /**
     * Undoes onAuthSourceChanged after a failed attempt. Submit is enabled again only if all five
     * fields are filled, and its progress icon is removed.
     */
    private fun updateContinueState() {
        with(binding) {
            resetFormState()
            submitButton.icon = null
            googleButton.isEnabled = true
            facebookButton.isEnabled = true
        }
    }

    /**
     * Returns false at the first null or empty text; with no arguments it returns true.
     */
    private fun areAllFilled(vararg editTexts: FormEditText): Boolean {
        for (editText in editTexts) {
            if (editText.text.isNullOrEmpty()) {
                return false
            }
        }
        return true
    }

    /**
     * This runs only on ValidationFailed, so before the first failure the Google button keeps its
     * layout visibility.
     */
    private fun setGoogleButtonVisible(allowGoogleLogin: Boolean) {
        val googleButton = binding.googleButton
        googleButton.setVisible(allowGoogleLogin)
        googleButton.setOnClickListener { onGoogleClicked() }
    }

    private fun onGoogleClicked() {
        tracker.track(SignUpTrackingEvent(SignUpTrackingEvent.Source.GOOGLE))
        viewModel.signUpWithGoogle(signUpWithGoogleActivityResult)
    }

    /**
     * Bound to viewLifecycleOwner, so the observer is dropped when the view is destroyed; any
     * other event type is ignored.
     */
    private fun observeViewModel() {
        viewModel.state.observe(
            viewLifecycleOwner
        ) { signUpEvent: SignUpEvent ->
            when (signUpEvent) {
                is SignUpEvent.AuthSourceChanged -> onAuthSourceChanged(
                    signUpEvent.authSource
                )

                is SignUpEvent.ValidationFailed -> {
                    setGoogleButtonVisible(signUpEvent.allowGoogleLogin)
                    // The safe cast gives null for any other error type, and that clears all three
                    // field errors.
                    onValidationFailed(signUpEvent.error as? ValidationErrors)
                    updateContinueState()
                }

                else -> {}
            }
        }
    }

    private fun setUpForm() {
        // The local copy is captured by every listener below, so they all refer to the same
        // binding.
        val binding = binding

        binding.toolbar.setNavigationOnClickListener { onBackClicked() }
        binding.submitButton.setOnClickListener { onSubmitClicked(binding) }

        // The email text is set before its listener is attached, so the prefill does not trigger
        // resetFormState.
        binding.firstNameEt.setText(navArgs.firstName)
        binding.lastNameEt.setText(navArgs.lastName)
        binding.emailEt.setText(navArgs.email)
        binding.emailEt.doAfterTextChanged {
            resetFormState()
            binding.emailLayout.error = null
        }

        binding.passwordEt.doAfterTextChanged {
            resetFormState()
            // The hint is shown while the user types and cleared at 152 when the field loses
            // focus.
            binding.passwordLayout.helperText = getText(R.string.at_least_8_char)
            binding.passwordEt.error = null
            binding.passwordConfirmEt.error = null
        }

        binding.passwordEt.setOnFocusChangeListener { view: View?, hasFocus: Boolean ->
            if (!hasFocus) {
                binding.passwordLayout.helperText = null
            }
        }
        binding.passwordConfirmEt.doAfterTextChanged {
            resetFormState()
            binding.passwordConfirmEt.error = null
        }
        binding.facebookButton.setOnClickListener { onFacebookClicked() }
    }

    private fun onBackClicked() {
        // The view model is told before navigation, while this screen is still current.
        viewModel.onNavigateBack()
        navigator.navigateBack()
    }

    private fun onSubmitClicked(binding: SignUpBinding) {
        tracker.track(
            SignUpTrackingEvent(
                SignUpTrackingEvent.Source.EMAIL,
                binding.termsCheckBox.isChecked
            )
        )
        // Names and email are trimmed, but the passwords are sent as typed, so spaces in them
        // count.
        viewModel.signUpWithEmail(
            binding.firstNameEt.text.toString().trim(),
            binding.lastNameEt.text.toString().trim(),
            binding.emailEt.text.toString().trim(),
            binding.passwordEt.text.toString(),
            binding.passwordConfirmEt.text.toString(),
            binding.termsCheckBox.isChecked
        )
    }

    private fun onFacebookClicked() {
        tracker.track(SignUpTrackingEvent(SignUpTrackingEvent.Source.FACEBOOK))
        viewModel.signUpWithFacebook(this)
    }

    private fun onAuthSourceChanged(authSource: AuthSource) {
        with(binding) {
            // All three buttons stay disabled until a ValidationFailed event runs
            // updateContinueState. For example, an email submit emits AuthSourceChanged(EMAIL),
            // which disables all three buttons and puts the spinner on submit.
            submitButton.setEnabled(false)
            googleButton.setEnabled(false)
            facebookButton.setEnabled(false)
            if (authSource == AuthSource.EMAIL) {
                submitButton.icon = indeterminateDrawable
            }
        }
    }

    /**
     * Each layout gets its matching error, or null when no errors were given.
     */
    private fun onValidationFailed(validationErrors: ValidationErrors?) {
        with(binding) {
            emailLayout.error =
                if (validationErrors == null) null else validationErrors.emailError
            passwordLayout.error =
                if (validationErrors == null) null else validationErrors.passwordError
            passwordConfirmLayout.error =
                if (validationErrors == null) null else validationErrors.passwordConfirmError
        }
    }

    /**
     * For example, if four fields are filled but password confirmation is empty, areAllFilled
     * returns false and submit stays disabled.
     */
    private fun resetFormState() {
        with(binding) {
            submitButton.isEnabled = areAllFilled(
                emailEt,
                passwordEt,
                firstNameEt,
                lastNameEt,
                passwordConfirmEt
            )
        }
    }
}
