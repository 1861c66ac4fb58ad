// Stand-in for Adyen Checkout v5 drop-in (com.adyen.checkout:drop-in:5.20.0, see DropIn.kt): the service the merchant
// extends; drop-in's screen binds it, hands it the shopper's payment (onSubmit) and receives what it sends back.
package com.adyen.checkout.dropin

import android.app.Service
import android.content.Intent
import android.os.Binder
import android.os.IBinder
import com.adyen.checkout.components.core.ActionComponentData
import com.adyen.checkout.components.core.PaymentComponentState
import com.adyen.checkout.components.core.StoredPaymentMethod
import com.adyen.checkout.core.DispatcherProvider
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel

abstract class DropInService : Service(), CoroutineScope {
    override val coroutineContext = SupervisorJob() + DispatcherProvider.Main

    /** Where results go: the bound drop-in screen. */
    internal var resultListener: ((DropInServiceResult) -> Unit)? = null

    inner class DropInBinder : Binder() {
        val service get() = this@DropInService
    }

    override fun onBind(intent: Intent?): IBinder = DropInBinder()

    override fun onDestroy() {
        cancel()
        super.onDestroy()
    }

    abstract fun onSubmit(state: PaymentComponentState<*>)

    abstract fun onAdditionalDetails(actionComponentData: ActionComponentData)

    open fun onRemoveStoredPaymentMethod(storedPaymentMethod: StoredPaymentMethod) {}

    protected fun sendResult(result: DropInServiceResult) {
        resultListener?.invoke(result)
    }

    /** The plain screen lists no stored payment methods, so nothing waits for a removal. */
    protected fun sendRecurringResult(result: RecurringDropInServiceResult) {}
}

/**
 * Only Finished and Action exist in this stub; the library's result also has an Error case, so a
 * service here has no way to report a failure.
 */
sealed class DropInServiceResult {
    class Finished(val result: String) : DropInServiceResult()
    class Action(val action: com.adyen.checkout.components.core.action.Action) : DropInServiceResult()
}

sealed class RecurringDropInServiceResult {
    class PaymentMethodRemoved(val id: String) : RecurringDropInServiceResult()
}
