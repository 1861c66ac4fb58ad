package app.model3

import android.os.Parcelable
import app.enrollment3.PaymentActionSdkProvider
import kotlinx.parcelize.Parcelize

/** A native pay button shown on a payment screen, backed by an SDK provider when one is set. */
@Parcelize
data class NativeButtonModel(val sdkProvider: PaymentActionSdkProvider?) : Parcelable
