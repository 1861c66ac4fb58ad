/*
 * Bundles everything the help screen needs into one object: one-shot navigation effects, the
 * snackbar message, the ordered sections to render, and a callback for each user action. Sections
 * and effects are sealed, so a `when` over them must cover every case.
 */
package com.raldevio.android.app.features.help

import androidx.lifecycle.LiveData
import app.state.SingleLiveEvent
import app.helpcenter.model.HelpCenterArticleUIModel

data class HelpState(
    val actionState: SingleLiveEvent<HelpEffect>,
    val snackbarState: LiveData<String>,
    val helpSections: List<HelpSectionModel>,
    val onHelpCenterButtonClicked: () -> Unit,
    val onHelpCenterArticleClicked: (HelpCenterArticleUIModel) -> Unit,
    val onChatWithChesterClicked: () -> Unit,
    val onWhatsAppSupportClicked: () -> Unit,
    val onSnackbarDismissed: () -> Unit
) {
    sealed interface HelpSectionModel {
        data class HelpCenter(
            val quickLinksSection: List<HelpCenterArticleUIModel>
        ) : HelpSectionModel

        data object ChatWithChester : HelpSectionModel

        data class WhatsAppSupport(
            val scheduleInfo: List<String>
        ) : HelpSectionModel
    }

    sealed interface HelpEffect {
        data class ShowUrl(val url: String) : HelpEffect
        /**
         * Carries only the number; the screen builds the actual intent from it.
         */
        data class ShowWhatsAppIntent(val phoneNumber: String): HelpEffect
    }
}
