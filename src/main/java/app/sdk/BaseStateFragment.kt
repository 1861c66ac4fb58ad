/*
 * Abstract fragment whose subclasses must render both an enrollment state and a payment state.
 */
package app.sdk

import androidx.fragment.app.Fragment
import app.enrollment2.EnrollmentState
import app.model3.PaymentState

abstract class BaseStateFragment : Fragment() {
    abstract fun renderState(state: EnrollmentState)
    abstract fun renderScreen(state: PaymentState)
}
