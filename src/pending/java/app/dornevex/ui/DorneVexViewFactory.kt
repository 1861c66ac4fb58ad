/*
 * Creates the meal voucher view for its view type and throws IllegalArgumentException for any
 * other type, so callers must send only that type here.
 */
package app.dornevex.ui

import android.content.Context

import com.adyen.checkout.mealvoucherfr.internal.ui.view.MealVoucherFRView

import app.payment5.PaymentView
import app.payment5.PaymentUiHost
import app.payment5.ViewFactory

/**
 * View factory for Meal Voucher views.
 */
internal object DorneVexViewFactory : ViewFactory {

    override fun createView(viewType: PaymentUiHost, context: Context): PaymentView {
        return when (viewType) {
            DorneVexViewType.MEAL_VOUCHER -> MealVoucherFRView(context)
            else -> throw IllegalArgumentException("Unsupported view type")
        }
    }
}
