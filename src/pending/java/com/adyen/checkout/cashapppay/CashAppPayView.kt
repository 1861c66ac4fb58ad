/*
 * Shows the Cash App Pay form, which has a store-payment-method switch, and keeps the component's
 * input data in step with that switch. Each access to `component` casts it to CashAppPayComponent,
 * so this view only works when attached to that component type. Toggling the switch writes the
 * choice into the component's input data, then passes that same input data back through
 * inputDataChanged. b() does this once after wiring the listener, so the component gets its input
 * data before any toggle. Output data changes reach onOutputDataChanged, which only logs.
 */
package com.adyen.checkout.cashapppay

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import cashapp.CashAppPayComponent
import cashapp.CashAppPayOutputData
import app.ui.components.Dimens
import app.resources.Strings
import com.adyen.checkout.components.ui.view.a_2
import databinding.CashAppPayViewBinding
import extensions.ViewExtensions
import log.LogUtil
import log.Logger

class CashAppPayView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : a_2(context, attrs, defStyleAttr), Observer<CashAppPayOutputData> {

    private val binding: CashAppPayViewBinding

    init {
        // Passing this view as the parent makes the inflated layout part of this view.
        binding = CashAppPayViewBinding.inflate(LayoutInflater.from(context), this)
        orientation = VERTICAL
        val paddingCommon = resources.getDimension(Dimens.padding).toInt()
        // Padding is applied on left, top and right only, leaving the bottom at zero.
        setPadding(paddingCommon, paddingCommon, paddingCommon, 0)
    }

    override fun b() {
        binding.switchStorePaymentMethod.apply {
            setOnCheckedChangeListener { _, isChecked ->
                handleStorePaymentToggle(isChecked)
            }
            // The component decides whether the switch is shown; when hidden, GONE also frees its
            // layout space.
            visibility = if ((component as CashAppPayComponent).showStorePaymentField()) VISIBLE else GONE
        }
        // Sends the current input data once at setup, before any toggle.
        syncStorePaymentMethod()
    }

    override fun d(): Boolean = (component as CashAppPayComponent).isConfirmationRequired()

    override fun e() {
        // No-op
    }

    override fun f() {
        // No-op
    }

    override fun h(localizedContext: Context) {
        // Uses localizedContext instead of the view's own context, so the label follows the
        // supplied locale.
        ViewExtensions.setLocalizedText(binding.switchStorePaymentMethod, Strings.storePaymentMethod, localizedContext)
    }

    override fun i(outputData: CashAppPayOutputData) {
        onOutputDataChanged(outputData)
    }

    /**
     * Registers this view as the observer, bound to lifecycleOwner's lifecycle.
     */
    override fun j(lifecycleOwner: LifecycleOwner) {
        (component as CashAppPayComponent).observeOutputData(lifecycleOwner, this)
    }

    fun onOutputDataChanged(outputData: CashAppPayOutputData) {
        Logger.log(TAG, "CashAppPayOutputData changed")
    }

    private fun handleStorePaymentToggle(isChecked: Boolean) {
        (component as CashAppPayComponent).getInputData().setStorePaymentSelected(isChecked)
        syncStorePaymentMethod()
    }

    private fun syncStorePaymentMethod() {
        (component as CashAppPayComponent).inputDataChanged((component as CashAppPayComponent).getInputData())
    }

    companion object {
        /**
         * One tag is created per class and shared by every instance's log calls.
         */
        private val TAG = LogUtil.getTag()
    }
}
