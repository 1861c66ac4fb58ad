/*
 * Holds three nullable feature flags and a nullable callback URL string, and compares them by
 * value across all four fields.
 */
package app.settings2

class ClickToPaySettings(
	val dualPayLoad: Boolean?,
	val passkey: Boolean?,
	val visaNetworkToken: Boolean?,
	val callbackUrl: String?,
) {
	override fun equals(o: Any?): Boolean {
		if (this === o) return true
		if (o !is ClickToPaySettings) return false
		
		if (dualPayLoad != o.dualPayLoad) return false
		if (passkey != o.passkey) return false
		if (visaNetworkToken != o.visaNetworkToken) return false
		if (callbackUrl != o.callbackUrl) return false
		
		return true
	}
	
	override fun hashCode(): Int {
		// Field order sets each field's weight: dualPayLoad's hash is multiplied by 31 three times
		// and callbackUrl's not at all, with null counting as 0.
		var result = dualPayLoad?.hashCode() ?: 0
		result = 31 * result + (passkey?.hashCode() ?: 0)
		result = 31 * result + (visaNetworkToken?.hashCode() ?: 0)
		result = 31 * result + (callbackUrl?.hashCode() ?: 0)
		return result
	}
	
	override fun toString(): String {
		return "ClickToPaySettings(dualPayLoad=$dualPayLoad, passkey=$passkey, visaNetworkToken=$visaNetworkToken, callbackUrl=$callbackUrl)"
	}
}
