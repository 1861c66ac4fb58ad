package com.raldevio.android.domain.models

import com.raldevio.android.domain.models.search.Suggestion

/** Trips suggested from the user's location: the nearest place, places reachable from it, and their city images by geohash. */
data class NearbySuggestions(
    val origin: Suggestion,
    val suggestions: List<Suggestion>,
    val imagesUrls: Map<String?, String?>,
)
