package com.adyen.threeds2.internal

import com.adyen.threeds2.internal.util.AlreadyDestroyedException
import com.adyen.threeds2.internal.util.DestroyableString
import java.util.UUID

/**
 * Store the SDK Transaction identifier.
 */
object SdkTransactionIdentifier {
    /**
     * Null until generate() runs and again after destroy(); value throws in both states.
     */
    private var transactionId: DestroyableString? = null

    /**
     * Generate and keep the SDK Transaction Identifier.
     */
    fun generate() {
        // Each call replaces the previous identifier without destroying it.
        transactionId = DestroyableString(UUID.randomUUID().toString())
    }

    /**
     * Access the SDK Transaction Identifier
     */
    val value: String
        get() {
            // A destroyed identifier is reported the same way as a missing one
            return try {
                transactionId?.value ?: throw SdkTransactionIdentifierNotGenerated()
            } catch (e: AlreadyDestroyedException) {
                throw SdkTransactionIdentifierNotGenerated()
            }
        }

    /**
     * Destroy the SDK Transaction Identifier.
     */
    fun destroy() {
        // Destroys the held string before dropping the reference, so later reads fail.
        transactionId?.destroy() ?: Unit
        transactionId = null
    }
}
