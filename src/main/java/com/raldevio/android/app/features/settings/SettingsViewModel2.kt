/*
 * Defines the contract between the settings screen and its view model. The screen observes four
 * LiveData streams (screen state, one-off messages, dialog state and navigation) and sends every
 * user input back through onAction as a SettingsAction value. The nested sealed types fix the full
 * set of actions, navigation targets and dialogs. The state class is Parcelable so it can be
 * written into a Bundle.
 */
package com.raldevio.android.app.features.settings

import app.ui.model.UserInformationUIModel
import android.os.Parcelable
import com.raldevio.android.domain.models.Choice
import androidx.lifecycle.LiveData
import kotlinx.parcelize.Parcelize
import preferences.CountryOfResidence
import uimodel.DebugSettingsUIModel as DebugSettings

interface SettingsViewModel2 {
    val viewState: LiveData<SettingsViewState>
    val snackbarMessages: LiveData<String>
    val dialogState: LiveData<DialogState>
    val navigationEvents: LiveData<NavigationEvent>
    /**
     * This is the single entry point for all input. Because SettingsAction is sealed, an
     * implementation can handle it with an exhaustive when.
     */
    fun onAction(action: SettingsAction)

    /**
     * Parcelize generates the Parcelable code, so each property type here must be one Parcelize
     * can write, such as a Parcelable, a String or a Boolean.
     */
    @Parcelize
    data class SettingsViewState(
        val loggedInUserInfo: UserInformationUIModel?,
        val currentLanguage: String,
        val currentCurrency: String,
        val currentSavedPassengers: String,
        val appVersion: String,
        val currentCountryOfResidence: CountryOfResidence?,
        val debugSettings: DebugSettings?,
        val isCurrencyPickerVisible: Boolean,
        val isCountryOfResidencePickerVisible: Boolean,
    ) : Parcelable

    /**
     * Adding a member makes every exhaustive when over SettingsAction fail to compile until it
     * handles the new case.
     */
    sealed interface SettingsAction {
        data object ClickLogIn : SettingsAction
        data object ClickResendVerificationEmail : SettingsAction
        data object ClickCreateAccount : SettingsAction
        data class ToggleEmailOptIn(val isEmailOptIn: Boolean) : SettingsAction
        data class ToggleDarkMode(val isDarkMode: Boolean) : SettingsAction
        data object ClickAccountDetails : SettingsAction
        data object ClickCurrency : SettingsAction
        data object ClickCountryOfResidence : SettingsAction
        data object ClickLanguage : SettingsAction
        data object ClickSavedPassengers : SettingsAction
        data object ClickPrivacySettings : SettingsAction
        data object ClickTermsOfService : SettingsAction
        data object ClickPrivacyPolicy : SettingsAction
        data object ClickLogout : SettingsAction
        data object ConfirmLogout : SettingsAction
        data object DismissLogout : SettingsAction
        data object SnackbarDismissed : SettingsAction
    }

    sealed interface NavigationEvent {
        data class ShowAuthenticationDialog(val isSignIn: Boolean) : NavigationEvent
        data object ShowAccountDetails : NavigationEvent
        data object ShowCurrencyPicker : NavigationEvent
        /**
         * The country choices travel as picker choices and the current selection as its code,
         * not as CountryOfResidence values.
         */
        data class ShowCountryOfResidencePicker(
            val choices: List<Choice>,
            val currentSelection: String
        ) : NavigationEvent
        data object ShowLanguagePicker : NavigationEvent
        data object ShowSavedPassengers : NavigationEvent
        data object ShowPrivacySettings : NavigationEvent
        data class ShowUrl(val url: String) : NavigationEvent
    }

    sealed interface DialogState {
        /**
         * None gives observers an explicit no-dialog value instead of relying on null.
         */
        data object None : DialogState
        data object LogoutConfirmation : DialogState
    }
}
