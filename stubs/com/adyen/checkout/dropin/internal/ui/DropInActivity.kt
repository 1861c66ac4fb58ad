// Stand-in for Adyen Checkout v5 drop-in's screen (com.adyen.checkout:drop-in:5.20.0, see DropIn.kt): one plain screen
// with the amount, a card payment and cancel. It binds the app's DropInService, hands it the card payment (onSubmit)
// as drop-in does, and finishes with what the service sends back; cancel (or back) finishes as the shopper closing it.
package com.adyen.checkout.dropin.internal.ui

import android.app.Activity
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.ServiceConnection
import android.os.Bundle
import android.os.IBinder
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.adyen.checkout.components.core.PaymentComponentData
import com.adyen.checkout.components.core.PaymentComponentState
import com.adyen.checkout.components.core.paymentmethod.CardPaymentMethod
import com.adyen.checkout.dropin.DropInConfiguration
import com.adyen.checkout.dropin.DropInService
import com.adyen.checkout.dropin.DropInServiceResult
import java.math.BigDecimal
import java.text.NumberFormat
import java.util.Currency
import java.util.Locale

class DropInActivity : AppCompatActivity() {
    private var service: DropInService? = null

    private val connection = object : ServiceConnection {
        override fun onServiceConnected(name: ComponentName, binder: IBinder) {
            service = (binder as DropInService.DropInBinder).service.also { it.resultListener = ::onResult }
        }

        override fun onServiceDisconnected(name: ComponentName) {
            service = null
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val configuration = intent.getParcelableExtra<DropInConfiguration>(CONFIGURATION_KEY)!!
        val amount = configuration.amount
        val pay = Button(this).apply { text = "Pay by card" }
        pay.setOnClickListener {
            pay.isEnabled = false
            // The submitted state carries only the payment method type, with no card fields, and
            // the payment methods passed in are never read; drop-in itself lists the response's
            // methods and collects card data.
            service?.onSubmit(CardState(PaymentComponentData(CardPaymentMethod(CARD_TYPE))))
        }
        setContentView(LinearLayout(this).apply {
            orientation = LinearLayout.VERTICAL
            addView(TextView(this@DropInActivity).apply { text = amount?.let { format(it.value, it.currency!!, configuration.shopperLocale) } })
            addView(pay)
            addView(Button(this@DropInActivity).apply { text = "Cancel"; setOnClickListener { finish() } })
        })
        bindService(Intent().setComponent(intent.getParcelableExtra(SERVICE_KEY)), connection, Context.BIND_AUTO_CREATE)
    }

    override fun onDestroy() {
        service?.resultListener = null
        unbindService(connection)
        super.onDestroy()
    }

    /** A finished payment goes back to the caller; an action (redirect, 3DS) is more than this screen can take. */
    private fun onResult(result: DropInServiceResult) {
        setResult(Activity.RESULT_OK, when (result) {
            is DropInServiceResult.Finished -> Intent().putExtra(RESULT_KEY, result.result)
            is DropInServiceResult.Action -> Intent().putExtra(ERROR_KEY, "Unsupported action: ${result.action.type}")
        })
        finish()
    }

    private fun format(minorUnits: Long, currencyCode: String, locale: Locale?): String {
        val currency = Currency.getInstance(currencyCode)
        return NumberFormat.getCurrencyInstance(locale ?: Locale.getDefault()).apply { this.currency = currency }
            .format(BigDecimal.valueOf(minorUnits, currency.defaultFractionDigits))
    }

    private class CardState(override val data: PaymentComponentData<CardPaymentMethod>) : PaymentComponentState<CardPaymentMethod>

    companion object {
        const val PAYMENT_METHODS_KEY = "PAYMENT_METHODS_KEY"
        const val CONFIGURATION_KEY = "DROP_IN_CONFIGURATION_KEY"
        const val SERVICE_KEY = "DROP_IN_SERVICE_KEY"
        const val RESULT_KEY = "RESULT_KEY"
        const val ERROR_KEY = "ERROR_KEY"

        /** Adyen's payment method type for cards. */
        private const val CARD_TYPE = "scheme"
    }
}
