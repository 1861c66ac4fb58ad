/*
 * Closed set of help section variants, so a `when` over them can be exhaustive.
 */
package com.raldevio.android.domain.models

sealed interface HelpSection {
    data class HelpCenter(val shouldShowQuickLinks: Boolean) : HelpSection
    data class WhatsApp(val whatsAppContactMethod: SupportContactMethod.WhatsApp) : HelpSection
    data object ChesterBot : HelpSection
}
