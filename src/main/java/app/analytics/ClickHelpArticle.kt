/*
 * Trackable event naming which of three help articles was clicked.
 */
package app.analytics

import app.tracking2.Trackable

data class ClickHelpArticle(val article: ClickHelpArticleAction) : Trackable {
    enum class ClickHelpArticleAction(val value: String) {
        EXCHANGE("exchange"),
        CANCEL("cancel"),
        /**
         * This value string differs from the constant name.
         */
        CONTACT_OPERATOR("contact_bus_company"),
    }
}
