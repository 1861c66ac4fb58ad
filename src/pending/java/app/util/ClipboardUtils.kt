package app.util

import analytics.events.EventTransport
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import app.di5.DependencyModule
import app.model3.CheckoutModel
import com.valrenix.payments.network.services.core.models.EventDTO
import com.valrenix.payments.network.services.core.models.EventMetaDataDTO
import com.valrenix.payments.network.services.core.models.ParamsDTO
import com.valrenix.payments.network.services.core.models.RequiredFieldsEventsDTO

fun copyToClipboard(
    context: Context,
    text: String,
    isCode: Boolean
) {
    // Model may be absent, so every event field falls back to null.
    val model: CheckoutModel? = DependencyModule.registry(context).inject()
    val transport: EventTransport? by lazy { DependencyModule.registry(context).inject<EventTransport>() }

    // Analytics is sent only when a transport is registered; copying happens regardless.
    transport?.let { eventTransport ->
        val event = if (isCode) {"paymentInstructionsForm_codeCopied"
        } else {"paymentInstructionsForm_referenceCopied"
        }

        // Checkout session, country and payment details all come from the same model; with no
        // model the event carries only its name.
        val session = model?.getCheckoutSession()
        val metaData = EventMetaDataDTO(country = model?.getCountryCode())
        
        val eventDTO = EventDTO(
            checkoutSession = session,
            event = event,
            params = ParamsDTO(
                selectedPaymentMethod = model?.getPaymentSelected()?.getPaymentMethodType(),
                formEnabled = model?.getPaymentSelected()?.getFormEnable(),
                requiredFields = model?.getPaymentSelected()?.getRequiredFields()?.let {
                    // Required fields are passed positionally, so their order must match the
                    // constructor.
                    RequiredFieldsEventsDTO(
                        it.field1,
                        it.field2,
                        it.field3,
                        it.field4,
                        it.field5,
                        it.field6,
                        it.field7,
                        it.field8,
                        it.field9,
                    )
                }
            ),
            metadata = metaData
        )
        // The event is queued before the copy, so it is recorded even if the clipboard call
        // throws.
        eventTransport.queueEvent(eventDTO, context)
    }

    (context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager)
        .apply {
            // The clip label is always "code", even for references.
            setPrimaryClip(ClipData.newPlainText("code", text))
        }
}
