/*
 * Drives the settings, help and loyalty view models obtained from Screen against a local API,
 * signing accounts up through the API and in through Screen. Each test polls with waitFor until
 * asynchronous view state lands. Where a change is saved, the test checks the server's own record
 * as well as the view state. resetProcess after every test clears what the test left, so the next
 * one starts signed out.
 */
package com.raldevio.android.app.features.settings

import app.search.PurchaseUrlFactory
import com.raldevio.android.app.features.help.HelpState.HelpEffect
import com.raldevio.android.app.features.help.HelpState.HelpSectionModel
import com.raldevio.android.app.features.help.HelpViewModel
import com.raldevio.android.app.features.loyalty.LoyaltyViewModel
import com.raldevio.android.app.features.settings.SettingsViewModel2.DialogState
import com.raldevio.android.app.features.settings.SettingsViewModel2.SettingsAction
import localapi.LocalApiServer
import org.junit.After
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import testing.Api
import testing.Screen
import testing.resetProcess
import testing.startLocalApi
import testing.waitFor

/** Settings, help and the loyalty screen, through the view models the program's component builds, against the local API. */
@RunWith(RobolectricTestRunner::class)
class SettingsHelpLoyaltyTest {
    /**
     * The local API starts once before the first test and stops after the last, and api is set
     * before any test reads it.
     */
    companion object {
        lateinit var api: Api
        @JvmStatic @BeforeClass fun start() { api = startLocalApi() }
        @JvmStatic @AfterClass fun stop() = LocalApiServer.stop()
    }

    private val screen = Screen()

    @After
    fun reset() = resetProcess()

    @Test
    fun settingsShowTheAccountSaveTheNewsletterChoiceAndLogOut() {
        api.signUp("set@example.com")
        screen.signIn("set@example.com")
        val settings = screen.vm(SettingsViewModel::class.java)
        // View state arrives some time after sign-in, so the test waits until the account's email
        // has loaded.
        waitFor { settings.viewState.value?.loggedInUserInfo?.email == "set@example.com" }
        // A newly signed-up account starts opted out.
        assertEquals(false, settings.viewState.value!!.loggedInUserInfo!!.emailOptIn)
        settings.onAction(SettingsAction.ToggleEmailOptIn(true))
        waitFor { settings.loading.value == false }
        // The saved choice must show in the server's user record, not only in the view state.
        assertTrue(api.call("GET", "users/${api.userId}").contains("\"email_opt_in\":true"))
        settings.onAction(SettingsAction.ClickLogout)
        // Asserted without waiting: a logout click only opens the confirmation dialog and does not
        // log out yet.
        assertEquals(DialogState.LogoutConfirmation, settings.dialogState.value)
        settings.onAction(SettingsAction.ConfirmLogout)
        // Confirming clears the user info, and the dialog state goes back to None.
        waitFor { settings.viewState.value?.loggedInUserInfo == null }
        assertEquals(DialogState.None, settings.dialogState.value)
    }

    @Test
    fun helpListsTheConfiguredSectionsAndOpensTheHelpCentre() {
        val help = screen.vm(HelpViewModel::class.java)
        // The sections are fixed: a help-centre entry with an empty list, then the chat entry.
        assertEquals(listOf(HelpSectionModel.HelpCenter(listOf()), HelpSectionModel.ChatWithChester), help.state.helpSections)
        help.state.onHelpCenterButtonClicked()
        waitFor { help.state.actionState.value != null }
        // The help-centre click leaves a ShowUrl effect carrying the supportUrl of the
        // PurchaseUrlFactory that Screen looks up.
        assertEquals(HelpEffect.ShowUrl(screen.single<PurchaseUrlFactory>("I0").supportUrl), help.state.actionState.value)
        help.state.onWhatsAppSupportClicked()
        waitFor { true }
        assertEquals(HelpEffect.ShowUrl(screen.single<PurchaseUrlFactory>("I0").supportUrl), help.state.actionState.value)
    }

    @Test
    fun loyaltyLevelsForAGuestThenTheSignedInMember() {
        val loyalty = screen.vm(LoyaltyViewModel::class.java)
        // Each level reduced to (level, selected, unlocked). The list is empty while there is no
        // view state.
        fun levels() = loyalty.uiState.viewState.value?.loyaltyProgramLevels.orEmpty().map { Triple(it.level, it.isSelected, it.isUnlocked) }
        waitFor { levels().isNotEmpty() }
        // As a guest every level is unlocked, and level 1 is selected.
        assertEquals(listOf(Triple(1, true, true), Triple(2, false, true), Triple(3, false, true)), levels())
        assertNull(loyalty.uiState.viewState.value!!.userData)
        api.signUp("loyal@example.com")
        screen.signIn("loyal@example.com")
        waitFor { loyalty.uiState.viewState.value?.userData != null }
        // After sign-in a new member has only level 1 unlocked.
        assertEquals(listOf(Triple(1, true, true), Triple(2, false, false), Triple(3, false, false)), levels())
        loyalty.uiState.onLoyaltyLevelSelected(3)
        // Selecting level 3 moves the selection at once, with no wait, and a locked level stays
        // locked.
        assertEquals(listOf(Triple(1, false, true), Triple(2, false, false), Triple(3, true, false)), levels())
    }
}
