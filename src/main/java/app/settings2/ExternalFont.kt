/*
 * Pairs an optional font family name with its list of FontFile entries, and compares them by
 * value.
 */
package app.settings2

class ExternalFont(
	val familyName: String?,
	val files: List<FontFile>,
) {
	override fun equals(o: Any?): Boolean {
		if (this === o) return true
		if (o !is ExternalFont) return false
		
		if (familyName != o.familyName) return false
		// List equality compares elements in order using FontFile.equals, so the same files in a
		// different order are unequal.
		if (files != o.files) return false
		
		return true
	}
	
	override fun hashCode(): Int {
		var result = familyName?.hashCode() ?: 0
		result = 31 * result + files.hashCode()
		return result
	}
	
	override fun toString(): String {
		return "ExternalFont(familyName=$familyName, files=$files)"
	}
}
