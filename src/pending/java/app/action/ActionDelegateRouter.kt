package app.action

import app.delegation.DelegateHost
import app.viewmodel2.LifecycleViewModel
import app.viewmodel2.ViewModelHost

/**********
 * Routes to either the generic action delegate or the payment delegate.
 */
class ActionDelegateRouter
/*********
 * Constructor
 * @param genericActionDelegate A generic action delegate for handling actions
 * @param paymentDelegate The payment delegate
 */
    (
    private val genericActionDelegate: DelegateHost,
    private val paymentDelegate: LifecycleViewModel
) : ActionHandler {

    // Never set to true here, so resolveDelegate always returns the payment delegate unless
    // something else changes this flag.
    private var shouldUseGenericActionViewModel = false

    /*******
     * Determine which delegate to use.
     * @return The generic action delegate's delegate when the flag is set, otherwise the payment delegate.
     */
    fun resolveDelegate(): ViewModelHost {
        return if (shouldUseGenericActionViewModel) {
            genericActionDelegate.getDelegate()
        } else {
            paymentDelegate
        }
    }

    /*******
     * Passes the listener on to the generic action delegate.
     */
    override fun setListener(listener: () -> Unit) {
        // Only the generic action delegate receives the listener; the payment delegate is never
        // attached to it.
        genericActionDelegate.attach(listener)
    }
}
