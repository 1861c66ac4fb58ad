/*
 * Holds the results screen's navigation arguments, and fromBundle reads the leg index from a
 * Bundle, falling back to 0 when the key is absent.
 */
package com.raldevio.android.app.features.results

import android.os.Bundle
import androidx.navigation.NavArgs

data class SearchResultsFragmentArgs(
    val legIndex: Int = 0
) : NavArgs {

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): SearchResultsFragmentArgs {
            // The class loader is set before any value is read from the Bundle.
            bundle.setClassLoader(SearchResultsFragmentArgs::class.java.classLoader)
            val legIndex: Int =
                if (bundle.containsKey("legIndex")) {
                    bundle.getInt("legIndex")
                } else {
                    0
                }
            return SearchResultsFragmentArgs(legIndex)
        }
    }
}
