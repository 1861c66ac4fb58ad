/*
 * A contract of two calls that share a context and activity: attach returns a built View, and show
 * returns nothing.
 */
package dialogs

import android.app.Activity
import android.content.Context
import android.view.View

/** A payment method shown in the checkout sheet: [attach] builds its view; [show] brings its pay option back after the customer left the wallet sheet. */
interface ExitDialog {
    fun attach(context: Context, activity: Activity): View
    fun show(context: Context, activity: Activity)
}
