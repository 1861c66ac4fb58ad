/*
 * Plain value holding a city's id, short name and full name.
 */
package com.raldevio.android.domain.models

data class SuggestedTripCity(
        val id: String,
        val name: String,
        val fullName: String
)
