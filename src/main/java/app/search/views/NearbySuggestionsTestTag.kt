/*
 * Tag text of each nearby suggestion item, prefixed with the section name.
 */
package app.search.views

/** Test tags of the nearby suggestions section. */
enum class NearbySuggestionsTestTag(val tag: String) {
    ItemView("NearbySuggestions.ItemView"),
}
