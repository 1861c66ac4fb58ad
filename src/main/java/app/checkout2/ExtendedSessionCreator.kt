/*
 * Defines a suspend session creator that also gets the entered card information, the language, a
 * cache, browser info and an is3Ds flag. It returns a CheckoutResult, imported here as
 * PaymentAction2.
 */
package app.checkout2

import android.content.Context
import app.checkout.CheckoutResult as PaymentAction2
import app.font.FontLoader
import app.model3.BrowserInfo
import app.model3.CheckoutModel
import datasource.CacheDataSource
import kotlinx.coroutines.CoroutineScope
import payments.repository.PaymentRepository
import ui.components.CardDeployedInformation

interface ExtendedSessionCreator {
    suspend fun create(context: Context, checkoutModel: CheckoutModel, cardInformation: CardDeployedInformation, language: String, paymentRepository: PaymentRepository, fontRepository: FontLoader, cacheDataSource: CacheDataSource, coroutineScope: CoroutineScope, browserInfo: BrowserInfo?, is3Ds: Boolean): PaymentAction2
}
