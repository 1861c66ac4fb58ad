/*
 * Holds six nullable button style values, with sizes and weights as Int and border colors as
 * String, and compares them by value. equals returns false at the first differing field, and
 * hashCode folds the same six fields in the same order, so equal styles always hash alike.
 */
package app.settings2

class ButtonStyle(
	val borderSize: Int?,
	val cornerRadius: Int?,
	val fontSize: Int?,
	val fontWeight: Int?,
	val primaryBorderColor: String?,
	val secondaryBorderColor: String?,
) {
	override fun equals(o: Any?): Boolean {
		if (this === o) return true
		if (o !is ButtonStyle) return false
		
		if (borderSize != o.borderSize) return false
		if (cornerRadius != o.cornerRadius) return false
		if (fontSize != o.fontSize) return false
		if (fontWeight != o.fontWeight) return false
		if (primaryBorderColor != o.primaryBorderColor) return false
		if (secondaryBorderColor != o.secondaryBorderColor) return false
		
		return true
	}
	
	override fun hashCode(): Int {
		// With every field null the hash is 0; each non-null field adds its own hash before the
		// next multiply by 31.
		var result = borderSize?.hashCode() ?: 0
		result = 31 * result + (cornerRadius?.hashCode() ?: 0)
		result = 31 * result + (fontSize?.hashCode() ?: 0)
		result = 31 * result + (fontWeight?.hashCode() ?: 0)
		result = 31 * result + (primaryBorderColor?.hashCode() ?: 0)
		result = 31 * result + (secondaryBorderColor?.hashCode() ?: 0)
		return result
	}
	
	override fun toString(): String {
		return "ButtonStyle(borderSize=$borderSize, cornerRadius=$cornerRadius, fontSize=$fontSize, fontWeight=$fontWeight, primaryBorderColor=$primaryBorderColor, secondaryBorderColor=$secondaryBorderColor)"
	}
}
