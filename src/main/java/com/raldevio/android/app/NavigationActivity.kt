/*
 * Base activity whose extension lets subclasses navigate only when the controller is still on the
 * expected destination, inside the active context.
 */
package com.raldevio.android.app

import androidx.annotation.IdRes
import androidx.appcompat.app.AppCompatActivity
import androidx.navigation.NavController
import androidx.navigation.NavDirections
import extensions.runOnActiveContext

abstract class NavigationActivity : AppCompatActivity() {

    // Navigates only while the controller is still on the expected destination
    protected fun NavController.navigateWhenActive(
        navigationDirections: NavDirections,
        @IdRes targetDestinationId: Int,
    ) {
        this@NavigationActivity.runOnActiveContext {
            // If the current destination differs from the target id, or is null, the navigation is
            // skipped.
            if (currentDestination?.id == targetDestinationId) {
                navigate(navigationDirections)
            }
        }
    }

}
