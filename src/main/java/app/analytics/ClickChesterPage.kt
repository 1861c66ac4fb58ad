/*
 * Trackable click event whose link-location enum has one constant, the help tab.
 */
package app.analytics

import app.tracking2.Trackable

data class ClickChesterPage(val linkLocation: ClickChesterPageLinkLocation) : Trackable {
    enum class ClickChesterPageLinkLocation(val value: String) { HELP_TAB("help_tab") }
}
