/*
 * Holds nine nullable style strings, namely colors for accents, backgrounds, text and buttons plus
 * a font family name, and compares them by value. equals checks the fields one after another and
 * stops at the first mismatch. hashCode walks the same nine fields in the same order, so equal
 * styles always hash alike and can serve as map keys or set elements.
 */
package app.settings2

class GlobalStyle(
	val accentColor: String?,
	val fontFamily: String?,
	val primaryBackgroundColor: String?,
	val primaryButtonTextColor: String?,
	val primaryTextColor: String?,
	val secondaryBackgroundColor: String?,
	val secondaryButtonBackgroundColor: String?,
	val secondaryButtonTextColor: String?,
	val secondaryTextColor: String?,
) {
	override fun equals(o: Any?): Boolean {
		if (this === o) return true
		if (o !is GlobalStyle) return false
		
		// Strings compare by exact content, so the same color written with different case or in a
		// different notation counts as different.
		if (accentColor != o.accentColor) return false
		if (fontFamily != o.fontFamily) return false
		if (primaryBackgroundColor != o.primaryBackgroundColor) return false
		if (primaryButtonTextColor != o.primaryButtonTextColor) return false
		if (primaryTextColor != o.primaryTextColor) return false
		if (secondaryBackgroundColor != o.secondaryBackgroundColor) return false
		if (secondaryButtonBackgroundColor != o.secondaryButtonBackgroundColor) return false
		if (secondaryButtonTextColor != o.secondaryButtonTextColor) return false
		if (secondaryTextColor != o.secondaryTextColor) return false
		
		return true
	}
	
	override fun hashCode(): Int {
		// If all nine fields are null, the hash stays 0 through every step.
		var result = accentColor?.hashCode() ?: 0
		result = 31 * result + (fontFamily?.hashCode() ?: 0)
		result = 31 * result + (primaryBackgroundColor?.hashCode() ?: 0)
		result = 31 * result + (primaryButtonTextColor?.hashCode() ?: 0)
		result = 31 * result + (primaryTextColor?.hashCode() ?: 0)
		result = 31 * result + (secondaryBackgroundColor?.hashCode() ?: 0)
		result = 31 * result + (secondaryButtonBackgroundColor?.hashCode() ?: 0)
		result = 31 * result + (secondaryButtonTextColor?.hashCode() ?: 0)
		result = 31 * result + (secondaryTextColor?.hashCode() ?: 0)
		return result
	}
	
	override fun toString(): String {
		return "GlobalStyle(accentColor=$accentColor, fontFamily=$fontFamily, primaryBackgroundColor=$primaryBackgroundColor, primaryButtonTextColor=$primaryButtonTextColor, primaryTextColor=$primaryTextColor, secondaryBackgroundColor=$secondaryBackgroundColor, secondaryButtonBackgroundColor=$secondaryButtonBackgroundColor, secondaryButtonTextColor=$secondaryButtonTextColor, secondaryTextColor=$secondaryTextColor)"
	}
}
