/*
 * Lets a destination supply only a page id and a bundle: actionId is the page id, and arguments is
 * rebuilt by toBundle on every read.
 */
package navigation

import android.os.Bundle
import androidx.navigation.NavDirections

/** A navigation action with its arguments, as NavController.navigate takes it. */
interface CheckoutDestination : NavDirections {
    val pageId: Int

    fun toBundle(): Bundle

    override val actionId: Int
        get() = pageId

    override val arguments: Bundle
        get() = toBundle()
}
