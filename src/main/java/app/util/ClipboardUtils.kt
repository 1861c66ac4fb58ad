/*
 * Copies text to the system clipboard. When an event transport can be resolved from the dependency
 * injector, it first queues an analytics event saying whether a code or a reference was copied.
 * The event carries the checkout session, the country and the selected payment method details from
 * the injected checkout model. Each of these is null when the model or the field is absent. The
 * clipboard write happens whether or not an event is sent.
 */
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
    val model: CheckoutModel? = DependencyModule.getInjector(context).getOrNull()
    // Because of the lazy delegate, the injector lookup runs on first read, which is the
    // transport?.let check below.
    val transport: EventTransport? by lazy { DependencyModule.getInjector(context).getOrNull<EventTransport>() }

    transport?.let { eventTransport ->
        val event = if (isCode) {"paymentInstructionsForm_codeCopied"
        } else {"paymentInstructionsForm_referenceCopied"
        }

        val session = model?.checkoutSession
        val metaData = EventMetaDataDTO(country = model?.countryCode)
        
        val eventDTO = EventDTO(
            checkoutSession = session,
            event = event,
            params = ParamsDTO(
                selectedPaymentMethod = model?.paymentSelected?.paymentMethodType,
                formEnabled = model?.paymentSelected?.formEnable,
                requiredFields = model?.paymentSelected?.requiredFields?.let {
                    RequiredFieldsEventsDTO(
                        it.document,
                        it.email,
                        it.firstName,
                        it.lastName,
                        it.securityCode,
                        it.phone,
                        it.installments,
                        it.address,
                        it.banks,
                    )
                }
            ),
            metadata = metaData
        )
        eventTransport.queueEvent(eventDTO, context)
    }

    (context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager)
        .apply {
            // The clip label is always "code", even when a reference is copied.
            setPrimaryClip(ClipData.newPlainText("code", text))
        }
}
