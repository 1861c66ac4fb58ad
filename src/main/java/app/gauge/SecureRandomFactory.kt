/*
 * Supplies a new SecureRandom each time it is invoked, for lazy initialisation.
 */
package app.gauge

import java.security.SecureRandom

internal object SecureRandomFactory: () -> SecureRandom {
    override fun invoke(): SecureRandom = SecureRandom()
}
