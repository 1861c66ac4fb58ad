/*
 * Wraps one nullable AutocompleteByZipCode and hands equality and hashing to it.
 */
package app.settings2

class FormSettings(
	val autocompleteByZipCode: AutocompleteByZipCode?,
) {
	override fun equals(o: Any?): Boolean {
		if (this === o) return true
		if (o !is FormSettings) return false
		
		if (autocompleteByZipCode != o.autocompleteByZipCode) return false
		
		return true
	}
	
	override fun hashCode(): Int {
		// Null hashes to 0, and so does an AutocompleteByZipCode with all three fields null.
		return autocompleteByZipCode?.hashCode() ?: 0
	}
	
	override fun toString(): String {
		return "FormSettings(autocompleteByZipCode=$autocompleteByZipCode)"
	}
}
