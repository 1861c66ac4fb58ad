package theme;

import W0.d1_2;

import Y.G6_2;

import a1.D_2;

import i1.w_2;

import fonts.AppFonts;

/**
 * Builds the app's type scale once, when the class loads. Every style uses the AppFonts family and
 * a size and line height in sp, both passed through w_2.g.
 */
public abstract class ThemeTypography {
    private static final G6_2 typography;

    static {
        AppFonts appFonts = AppFonts.INSTANCE;
        // The weight for each style comes from this companion. The three largest groups use b(),
        // the middle group uses a(), and the three Alt styles use d().
        D_2.a_2 companion = D_2.b;
        // each style: font size and line height in sp, first three weight groups from the companion
        d1_2 style57x64 = new d1_2(0L, w_2.g(57), companion.b(), null, null, appFonts.getFontFamily(), null, 0L, null, null, null, 0L, null, null, null, 0, 0, w_2.g(64), null, null, null, 0, 0, null, 16646105, null);
        d1_2 style45x52 = new d1_2(0L, w_2.g(45), companion.b(), null, null, appFonts.getFontFamily(), null, 0L, null, null, null, 0L, null, null, null, 0, 0, w_2.g(52), null, null, null, 0, 0, null, 16646105, null);
        d1_2 style36x44 = new d1_2(0L, w_2.g(36), companion.b(), null, null, appFonts.getFontFamily(), null, 0L, null, null, null, 0L, null, null, null, 0, 0, w_2.g(44), null, null, null, 0, 0, null, 16646105, null);
        d1_2 style32x24 = new d1_2(0L, w_2.g(32), companion.b(), null, null, appFonts.getFontFamily(), null, 0L, null, null, null, 0L, null, null, null, 0, 0, w_2.g(24), null, null, null, 0, 0, null, 16646105, null);
        d1_2 style28x32 = new d1_2(0L, w_2.g(28), companion.b(), null, null, appFonts.getFontFamily(), null, 0L, null, null, null, 0L, null, null, null, 0, 0, w_2.g(32), null, null, null, 0, 0, null, 16646105, null);
        d1_2 style24x28 = new d1_2(0L, w_2.g(24), companion.b(), null, null, appFonts.getFontFamily(), null, 0L, null, null, null, 0L, null, null, null, 0, 0, w_2.g(28), null, null, null, 0, 0, null, 16646105, null);
        d1_2 style22x28 = new d1_2(0L, w_2.g(22), companion.a(), null, null, appFonts.getFontFamily(), null, 0L, null, null, null, 0L, null, null, null, 0, 0, w_2.g(28), null, null, null, 0, 0, null, 16646105, null);
        d1_2 style16x20 = new d1_2(0L, w_2.g(16), companion.a(), null, null, appFonts.getFontFamily(), null, 0L, null, null, null, 0L, null, null, null, 0, 0, w_2.g(20), null, null, null, 0, 0, null, 16646105, null);
        d1_2 style14x20 = new d1_2(0L, w_2.g(14), companion.a(), null, null, appFonts.getFontFamily(), null, 0L, null, null, null, 0L, null, null, null, 0, 0, w_2.g(20), null, null, null, 0, 0, null, 16646105, null);
        d1_2 style14x18 = new d1_2(0L, w_2.g(14), companion.a(), null, null, appFonts.getFontFamily(), null, 0L, null, null, null, 0L, null, null, null, 0, 0, w_2.g(18), null, null, null, 0, 0, null, 16646105, null);
        d1_2 style12x16 = new d1_2(0L, w_2.g(12), companion.a(), null, null, appFonts.getFontFamily(), null, 0L, null, null, null, 0L, null, null, null, 0, 0, w_2.g(16), null, null, null, 0, 0, null, 16646105, null);
        d1_2 style11x16 = new d1_2(0L, w_2.g(11), companion.a(), null, null, appFonts.getFontFamily(), null, 0L, null, null, null, 0L, null, null, null, 0, 0, w_2.g(16), null, null, null, 0, 0, null, 16646105, null);
        d1_2 style16x20Alt = new d1_2(0L, w_2.g(16), companion.d(), null, null, appFonts.getFontFamily(), null, 0L, null, null, null, 0L, null, null, null, 0, 0, w_2.g(20), null, null, null, 0, 0, null, 16646105, null);
        d1_2 style14x18Alt = new d1_2(0L, w_2.g(14), companion.d(), null, null, appFonts.getFontFamily(), null, 0L, null, null, null, 0L, null, null, null, 0, 0, w_2.g(18), null, null, null, 0, 0, null, 16646105, null);
        d1_2 style12x16Alt = new d1_2(0L, w_2.g(12), companion.d(), null, null, appFonts.getFontFamily(), null, 0L, null, null, null, 0L, null, null, null, 0, 0, w_2.g(16), null, null, null, 0, 0, null, 16646105, null);
        // G6_2 takes its styles by position, and this order is not the order they are declared in.
        // The three Alt styles come before style14x18, style12x16 and style11x16. Reordering these
        // arguments swaps the roles of the styles with no compile error, because every argument
        // has the same type.
        typography = new G6_2(style57x64, style45x52, style36x44, style32x24, style28x32, style24x28, style22x28, style16x20, style14x20, style16x20Alt, style14x18Alt, style12x16Alt, style14x18, style12x16, style11x16);
    }

    public static final G6_2 getTypography() {
        return typography;
    }
}
