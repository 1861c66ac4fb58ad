/*
 * Validates two document formats by recomputing mod-11 check digits and exposes two display masks.
 * isValidCpf needs eleven digits with two check digits, and isValidRut needs a numeric body
 * followed by one check character, which may be K.
 */
package ui.textfield

object DocumentValidator {
    /**
     * These numbers are rejected even though their check digits compute correctly.
     */
    private val InvalidDocuments = setOf(
        "00000000000", "11111111111", "22222222222", "33333333333", "44444444444",
        "55555555555", "66666666666", "77777777777", "88888888888", "99999999999", "12345678909"
    )
    val documentMasks = listOf("##.###.##-#", "##.###.###-#")

    fun isValidCpf(cpf: String): Boolean {
        val numbers = cpf.filter { it.isDigit() }
        if (numbers.length != 11 || InvalidDocuments.contains(numbers)) {
            return false
        }

        // Weights run from str.length + 1 down to 2, so the nine-digit prefix uses weights 10..2.
        // For example, a sum of 295 gives 295 % 11 = 9, so the digit is 2.
        fun calculateDigit(str: String): Int {
            val sum = str.map { it.toString().toInt() }
                .mapIndexed { index, i -> i * (str.length + 1 - index) }
                .sum()
            val mod = sum % 11
            return if (mod < 2) 0 else 11 - mod
        }

        val first = calculateDigit(numbers.substring(0, 9))
        val second = calculateDigit(numbers.substring(0, 9) + first)
        return numbers == "${numbers.substring(0, 9)}$first$second"
    }

    fun isValidRut(rut: String): Boolean {
        val cleanRut = rut.replace(".", "").replace("-", "")
        // With dots and dashes removed, the body has 7 or 8 digits plus one check character.
        if (cleanRut.length !in 8..9) return false

        val numberPart = cleanRut.dropLast(1).toIntOrNull() ?: return false
        val dv = cleanRut.last().uppercaseChar()

        var sum = 0
        var multiplier = 2

        // Digits are read right to left with weights 2 through 7, after which the weights restart
        // at 2.
        numberPart.toString().reversed().forEach { char ->
            sum += Character.getNumericValue(char) * multiplier
            multiplier = if (multiplier == 7) 2 else multiplier + 1
        }

        // For example, a sum of 23 gives 10, so 'K' is expected, and a sum of 22 gives 11, so '0'
        // is expected.
        val calculatedDv = 11 - (sum % 11)
        val expectedDv = when (calculatedDv) {
            10 -> 'K'
            11 -> '0'
            else -> calculatedDv.toString().first()
        }

        return dv == expectedDv
    }
}
