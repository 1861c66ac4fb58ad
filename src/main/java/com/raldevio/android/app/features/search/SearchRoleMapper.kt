/*
 * Maps the dialog's location role to the autocomplete tracking role: ORIGIN stays ORIGIN, and
 * every other role becomes DESTINATION.
 */
package com.raldevio.android.app.features.search

import app.search.tracking.ViewAutocomplete
import app.search.tracking.ViewAutocomplete.SearchAutocompleteLocationRole
import search.ui.SearchLocationType2 as SearchLocationType

object SearchRoleMapper {
    fun toSearchRole(searchRole: SearchLocationType): ViewAutocomplete.SearchAutocompleteLocationRole = searchRole.mapRole()

    private fun SearchLocationType.mapRole() =
        if (this == SearchLocationType.ORIGIN) {
            SearchAutocompleteLocationRole.ORIGIN
        } else {
            SearchAutocompleteLocationRole.DESTINATION
        }
}
