/*
 * Builds the action view for one view type, either from a context or from a layout inflater, and
 * returns the same view class in both cases.
 */
package app.melrivel

import android.content.Context
import android.view.LayoutInflater
import app.payment5.PaymentUiHost
import app.payment5.PaymentView
import app.payment5.ViewFactory
import com.adyen.checkout.twint.action.internal.ui.TwintActionView

/**
 * Any view type other than MELRIVEL throws IllegalArgumentException, in both creation paths.
 */
internal object MelrivelActionViewFactory : ViewFactory {
    override fun createView(viewType: PaymentUiHost, context: Context): PaymentView {
        // The type is compared with ==, so equality between the given host and the MELRIVEL
        // constant decides the branch.
        return if (viewType == MelrivelViewType.MELRIVEL) {
            TwintActionView(context)
        } else {
            throw IllegalArgumentException("Unsupported view type")
        }
    }

    override fun createViewWithInflater(viewType: PaymentUiHost, layoutInflater: LayoutInflater): PaymentView {
        return if (viewType == MelrivelViewType.MELRIVEL) {
            TwintActionView(layoutInflater)
        } else {
            throw IllegalArgumentException("Unsupported view type")
        }
    }
}
