/*
 * Fragment base that resolves its NavController once the view is created and guards navigation, so
 * an action fires only while this fragment's destination is still current. A second call made
 * after the first has already navigated away finds a different destination and does nothing. Focus
 * in the host activity can also be cleared.
 */
package app.ui.base

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.navigation.NavController
import androidx.navigation.NavDirections
import androidx.navigation.fragment.findNavController
import app.ui.extensions.FragmentUtils

/**
 * Base class for Fragments supporting safe navigation.
 */
open class NavigationFragment : Fragment() {

    /**
     * Set in onViewCreated; reading it earlier throws because it is lateinit.
     */
    protected lateinit var navController: NavController

    // Navigates only while the current destination is still [currentNavigationResource].
    protected fun navigateSafely(
        navigationDirections: NavDirections,
        currentNavigationResource: Int
    ) {
        FragmentUtils.runOnActiveContext(this) {
            // A null current destination, as in an empty back stack, skips navigation silently.
            navController.currentDestination?.also { currentDestination ->
                if (currentDestination.id == currentNavigationResource) {
                    navController.navigate(navigationDirections)
                }
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        navController = findNavController()
    }

    /**
     * Clears whichever view in the host activity has focus, and does nothing when the fragment is
     * detached or nothing is focused.
     */
    protected open fun clearFocus() {
        activity?.currentFocus?.clearFocus()
    }
}
