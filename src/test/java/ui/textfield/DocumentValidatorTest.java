/*
 * Checks DocumentValidator's CPF and RUT rules: punctuation is skipped, check digits must agree,
 * and some well-formed numbers are still refused.
 */
package ui.textfield;

import org.junit.Test;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The document rules that the payment customer form checks before it lets a payment go on. */
public class DocumentValidatorTest {
    private final DocumentValidator validator = DocumentValidator.INSTANCE;

    @Test
    public void cpfNeedsBothCheckDigits() {
        // Under the mod-11 rule, 529982247 weighted 10 down to 2 sums to 295, giving 11 − 9 = 2;
        // with that 2 added, weights 11 down to 2 sum to 347, giving 11 − 6 = 5.
        assertTrue(validator.isValidCpf("52998224725"));
        assertTrue(validator.isValidCpf("529.982.247-25"));
        assertFalse(validator.isValidCpf("52998224724"));
        assertFalse(validator.isValidCpf("52998224735"));
        assertFalse(validator.isValidCpf("5299822472"));
    }

    @Test
    public void cpfRefusesRepeatedDigitsAndTheSampleNumber() {
        // Both numbers have correct check digits, so another rule must refuse them.
        assertFalse(validator.isValidCpf("111.111.111-11"));
        assertFalse(validator.isValidCpf("12345678909"));
    }

    @Test
    public void rutCheckCharacterIncludingK() {
        assertTrue(validator.isValidRut("12.345.678-5"));
        assertTrue(validator.isValidRut("7.654.321-6"));
        // 10000013 reversed and weighted 2 to 7 in turn sums to 12, and 11 − 1 = 10 is written K.
        assertTrue(validator.isValidRut("10.000.013-K"));
        assertTrue(validator.isValidRut("10000013k"));
        assertFalse(validator.isValidRut("12.345.678-4"));
        assertFalse(validator.isValidRut("123-4"));
        assertFalse(validator.isValidRut("1234567X-5"));
    }
}
