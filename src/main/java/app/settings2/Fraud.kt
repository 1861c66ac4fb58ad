/*
 * Wraps a nullable fraud timeout in milliseconds, held as a Long, and compares and hashes it by
 * value.
 */
package app.settings2

class Fraud (
	val maxFraudTimeoutMs: Long?,
){
	override fun equals(other: Any?): Boolean {
		if (this === other) return true
		if (other !is Fraud) return false

		if (maxFraudTimeoutMs != other.maxFraudTimeoutMs) return false

		return true
	}

	override fun hashCode(): Int {
		// A null timeout hashes to 0.
		return maxFraudTimeoutMs?.hashCode() ?: 0
	}

	override fun toString(): String {
		return "Fraud(maxFraudTimeoutMs=$maxFraudTimeoutMs)"
	}
}
