/*
 * Renders the settings screen with Compose and turns the view model's navigation events into
 * dialogs, pickers, system settings screens and opened links. Each event from
 * settingsViewModel.uiActions is handled by one private helper, and most helpers show a fragment
 * under a fixed tag. A country chosen in the picker goes back to the view model. A currency change
 * comes from the activity-scoped CurrenciesViewModel and is passed on to the settings view model.
 * Both observers are registered in onViewCreated and are tied to the view's lifecycle.
 */
package com.raldevio.android.app.features.settings

import android.content.Intent
import android.os.Bundle
import android.provider.Settings
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import account2.AuthDialogFragment
import com.raldevio.android.app.features.profile.AccountDetailsFragment
import com.raldevio.android.app.features.profile.SavedPassengersFragment
import com.raldevio.android.app.features.results.CurrenciesViewModel
import com.raldevio.android.app.features.results.CurrencyPickerDialogFragment
import com.raldevio.android.app.features.settings.SettingsViewModel2.NavigationEvent
import com.raldevio.android.app.managers.UrlNavigator
import com.raldevio.android.domain.models.Choice
import preferences.CountryOfResidence as CountrySelection
import dagger.hilt.android.AndroidEntryPoint
import app.ui.extensions.FragmentUtils
import extensions.applyInsetMargins
import extensions.showFragmentIfAbsent
import javax.inject.Inject
import app.picker.PickerDialogFragment
import resources.R

@AndroidEntryPoint
class SettingsFragment : SettingsFragmentBase() {
    /**
     * Scoped to this fragment, so its state lasts only as long as the fragment does.
     */
    private val settingsViewModel: SettingsViewModel by viewModels()
    /**
     * Scoped to the host activity, so this fragment sees the same instance as any other fragment
     * of that activity.
     */
    private val resultsViewModel: CurrenciesViewModel by activityViewModels()

    @Inject
    lateinit var customTabsManager: UrlNavigator

    private fun showAccountDetails() {
        val accountDetailsFragment = AccountDetailsFragment.newInstance()
        // Goes into the child fragment manager, so the dialog belongs to this fragment rather than
        // to the activity.
        accountDetailsFragment.showFragmentIfAbsent(childFragmentManager, "AccountDetailsFragment")
    }

    private fun showAuthentication(isSignIn: Boolean) {
        // Uses the activity's fragment manager. When no activity is returned, nothing is shown.
        FragmentUtils.getFragmentActivity(this)?.let { activity ->
            val fragment = AuthDialogFragment.newInstance(isSignIn)
            fragment.showFragmentIfAbsent(activity.supportFragmentManager, "AuthenticationDialogFragment")
        }
    }

    private fun showCountryPicker(countriesChoices: List<Choice>, currentSelectionKey: String) {
        val item = PickerDialogFragment.newInstance(
            getString(R.string.settings_country),
            getString(R.string.ok),
            getString(R.string.settings_country_description),
            LinkedHashMap(countriesChoices.associate { it.value to it.label }),
            currentSelectionKey,
            true
        ).apply {
            // selectedItem is a position in countriesChoices. For example, 2 selects the third
            // choice, and its value and label become the new CountrySelection.
            setOnConfirmCallback { selectedItem ->
                countriesChoices[selectedItem].run {
                    settingsViewModel.onCountrySelected(CountrySelection(value, label))
                }
            }
        }
        item.showFragmentIfAbsent(childFragmentManager, "PickerDialogFragment")
    }

    private fun showCurrencyPicker() {
        val currencyPicker = CurrencyPickerDialogFragment.newInstance()
        currencyPicker.showFragmentIfAbsent(childFragmentManager, "CurrencyPickerDialogFragment")
    }

    private fun openLocaleSettings() {
        // Opens the system locale screen instead of an in-app language picker.
        startActivity(Intent(Settings.ACTION_LOCALE_SETTINGS))
    }

    private fun showAnalyticsConsent() {
        FragmentUtils.getFragmentActivity(this)?.let { activity ->
            val dialog = AnalyticsConsentSettingsDialogFragment.newInstance()
            // Like the auth dialog, it is attached to the activity's fragment manager, not this
            // fragment's.
            dialog.showFragmentIfAbsent(activity.supportFragmentManager, "AnalyticsConsentSettingsDialogFragment")
        }
    }

    private fun showSavedPassengers() {
        val passengersFragment = SavedPassengersFragment.newInstance()
        passengersFragment.showFragmentIfAbsent(childFragmentManager, "SavedPassengersFragment")
    }

    private fun openUrl(url: String) {
        // Runs only while the fragment still has a context; the receiver is that context
        FragmentUtils.runOnActiveContext(this) {
            customTabsManager.openUrl(this, url)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        // Compose content is built on requireContext(), so this must only run while the fragment
        // is attached.
        return ComposeView(requireContext()).apply {
            setContent { SettingsScreen(settingsViewModel) }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.applyInsetMargins()
        // A refresh is requested only when the fragment is restored from saved state. A first
        // creation skips it.
        if (savedInstanceState != null) settingsViewModel.refreshViewState()
        observeViewModels()
    }

    private fun observeViewModels() {
        // viewLifecycleOwner removes the observer when the view is destroyed, so a recreated view
        // does not react to each event twice.
        settingsViewModel.uiActions.observe(viewLifecycleOwner) { action ->
            when (action) {
                is NavigationEvent.ShowAuthenticationDialog -> showAuthentication(action.isSignIn)
                NavigationEvent.ShowAccountDetails -> showAccountDetails()
                NavigationEvent.ShowCurrencyPicker -> showCurrencyPicker()
                is NavigationEvent.ShowCountryOfResidencePicker ->
                    showCountryPicker(action.choices, action.currentSelection)

                NavigationEvent.ShowPrivacySettings -> showAnalyticsConsent()
                NavigationEvent.ShowLanguagePicker -> openLocaleSettings()
                NavigationEvent.ShowSavedPassengers -> showSavedPassengers()
                is NavigationEvent.ShowUrl -> openUrl(action.url)
            }
        }
        // Only Data states pass a currency on. Any other state leaves the settings view model
        // unchanged.
        resultsViewModel.viewState.observe(viewLifecycleOwner) { action ->
            if (action is CurrenciesViewModel.ViewState.Data) {
                settingsViewModel.onCurrencySelected(action.userCurrency)
            }
        }
    }
}
