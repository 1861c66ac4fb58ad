/*
 * Presents the authentication flow in a dialog by swapping AuthenticationStartFragment screens in
 * a child container. The dialog closes itself when the child back stack empties, the user logs in,
 * or a back press dismisses it. onViewCreated registers back handling, shows the first screen from
 * the arguments bundle, and then observes the activity-scoped AuthenticationViewModel. Account
 * state closes the dialog on login, and actions open a web page, switch between sign-up and email
 * sign-in, or hand over to a verification dialog. Every screen change goes through
 * replaceFragmentWithAnimation, so all screens share the same transitions and each one adds a back
 * stack entry.
 */
package account2

import account2.AuthViewState.AuthEffect
import account2.AuthViewState.AuthEffect.NavigateToAuthOption
import account2.AuthViewState.AuthEffect.ShowPubWebPage
import account2.AuthViewState.AuthEffect.ShowVerificationRequired
import account2.AuthViewState.AuthState
import account2.AuthViewState.AuthState.UserLoggedIn
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.window.OnBackInvokedCallback
import androidx.activity.OnBackPressedCallback
import androidx.annotation.RequiresApi
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentTransaction
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.commit
import auth.AuthOption
import com.raldevio.android.app.features.trips.TripsViewModel.DeeplinkArgs
import com.raldevio.android.app.managers.UrlNavigator
import app.binding.FragmentHostBinding
import events.AuthDismissedEvent
import app.ui.extensions.FragmentUtils
import extensions.isImeVisible
import javax.inject.Inject
import res.StyleIds
import app.di4.ViewIds
import app.tracking2.TrackerDispatcher
import ui.FragmentAnimations

/**
 * A dialog fragment that hosts the authentication flow.
 * Its child container holds AuthenticationStartFragment, used as the initial screen
 * and again for the sign-up and email sign-in steps.
 */
class AuthDialogFragment : HiltTypedFragmentBase<FragmentHostBinding>() {

  @Inject
  lateinit var customTabsManager: UrlNavigator

  @Inject
  lateinit var tracker: TrackerDispatcher

  /**
   * Scoped to the host activity, so this view model and its view state are shared with that
   * activity and outlive each dialog instance.
   */
  private val viewModel by activityViewModels<AuthenticationViewModel>()

  /**
   * Fires on every change to the child back stack and closes the dialog once the last entry has
   * been popped.
   */
  private val backStackListener = FragmentManager.OnBackStackChangedListener {
    dismissWhenNoChildren()
  }

