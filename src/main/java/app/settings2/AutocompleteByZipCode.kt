/*
 * Holds three nullable zip-code autocomplete settings and compares them by value: equality checks
 * every field, and null matches only null.
 */
package app.settings2

class AutocompleteByZipCode(
	val enable: Boolean?,
	val minLength: Int?,
	val maxLength: Int?,
) {
	override fun equals(o: Any?): Boolean {
		if (this === o) return true
		if (o !is AutocompleteByZipCode) return false
		
		if (enable != o.enable) return false
		if (minLength != o.minLength) return false
		if (maxLength != o.maxLength) return false
		
		return true
	}
	
	override fun hashCode(): Int {
		// Null fields hash as 0, and each step multiplies by 31, so field order affects the
		// result.
		var result = enable?.hashCode() ?: 0
		result = 31 * result + (minLength?.hashCode() ?: 0)
		result = 31 * result + (maxLength?.hashCode() ?: 0)
		return result
	}
	
	override fun toString(): String {
		return "AutocompleteByZipCode(enable=$enable, minLength=$minLength, maxLength=$maxLength)"
	}
}
