/*
 * Wraps an optional API error in a failed PurchaseInfo and maps it with string lookups backed by
 * the real app resources, so the expected texts come from the same resources.
 */
package app.payment.dropin

import android.app.Application
import app.resources3.AndroidStringProvider
import com.raldevio.android.R
import com.raldevio.android.api.network.models.PurchaseStatusResponse
import com.raldevio.android.api.network.models.RaldevioErrorDetails
import com.raldevio.android.api.network.models.enums.PurchaseStep
import com.raldevio.android.api.network.models.enums.TicketsState
import com.raldevio.android.app.payment.DropInError
import com.raldevio.android.domain.models.PurchaseInfo
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/** A failed purchase as the payment error shown: the API error's type and code for support, else the generic error. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class DropInErrorMapperTest {
    @Test
    fun purchaseErrorOrGenericError() {
        val app = RuntimeEnvironment.getApplication()
        fun map(error: RaldevioErrorDetails?) = PurchaseInfo(1, "u", PurchaseStatusResponse(PurchaseStep.FAILED, TicketsState.NONE, error))
            .toDropInError(AndroidStringProvider(app))
        val title = app.getString(R.string.general_error_title); val generic = app.getString(R.string.error_generic)
        // With an error, its type and code are appended in parentheses to the generic text, as in
        // "(card_declined 402)", and the third field carries the type alone.
        assertEquals(DropInError(title, "$generic (card_declined 402)", "card_declined"), map(RaldevioErrorDetails("card_declined", 402)))
        // Without an error, the message is just the generic text and the third field is empty.
        assertEquals(DropInError(title, generic, ""), map(null))
    }
}
