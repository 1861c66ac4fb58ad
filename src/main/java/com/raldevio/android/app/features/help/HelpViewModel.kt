/*
 * Builds the help screen state once, when the view model is created. The section list follows the
 * order of the configured locations, with each one mapped to a section model. The callbacks are
 * bound method references. Each click first sends an analytics event, then posts an effect
 * carrying a URL or a phone number for the screen to open. The snackbar text lives in the saved
 * state handle, so it survives process recreation. Dismissing it resets the text to an empty
 * string.
 */
package com.raldevio.android.app.features.help

import ai.prompt.AssistantSettings
import androidx.lifecycle.SavedStateHandle
import app.analytics.ClickChesterPage
import app.analytics.ClickHelpArticle
import app.analytics.ClickHelpPage
import app.analytics.ClickWhatsAppSupport
import app.di4.ResourceIds
import app.resources3.ResourceProvider
import app.search.PurchaseUrlFactory
import app.state.SingleLiveEvent
import app.tracking2.TrackerDispatcher
import app.ui.components.ColorIds
import com.raldevio.android.app.features.help.HelpState.HelpEffect
import com.raldevio.android.app.features.help.HelpState.HelpSectionModel
import app.helpcenter.model.HelpCenterArticleUIModel
import com.raldevio.android.domain.models.HelpSection
import app.ui.base.BaseViewModel
import com.raldevio.android.core.firely.RemoteConfigs

class HelpViewModel(
    private val remoteConfigs: RemoteConfigs,
    private val resources: ResourceProvider,
    private val pubWebRepository: PurchaseUrlFactory,
    private val appFeatures: AssistantSettings,
    private val tracker: TrackerDispatcher,
    savedStateHandle: SavedStateHandle
) : BaseViewModel() {

    /**
     * Must be declared before `state`, because properties initialize top to bottom. Otherwise
     * `HelpState` would receive null here.
     */
    private val actionState = SingleLiveEvent<HelpEffect>()
    /**
     * An empty string is the initial value, and it is written back again by `onSnackbarDismissed`.
     */
    private val snackbarState = savedStateHandle.getLiveData("help_snackbar_state", "")

    /**
     * `buildSections` runs only here, so locations and remote config are read once. Later changes
     * do not update the sections.
     */
    val state: HelpState = HelpState(
        actionState = actionState,
        snackbarState = snackbarState,
        helpSections = buildSections(),
        onHelpCenterButtonClicked = ::onHelpCenterButtonClicked,
        onHelpCenterArticleClicked = ::onHelpCenterArticleClicked,
        onChatWithChesterClicked = ::onChatWithChesterClicked,
        onWhatsAppSupportClicked = ::onWhatsAppSupportClicked,
        onSnackbarDismissed = ::onSnackbarDismissed
    )

    /**
     * Always returns the same three articles in this order. Titles are resolved from resources
     * each time this is called.
     */
    private fun buildQuickLinks(): List<HelpCenterArticleUIModel> {
        return listOf(
            HelpCenterArticleUIModel(
                iconResId = ColorIds.iconExchange,
                title = resources.getString(ResourceIds.help_quick_link_exchange),
                url = pubWebRepository.faqUrl,
                articleToTrack = ClickHelpArticle.ClickHelpArticleAction.EXCHANGE
            ),
            HelpCenterArticleUIModel(
                iconResId = ColorIds.iconCancel,
                title = resources.getString(ResourceIds.help_quick_link_cancel),
                url = pubWebRepository.termsUrl,
                articleToTrack = ClickHelpArticle.ClickHelpArticleAction.CANCEL
            ),
            HelpCenterArticleUIModel(
                iconResId = ColorIds.iconContactOperator,
                title = resources.getString(ResourceIds.help_quick_link_contact_operator),
                url = pubWebRepository.privacyUrl,
                articleToTrack = ClickHelpArticle.ClickHelpArticleAction.CONTACT_OPERATOR
            )
        )
    }

    /**
     * One model per configured location, in the same order; a repeated location produces a
     * repeated section.
     */
    private fun buildSections(): List<HelpSectionModel> = appFeatures
        .locations
        .map { it.toSectionModel() }

    private fun onChatWithChesterClicked() {
        tracker.dispatchTrack(
            ClickChesterPage(ClickChesterPage.ClickChesterPageLinkLocation.HELP_TAB)
        )

        // `postValue` may be called from any thread, but observers receive the effect later, on
        // the main thread.
        actionState.postValue(HelpEffect.ShowUrl(pubWebRepository.returnUrl))
    }

    private fun onHelpCenterArticleClicked(article: HelpCenterArticleUIModel) {
        tracker.dispatchTrack(ClickHelpArticle(article.articleToTrack))

        actionState.postValue(HelpEffect.ShowUrl(article.url))
    }

    private fun onHelpCenterButtonClicked() {
        tracker.dispatchTrack(ClickHelpPage(ClickHelpPage.ClickHelpPageLinkLocation.HELP_TAB))

        actionState.postValue(HelpEffect.ShowUrl(pubWebRepository.supportUrl))
    }

    private fun onSnackbarDismissed() {
        snackbarState.value = ""
    }

    private fun onWhatsAppSupportClicked() {
        // If no WhatsApp location is configured, nothing is tracked and no effect is posted. If
        // there are several, only the first one's number is used.
        appFeatures.locations.filterIsInstance<HelpSection.WhatsApp>().firstOrNull()?.let { whatsApp ->
            tracker.dispatchTrack(
                ClickWhatsAppSupport(ClickWhatsAppSupport.ClickWhatsAppSupportLinkLocation.HELP_TAB)
            )
            actionState.postValue(HelpEffect.ShowWhatsAppIntent(whatsApp.whatsAppContactMethod.phoneNumber))
        }
    }

    private fun HelpSection.toSectionModel(): HelpSectionModel = when (this) {
        HelpSection.ChesterBot -> HelpSectionModel.ChatWithChester
        is HelpSection.HelpCenter -> HelpSectionModel.HelpCenter(
            quickLinksSection = when {
                // Both conditions must hold: with `shouldShowQuickLinks` true but the remote flag
                // false, the section still appears, just with an empty quick-link list.
                this.shouldShowQuickLinks && remoteConfigs.isHelpCenterArticles() -> buildQuickLinks()
                else -> emptyList()
            }
        )

        is HelpSection.WhatsApp -> HelpSectionModel.WhatsAppSupport(
            scheduleInfo = this.whatsAppContactMethod.scheduleDescription.map { it.toString() }
        )
    }
}
