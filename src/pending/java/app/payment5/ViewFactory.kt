/*
 * Payment component views come from createView. By default, the inflater variant uses only the
 * inflater's context and ignores the inflater itself.
 */
package app.payment5

import android.content.Context
import android.view.LayoutInflater

/** Builds the view of a payment component for the view type the component asks for. */
interface ViewFactory {
    fun createView(viewType: PaymentUiHost, context: Context): PaymentView

    fun createViewWithInflater(viewType: PaymentUiHost, layoutInflater: LayoutInflater): PaymentView =
        createView(viewType, layoutInflater.context)
}
