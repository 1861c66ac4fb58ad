/*
 * Pairs a font weight with its URL and compares them by value.
 */
package app.settings2

class FontFile(
	val weight: Double,
	val url: String,
) {
	override fun equals(o: Any?): Boolean {
		if (this === o) return true
		if (o !is FontFile) return false
		
		// compareTo follows Double.compare, so two NaN weights match and 0.0 differs from -0.0, in
		// step with hashCode.
		if (weight.compareTo(o.weight) != 0) return false
		if (url != o.url) return false
		
		return true
	}
	
	override fun hashCode(): Int {
		var result = weight.hashCode()
		result = 31 * result + url.hashCode()
		return result
	}
	
	override fun toString(): String {
		return "FontFile(weight=$weight, url=$url)"
	}
}
