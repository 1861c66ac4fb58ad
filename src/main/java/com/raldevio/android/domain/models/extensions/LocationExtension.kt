/*
 * City short name, or the location's own name when that is null.
 */
package com.raldevio.android.domain.models.extensions

import com.raldevio.android.domain.models.Location

val Location.cityName: String
    get() = city?.shortName ?: name
