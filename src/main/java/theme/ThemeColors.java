/*
 * Supplies fixed colour values to Compose code through one shared object. Each value is made once,
 * during class initialisation, by ColorKt.Color and kept in a private static final long. The
 * getters on INSTANCE return those longs unchanged, so every caller sees the same numbers for the
 * life of the process and nothing can reassign them. Reads need no locking, because the JVM
 * completes static initialisation before any other thread can use the class.
 */
package theme;

import androidx.compose.ui.graphics.ColorKt;

/**
 * Singleton table of colour constants, each computed once when the class loads by passing a raw
 * long to ColorKt.Color. Several fields share the same argument and so hold equal values. For example,
 * color2, color10, color14, color19, color27, color31, color51 and color55 all pass the same
 * number. The same holds for color3 and color17, color18 and color20, color21 and color38, color24
 * and color35, and color25, color36 and color39. Changing one member of such a group does not
 * change the others. Each getter returns only its own field. Some fields have no getter at all, so
 * a new getter is needed to read them.
 */
public final class ThemeColors {
    /**
     * This is built first, since static fields initialise in source order, so every colour field
     * is still 0 when the constructor runs. The empty constructor keeps that harmless. A
     * constructor or instance initialiser that read a colour would get 0, not the value built
     * below.
     */
    public static final ThemeColors INSTANCE = new ThemeColors();
    /**
     * Each initialiser runs exactly once per class load. Editing an argument changes only that
     * field and its getter. Callers that copied a value into their own constant will not follow
     * the change, and neither will code passing the same number to ColorKt.Color elsewhere.
     */
    private static final long color1 = ColorKt.Color(4278221521L);
    private static final long color2 = ColorKt.Color(4294967295L);
    private static final long color3 = ColorKt.Color(4292933119L);
    private static final long color4 = ColorKt.Color(4278989402L);
    private static final long color5 = ColorKt.Color(4280785734L);
    private static final long color6 = ColorKt.Color(4292802787L);
    private static final long color7 = ColorKt.Color(4291490515L);
    private static final long color8 = ColorKt.Color(4278208025L);
    private static final long color9 = ColorKt.Color(4280719247L);
    private static final long color10 = ColorKt.Color(4294967295L);
    private static final long color11 = ColorKt.Color(4292802548L);
    private static final long color12 = ColorKt.Color(4278204211L);
    private static final long color13 = ColorKt.Color(4290384951L);
    private static final long color14 = ColorKt.Color(4294967295L);
    private static final long color15 = ColorKt.Color(4294962668L);
    private static final long color16 = ColorKt.Color(4285005848L);
    private static final long color17 = ColorKt.Color(4292933119L);
    private static final long color18 = ColorKt.Color(4281288558L);
    private static final long color19 = ColorKt.Color(4294967295L);
    private static final long color20 = ColorKt.Color(4281288558L);
    private static final long color21 = ColorKt.Color(4291947775L);
    private static final long color22 = ColorKt.Color(4284512417L);
    private static final long color23 = ColorKt.Color(4288989173L);
    private static final long color24 = ColorKt.Color(4293323760L);
    private static final long color25 = ColorKt.Color(4278722362L);
    private static final long color26 = ColorKt.Color(4279644246L);
    private static final long color27 = ColorKt.Color(4294967295L);
    private static final long color28 = ColorKt.Color(4288858622L);
    private static final long color29 = ColorKt.Color(4292271069L);
    private static final long color30 = ColorKt.Color(4294310652L);
    private static final long color31 = ColorKt.Color(4294967295L);
    private static final long color32 = ColorKt.Color(4293915895L);
    private static final long color33 = ColorKt.Color(4293521393L);
    private static final long color34 = ColorKt.Color(4293981432L);
    private static final long color35 = ColorKt.Color(4293323760L);
    private static final long color36 = ColorKt.Color(4278722362L);
    private static final long color37 = ColorKt.Color(4281884815L);
    private static final long color38 = ColorKt.Color(4291947775L);
    private static final long color39 = ColorKt.Color(4278722362L);
    private static final long color40 = ColorKt.Color(4287614719L);
    private static final long color41 = ColorKt.Color(4279588761L);
    private static final long color42 = ColorKt.Color(4289852084L);
    private static final long color43 = ColorKt.Color(4278198536L);
    private static final long color44 = ColorKt.Color(4284997245L);
    private static final long color45 = ColorKt.Color(4278218283L);
    private static final long color46 = ColorKt.Color(4287755496L);
    private static final long color47 = ColorKt.Color(4278198301L);
    private static final long color48 = ColorKt.Color(4284602829L);
    private static final long color49 = ColorKt.Color(4278210634L);
    private static final long color50 = ColorKt.Color(4292974627L);
    private static final long color51 = ColorKt.Color(4294967295L);
    private static final long color52 = ColorKt.Color(4294898125L);
    private static final long color53 = ColorKt.Color(4286205440L);
    private static final long color54 = ColorKt.Color(4282866636L);
    private static final long color55 = ColorKt.Color(4294967295L);
    private static final long color56 = ColorKt.Color(4292862207L);
    private static final long color57 = ColorKt.Color(4283195865L);

