/*
 * Shows the logged-out trips screen, which has a description text and sign-in and sign-up buttons.
 * When the view is created, it first observes the deeplink state of the activity-scoped onboarding
 * view model, which sets the description text, and then wires the buttons. Each tap records a
 * tracking event with the MY_TRIPS source and then shows an authentication dialog on the hosting
 * activity's fragment manager. The tracker must be assigned before any tap.
 */
package com.raldevio.android.app.features.trips

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.activityViewModels
import strings.CommonStrings
import b9.TripsStrings
import account2.AuthDialogFragment as AuthenticationDialogFragment
import com.raldevio.android.app.features.onboarding.OnboardingViewModel
import nd.FragmentTripsLoggedOutBinding
import qc.FragmentActivityLookup
import qc.SpannableHelper
import app.tracking2.Tracker
import se.SignInTapEvent
import se.SignUpTapEvent
import base.BaseBindingFragment

class TripsLoggedOutFragment : BaseBindingFragment<FragmentTripsLoggedOutBinding>() {

    /**
     * Being lateinit, reading it before it is assigned throws UninitializedPropertyAccessException
     * on the first tap.
     */
    lateinit var tracker: Tracker

    /**
     * Scoped to the activity, so deeplink state set by other fragments of the same activity is
     * seen here.
     */
    private val viewModel: OnboardingViewModel by activityViewModels()

    override fun inflateBinding(
        inflater: LayoutInflater,
        container: ViewGroup?,
    ): FragmentTripsLoggedOutBinding {
        return FragmentTripsLoggedOutBinding.inflate(inflater, container, false)
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?,
    ) {
        super.onViewCreated(view, savedInstanceState)
        // Observing with viewLifecycleOwner requires the view to exist, so this runs in
        // onViewCreated and stops when the view is destroyed.
        observeDeeplinkState()
        setupClickListeners()
    }

    private fun setupClickListeners() {
        binding.signInButton.setOnClickListener {
            showSignInDialog(it)
        }
        binding.signUpButton.setOnClickListener {
            showSignUpDialog(it)
        }
    }

    private fun showSignInDialog(view: View) {
        tracker.track(SignInTapEvent(SignInTapEvent.Source.MY_TRIPS))
        // If no activity is found, no dialog appears, but the tap has already been tracked.
        FragmentActivityLookup.findActivity(this)?.let {
            AuthenticationDialogFragment.newInstance(
                hasUserSignup = true,
            ).show(it.supportFragmentManager, "AuthenticationDialogFragment")
        }
    }

    private fun showSignUpDialog(view: View) {
        tracker.track(SignUpTapEvent(SignUpTapEvent.Source.MY_TRIPS))
        FragmentActivityLookup.findActivity(this)?.let {
            AuthenticationDialogFragment.newInstance(
                hasUserSignup = false,
            ).show(it.supportFragmentManager, "AuthenticationDialogFragment")
        }
    }

    private fun observeDeeplinkState() {
        viewModel.getDeeplinkState().observe(viewLifecycleOwner) { deeplinkState ->
            when (deeplinkState) {
                is OnboardingViewModel.DeeplinkState.ShowAuthenticationEmailDescription -> {
                    val email = deeplinkState.email
                    if (email != null) {
                        val text =
                            resources.getString(
                                CommonStrings.email_description_format,
                                email,
                            )
                        val startIndex = text.indexOf(email)
                        val endIndex = startIndex + email.length
                        val spannable =
                            SpannableHelper.highlightRange(
                                text,
                                startIndex,
                                endIndex,
                            )
                        binding.descriptionText.text = spannable
                    } else {
                        // A state without an email still gets its own message rather than the
                        // default.
                        binding.descriptionText.setText(CommonStrings.email_description_missing_email)
                    }
                }
                else -> {
                    // Every other deeplink state falls back to the default description.
                    binding.descriptionText.setText(CommonStrings.default_description)
                }
            }
        }
    }

    /**
     * Title and subtitle resources are handed to the base fragment through these overrides.
     */
    override fun titleRes(): Int {
        return TripsStrings.trips_title
    }

    override fun subtitleRes(): Int {
        return TripsStrings.trips_subtitle
    }
}
