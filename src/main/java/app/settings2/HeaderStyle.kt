/*
 * Holds nullable header text size and weight plus the logo border color, size and corner radius,
 * and compares them by value across all five fields.
 */
package app.settings2

class HeaderStyle(
	val fontSize: Int?,
	val fontWeight: Int?,
	val logoBorderColor: String?,
	val logoBorderSize: Int?,
	val logoCornerRadius: Int?,
) {
	override fun equals(o: Any?): Boolean {
		if (this === o) return true
		if (o !is HeaderStyle) return false
		
		if (fontSize != o.fontSize) return false
		if (fontWeight != o.fontWeight) return false
		if (logoBorderColor != o.logoBorderColor) return false
		if (logoBorderSize != o.logoBorderSize) return false
		if (logoCornerRadius != o.logoCornerRadius) return false
		
		return true
	}
	
	override fun hashCode(): Int {
		// Fields fold in declaration order with multiplier 31 and 0 for null; with only fontSize
		// set, to 16, the result is 16 × 31⁴ = 14776336.
		var result = fontSize?.hashCode() ?: 0
		result = 31 * result + (fontWeight?.hashCode() ?: 0)
		result = 31 * result + (logoBorderColor?.hashCode() ?: 0)
		result = 31 * result + (logoBorderSize?.hashCode() ?: 0)
		result = 31 * result + (logoCornerRadius?.hashCode() ?: 0)
		return result
	}
	
	override fun toString(): String {
		return "HeaderStyle(fontSize=$fontSize, fontWeight=$fontWeight, logoBorderColor=$logoBorderColor, logoBorderSize=$logoBorderSize, logoCornerRadius=$logoCornerRadius)"
	}
}
