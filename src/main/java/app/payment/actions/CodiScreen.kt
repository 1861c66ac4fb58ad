/*
 * Inflates a payment layout, records a rendered-screen analytics step on layout, and runs a
 * caller-supplied action when its close icon is tapped.
 */
package app.payment.actions

import android.content.Context
import android.view.View
import android.widget.ImageView
import app.ui.utils.attachStepOnLayout
import app.metrics.AnalyticsEvent
import app.resources2.LayoutIds
import app.resources2.ViewIds

class CodiScreen (context: Context) {

    val view: View = View.inflate(context, LayoutIds.CODI_LAYOUT_ID , null)

    init {
        view.attachStepOnLayout(context, AnalyticsEvent.PAYMENT_SCREEN_RENDERED)
    }

    fun setCloseListener(onClose: () -> Unit) {
        // The non-null assertion throws if the inflated layout has no close icon.
        view.findViewById<ImageView>(ViewIds.CLOSE_ICON_VIEW_ID)!!.setOnClickListener {
            onClose()
        }
    }
}