    /**
     * The constructor is private and empty, so INSTANCE is the only object of this class. The
     * getters are instance methods, so Java callers write ThemeColors.INSTANCE.getColor54(), while
     * Kotlin callers can read the same values as properties of the object.
     */
    private ThemeColors() {
    }

    /**
     * Getters are final and follow no numeric order, so a caller picks a colour only by the number
     * in the getter's name. Each getter does nothing beyond one static field read, so calling it
     * even inside a Compose function that recomposes often costs no allocation.
     */
    public final long getColor54() {
        return color54;
    }

    public final long getColor56() {
        return color56;
    }

    /**
     * color25 shares its argument with color36 and color39, neither of which has a getter. That
     * makes getColor25 the only getter returning that value.
     */
    public final long getColor25() {
        return color25;
    }

    public final long getColor5() {
        return color5;
    }

    public final long getColor7() {
        return color7;
    }

    public final long getColor19() {
        return color19;
    }

    public final long getColor30() {
        return color30;
    }

    public final long getColor33() {
        return color33;
    }

    public final long getColor34() {
        return color34;
    }

    /**
     * This returns the same number as getColor24, because both fields are built from one argument.
     * Code that compares the two, or uses one in place of the other, stays correct only while both
     * initialisers keep that argument.
     */
    public final long getColor35() {
        return color35;
    }

    public final long getColor32() {
        return color32;
    }

    public final long getColor31() {
        return color31;
    }

    public final long getColor29() {
        return color29;
    }

    public final long getColor37() {
        return color37;
    }

    /**
     * color21 shares its argument with color38, which has no getter, so getColor21 alone returns
     * that value.
     */
    public final long getColor21() {
        return color21;
    }

    public final long getColor9() {
        return color9;
    }

    public final long getColor11() {
        return color11;
    }

    public final long getColor17() {
        return color17;
    }

    public final long getColor13() {
        return color13;
    }

    public final long getColor15() {
        return color15;
    }

    public final long getColor27() {
        return color27;
    }

    public final long getColor28() {
        return color28;
    }

    public final long getColor26() {
        return color26;
    }

    public final long getColor18() {
        return color18;
    }

    public final long getColor14() {
        return color14;
    }

    public final long getColor16() {
        return color16;
    }

    public final long getColor2() {
        return color2;
    }

    public final long getColor4() {
        return color4;
    }

    public final long getColor51() {
        return color51;
    }

    public final long getColor53() {
        return color53;
    }

    public final long getColor55() {
        return color55;
    }

    public final long getColor57() {
        return color57;
    }

    public final long getColor6() {
        return color6;
    }

    public final long getColor8() {
        return color8;
    }

    public final long getColor20() {
        return color20;
    }

    public final long getColor22() {
        return color22;
    }

    public final long getColor10() {
        return color10;
    }

    public final long getColor12() {
        return color12;
    }

    public final long getColor23() {
        return color23;
    }

    public final long getColor24() {
        return color24;
    }

    public final long getColor1() {
        return color1;
    }

    public final long getColor3() {
        return color3;
    }

    /**
     * This is the last getter in the class. A new getter for a field that has none takes this same
     * one-line form and needs no other change, since the field is already initialised.
     */
    public final long getColor50() {
        return color50;
    }
}
