/*
 * Turns a navigation Bundle into the search results screen's arguments. searchParams must be
 * present and non-null, while tripId and deeplinkData are null when their keys are absent. Both
 * object arguments are read with a plain get and a cast, after a check that their types are
 * Parcelable or Serializable.
 */
package com.raldevio.android.app.features.results

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import com.raldevio.android.app.features.results.models.SearchResultsDeeplinkData
import com.raldevio.android.domain.models.SearchParameters
import java.io.Serializable

data class SearchResultsActivityArgs(
  val searchParams: SearchParameters,
  val tripId: String?,
  val deeplinkData: SearchResultsDeeplinkData?
) : NavArgs {

  companion object {
    @JvmStatic
    fun fromBundle(bundle: Bundle): SearchResultsActivityArgs {
      bundle.classLoader = SearchResultsActivityArgs::class.java.classLoader
      val __searchParams : SearchParameters?
      if (bundle.containsKey("searchParams")) {
        // The check looks at the declared type, not the stored value, so it gives the same answer
        // on every call. A stored value of another type fails at the cast with ClassCastException
        // instead.
        if (Parcelable::class.java.isAssignableFrom(SearchParameters::class.java) ||
            Serializable::class.java.isAssignableFrom(SearchParameters::class.java)) {
          __searchParams = bundle.get("searchParams") as SearchParameters?
        } else {
          throw UnsupportedOperationException(SearchParameters::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        if (__searchParams == null) {
          throw IllegalArgumentException("Argument \"searchParams\" is marked as non-null but was passed a null value.")
        }
      } else {
        throw IllegalArgumentException("Required argument \"searchParams\" is missing and does not have an android:defaultValue")
      }
      return SearchResultsActivityArgs(
          __searchParams,
          if (bundle.containsKey("tripId")) bundle.getString("tripId") else null,
          if (bundle.containsKey("deeplinkData")) {
            if (Parcelable::class.java.isAssignableFrom(SearchResultsDeeplinkData::class.java) ||
                Serializable::class.java.isAssignableFrom(SearchResultsDeeplinkData::class.java)) {
              // Unlike searchParams, a key that is present but holds null is accepted here and
              // yields null.
              bundle.get("deeplinkData") as SearchResultsDeeplinkData?
            } else {
              throw UnsupportedOperationException(SearchResultsDeeplinkData::class.java.name +
                  " must implement Parcelable or Serializable or must be an Enum.")
            }
          } else {
            null
          }
      )
    }
  }
}