  override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): FragmentHostBinding {
    return FragmentHostBinding.inflate(inflater, container, false)
  }

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    setStyle(STYLE_NO_TITLE, StyleIds.authDialog)
  }

  override fun onDestroyView() {
    // The back-invoked dispatcher exists only on API 33 and above, which matches the RequiresApi
    // on createBackInvokedCallback.
    if (Build.VERSION.SDK_INT >= 33) {
      dialog?.onBackInvokedDispatcher?.unregisterOnBackInvokedCallback(backInvokedCallback)
    }
    super.onDestroyView()
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)
    registerBackPressHandler()
    showInitialFragment()
    observeViewModel()
  }

  private fun hideKeyboard() {
    binding.root.windowToken?.let {
      FragmentUtils.hideKeyboard(this, it)
    }
  }

  /**
   * Lazy, so the API 33 callback object is built only on first access, and onDestroyView makes
   * that access only on API 33 and above.
   */
  private val backInvokedCallback by lazy { createBackInvokedCallback() }

  /**
   * Creates the BackInvokedCallback for predictive back navigation on API 33+.
   */
  @RequiresApi(Build.VERSION_CODES.TIRAMISU)
  private fun createBackInvokedCallback(): OnBackInvokedCallback {
    return OnBackInvokedCallback { dismissSheet() }
  }

  private fun dismissWhenNoChildren() {
    if (childFragmentManager.backStackEntryCount == 0) {
      dismiss()
    }
  }

  private fun dismissSheet() {
    // An open keyboard is closed first; the sheet stays until the next back press
    view?.let { root ->
      if (root.isImeVisible()) {
        hideKeyboard()
        return
      }
    }
    // The view state belongs to the activity, so errors left here would still be present the next
    // time the flow is shown.
    viewModel.viewState.clearAuthenticationErrors()
    // Pops synchronously; if this empties the child stack, backStackListener also requests
    // dismissal.
    childFragmentManager.popBackStackImmediate()
    tracker.dispatchTrack(AuthDismissedEvent)
    // The state-loss variant does not throw if the host has already saved its state.
    dismissAllowingStateLoss()
  }

  private fun registerBackPressHandler() {
    // Bound to viewLifecycleOwner, so the callback is removed when this view is destroyed.
    requireActivity().onBackPressedDispatcher.addCallback(
      viewLifecycleOwner,
      object : OnBackPressedCallback(enabled = true) {
        override fun handleOnBackPressed() {
          dismissSheet()
        }
      },
    )
  }

  private fun observeViewModel() {
    viewModel.refreshAuthState()

    // Account state is observed with the fragment as owner, while actions use the view lifecycle,
    // so action observers go away with the view.
    viewModel.viewState.accountState.observe(this, ::handleAuthEvent)
    viewModel.viewState.actions.observe(viewLifecycleOwner, ::handleActionEvent)
  }

  private fun handleAuthEvent(authState: AuthState?) {
    // Any other state, including null, leaves the dialog open.
    if (authState is UserLoggedIn) {
      dismiss()
    }
  }

  private fun handleActionEvent(action: AuthEffect?) {
    when (action) {
      is ShowPubWebPage -> openCustomTab(action.url)
      is NavigateToAuthOption -> {
        // Every option other than SIGN_UP leads to email sign-in with the supplied prefilled
        // email.
        if (action.authOption == AuthOption.SIGN_UP) {
          showSignUp()
        } else {
          showEmailSignIn(action.prefilledEmail)
        }
      }
      is ShowVerificationRequired -> {
        val fragment = VerificationRequiredDialogFragment.newInstance(
          action.email,
          action.sendVerificationEmailImmediately,
        )
        // showNow commits synchronously in the same manager that holds this dialog, so the
        // verification dialog is in place before this one dismisses.
        fragment.showNow(parentFragmentManager, "VerificationRequiredDialogFragment")
        dismissAllowingStateLoss()
      }
      null -> Unit
    }
  }

  /**
   * Shows the initial authentication fragment in the container
   */
  private fun showInitialFragment() {
    // Sign-up is chosen when the stored flag is false, and also when arguments exist but lack the
    // key, because getBoolean then returns false. Null arguments give null, which means sign-in;
    // for example, newInstance(isSignIn = false) gives isSignUp = true.
    val isSignUp = arguments?.getBoolean(IS_SIGN_IN) == false
    val email = arguments?.getString(EMAIL)
    val firstName = arguments?.getString(FIRST_NAME)
    val lastName = arguments?.getString(LAST_NAME)
    // A missing value, or one that is not DeeplinkArgs, falls back to DeeplinkArgs.None through
    // the as? cast.
    val deeplinkArguments = arguments?.getParcelable<Parcelable>(DEEPLINK_ARGUMENTS) as? DeeplinkArgs
      ?: DeeplinkArgs.None
    replaceFragmentWithAnimation(
      AuthenticationStartFragment.newInstance(
        isSignUp = isSignUp,
        email = email,
        firstName = firstName,
        lastName = lastName,
        isOnboarding = false,
        deeplinkArguments = deeplinkArguments,
      ),
    ) {
      addToBackStack("AuthenticationStartFragment")
    }
    // The commit above is asynchronous, so the listener is already in place when that first entry
    // is added; an entry count of 1 does not dismiss the dialog.
    childFragmentManager.addOnBackStackChangedListener(backStackListener)
  }

  private fun openCustomTab(url: String) {
    // Without a deeplink mapper, the URL is silently not opened.
    FragmentUtils.getDeeplinkMapper(this)?.let { mapper ->
      customTabsManager.openUrl(mapper, url)
    }
  }

  private fun showEmailSignIn(prefilledEmail: String?) {
    // The current start fragment is popped first so email sign-in replaces it rather than stacking
    // on top; back from email sign-in then empties the stack and closes the dialog. The listener
    // is off during the pop, whose empty stack would close the dialog before email sign-in shows.
    childFragmentManager.removeOnBackStackChangedListener(backStackListener)
    childFragmentManager.popBackStackImmediate()
    childFragmentManager.addOnBackStackChangedListener(backStackListener)
    replaceFragmentWithAnimation(
      AuthenticationStartFragment.newInstance(
        isSignUp = false,
        email = prefilledEmail,
        firstName = null,
        lastName = null,
        isOnboarding = false,
      ),
    ) {
      addToBackStack("AuthenticationStartFragment")
    }
  }

  /**
   * Unlike email sign-in, this stacks on the current screen, so back returns to it; the prefills
   * are reused from the dialog's own arguments.
   */
  private fun showSignUp() {
    val email = arguments?.getString(EMAIL)
    val firstName = arguments?.getString(FIRST_NAME)
    val lastName = arguments?.getString(LAST_NAME)
    replaceFragmentWithAnimation(
      AuthenticationStartFragment.newInstance(
        isSignUp = true,
        email = email,
        firstName = firstName,
        lastName = lastName,
        isOnboarding = false,
      ),
    ) {
      addToBackStack("AuthenticationStartFragment")
    }
  }

  /**
   * Helper function to show a fragment with common animations
   */
  private fun replaceFragmentWithAnimation(
    fragment: Fragment,
    extraOptions: FragmentTransaction.() -> Unit,
  ) {
    // A plain commit is asynchronous, so the new fragment appears on a later main-thread pass.
    childFragmentManager.commit {
      setCustomAnimations(
        FragmentAnimations.enter,
        FragmentAnimations.exit,
        FragmentAnimations.popEnter,
        FragmentAnimations.popExit,
      )
      replace(ViewIds.fragmentContainer, fragment)
      // Runs inside the same transaction after the replace, which lets callers attach a back stack
      // entry to this change.
      extraOptions()
    }
  }

  companion object {
    private const val IS_SIGN_IN = "isSignIn"
    private const val EMAIL = "email"
    private const val FIRST_NAME = "firstName"
    private const val LAST_NAME = "lastName"
    private const val DEEPLINK_ARGUMENTS = "deeplinkArguments"

    /**
     * Creates a new instance of [AuthDialogFragment]
     * @param isSignIn Whether to show sign-in/sign-up options
     * @param email Optional email to pre-fill in the form
     * @param firstName Optional first name to pre-fill in the form
     * @param lastName Optional last name to pre-fill in the form
     */
    fun newInstance(
      isSignIn: Boolean,
      email: String? = null,
      firstName: String? = null,
      lastName: String? = null,
      deeplinkArguments: DeeplinkArgs = DeeplinkArgs.None,
    ) = AuthDialogFragment().apply {
      // Null strings are stored as null entries, and the DeeplinkArgs value is stored as a
      // Parcelable, which showInitialFragment reads back with getParcelable.
      arguments = bundleOf(
        IS_SIGN_IN to isSignIn,
        EMAIL to email,
        FIRST_NAME to firstName,
        LAST_NAME to lastName,
        DEEPLINK_ARGUMENTS to deeplinkArguments,
      )
    }
  }
}
