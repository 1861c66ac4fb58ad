/*
 * Holds two kinds of static data: int constants, many of them forming runs that count up from 0,
 * and int arrays of IDs under names such as tintAttrs and layoutAttrs. Nothing here computes
 * anything; other code only reads the fields. Each array lists its values in ascending order.
 * Several arrays repeat one another's values, but every initializer builds a separate array
 * object, so changing an element of one leaves its twin untouched.
 */
package app.resid.secondary;

public abstract class StyleableAttrs {
    /**
     * Has no initializer, so Java gives it 0 at class load; it is the only constant here without
     * an explicit value.
     */
    public static int constantE;
    public static int constantA = 2;
    public static int constantA0 = 3;
    public static int constantB = 3;
    public static int constantC = 4;
    public static int constantD0 = 1;
    public static int constantE0 = 2;
    public static int constantF = 1;
    public static int constantF0 = 3;
    public static int constantG = 2;
    public static int constantG0 = 4;
    public static int constantH = 3;
    public static int constantH0 = 5;
    public static int constantI0 = 6;
    /**
     * Begins a run that climbs by one through constantZ = 16, then constantLowerA0 = 17, up to
     * constantS0Lower = 35; its 36 values equal the 36 entries of layoutAttrs in number.
     */
    public static int constantJ = 0;
    public static int constantK = 1;
    /**
     * Begins the run constantK0 to constantT0, 0 to 9: ten values, the length of imageAttrs and of
     * imageAttrsAlt.
     */
    public static int constantK0 = 0;
    public static int constantL = 2;
    public static int constantL0 = 1;
    public static int constantM = 3;
    public static int constantM0 = 2;
    public static int constantN = 4;
    public static int constantN0 = 3;
    public static int constantO = 5;
    public static int constantO0 = 4;
    public static int constantP = 6;
    public static int constantP0 = 5;
    public static int constantQ = 7;
    public static int constantQ0 = 6;
    public static int constantR = 8;
    public static int constantR0 = 7;
    public static int constantS = 9;
    public static int constantS0 = 8;
    public static int constantT = 10;
    public static int constantT0 = 9;
    public static int constantU = 11;
    public static int constantV = 12;
    /**
     * Starts another 0-to-9 run that ends at constantE1 = 9, ten values in all.
     */
    public static int constantV0 = 0;
    public static int constantW = 13;
    public static int constantW0 = 1;
    public static int constantX = 14;
    public static int constantX0 = 2;
    public static int constantY = 15;
    public static int constantY0 = 3;
    public static int constantZ = 16;
    public static int constantZ0 = 4;
    public static int constantLowerA0 = 17;
    public static int constantA1 = 5;
    public static int constantB0 = 18;
    public static int constantB1 = 6;
    /**
     * constantLowerC to constantLowerH run from 0 to 5, six values, the length of paddingAttrs.
     */
    public static int constantLowerC = 0;
    public static int constantC0 = 19;
    public static int constantC1 = 7;
    public static int constantLowerD = 1;
    public static int constantD0Lower = 20;
    public static int constantD1 = 8;
    public static int constantLowerE = 2;
    public static int constantE0Lower = 21;
    public static int constantE1 = 9;
    public static int constantLowerF = 3;
    public static int constantF0Lower = 22;
    public static int constantLowerG = 4;
    public static int constantG0Lower = 23;
    public static int constantLowerH = 5;
    public static int constantH0Lower = 24;
    public static int constantI0Lower = 25;
    /**
     * constantLowerJ to constantLowerU run from 0 to 11, twelve values, the length of textAttrs.
     */
    public static int constantLowerJ = 0;
    public static int constantJ0 = 26;
    public static int constantLowerK = 1;
    public static int constantK0Lower = 27;
    public static int constantLowerL = 2;
    public static int constantL0Lower = 28;
    public static int constantLowerM = 3;
    public static int constantM0Lower = 29;
    public static int constantLowerN = 4;
    public static int constantN0Lower = 30;
    public static int constantLowerO = 5;
    public static int constantO0Lower = 31;
    public static int constantLowerP = 6;
    public static int constantP0Lower = 32;
    public static int constantLowerQ = 7;
    public static int constantQ0Lower = 33;
    public static int constantLowerR = 8;
    public static int constantR0Lower = 34;
    public static int constantLowerS = 9;
    public static int constantS0Lower = 35;
    public static int constantLowerT = 10;
    public static int constantLowerU = 11;
    /**
     * constantW2, constantW0Lower and constantX0Lower run from 0 to 2, three values like the three
     * entries of iconAttrs; constantY2 to constantZ0Lower repeat the same 0-to-2 pattern.
     */
    public static int constantW2 = 0;
    public static int constantW0Lower = 1;
    public static int constantX0Lower = 2;
    public static int constantY2 = 0;
    public static int constantZLower = 1;
    public static int constantZ0Lower = 2;
    public static int[] tintAttrs = new int[]{16843534, 2130969773};
    public static int[] paddingAttrs = new int[]{16843247, 16843248, 16843249, 2130969045, 2130969911, 2130969912};
    public static int[] textAttrs = new int[]{16843250, 16843251, 16843252, 16843253, 16843254, 16843255, 2130969038, 2130969039, 2130969040, 2130969044, 2130969640, 2130969707};
    /**
     * Holds a single value, the same one that ends checkableAttrs.
     */
    public static int[] colorAttrs = new int[]{2130970150};
    public static int[] checkableAttrs = new int[]{16842930, 16843256, 2130969109, 2130969110, 2130970150};
    /**
     * Equals checkableAttrs without its last value, so it has four entries where checkableAttrs
     * has five.
     */
    public static int[] spacingAttrs = new int[]{16842930, 16843256, 2130969109, 2130969110};
    /**
     * 36 entries, so valid positions run from 0 to 35.
     */
    public static int[] layoutAttrs = new int[]{16842754, 16842765, 16842766, 16842994, 16843233, 16843238, 16843240, 16843241, 16843242, 16843243, 16843244, 16843245, 16843246, 16843491, 16844124, 16844129, 2130968635, 2130968637, 2130969031, 2130969034, 2130969093, 2130969095, 2130969231, 2130969281, 2130969287, 2130969325, 2130969358, 2130969377, 2130969656, 2130969689, 2130969772, 2130969821, 2130969842, 2130969910, 2130970070, 2130970174};
    public static int[] borderAttrs = new int[]{16842994, 16843049, 16843050, 2130968636};
    /**
     * Same four values as borderAttrs, in the same order, but a distinct array.
     */
    public static int[] borderLimitAttrs = new int[]{16842994, 16843049, 16843050, 2130968636};
    public static int[] iconAttrs = new int[]{16843239, 2130969317, 2130969657};
    public static int[] shadowAttrs = new int[]{16843039, 16843040, 2130969555, 2130969560};
    /**
     * Seventeen values: all ten fields of AttrIdsSecondary in the same order, plus the six
     * consecutive values 2130969710 to 2130969715 and 2130969718.
     */
    public static int[] tabAttrs = new int[]{2130968799, 2130969041, 2130969081, 2130969086, 2130969709, 2130969710, 2130969711, 2130969712, 2130969713, 2130969714, 2130969715, 2130969716, 2130969717, 2130969718, 2130969770, 2130969916, 2130969917};
    public static int[] buttonAttrs = new int[]{16842994, 16843062, 2130968620, 2130969568, 2130969769, 2130969830, 2130970145};
    public static int[] imageAttrs = new int[]{16843247, 16843248, 16843249, 16843627, 16843628, 2130969045, 2130969911, 2130969912, 2130969920, 2130969921};
    /**
     * Identical to imageAttrs value for value, yet built as its own array.
     */
    public static int[] imageAttrsAlt = new int[]{16843247, 16843248, 16843249, 16843627, 16843628, 2130969045, 2130969911, 2130969912, 2130969920, 2130969921};
}
