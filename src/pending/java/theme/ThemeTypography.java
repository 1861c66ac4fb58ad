package theme;

import androidx.compose.ui.text.TextStyle;

import androidx.compose.material3.Typography;

import androidx.compose.ui.text.font.FontWeight;

import androidx.compose.ui.unit.TextUnitKt;

import fonts.AppFonts;

/**
 * Builds the app's type scale once, when the class loads. Every style uses the AppFonts family and
 * a size and line height in sp, both passed through TextUnitKt.getSp.
 */
public abstract class ThemeTypography {
    private static final Typography typography;

    static {
        AppFonts appFonts = AppFonts.INSTANCE;
        // The weight for each style comes from this companion. The three largest groups use b(),
        // the middle group uses a(), and the three Alt styles use d().
        FontWeight.Companion companion = FontWeight.Companion;
        // each style: font size and line height in sp, first three weight groups from the companion
        TextStyle style57x64 = new TextStyle(0L, TextUnitKt.getSp(57), companion.b(), null, null, appFonts.getFontFamily(), null, 0L, null, null, null, 0L, null, null, null, 0, 0, TextUnitKt.getSp(64), null, null, null, 0, 0, null, 16646105, null);
        TextStyle style45x52 = new TextStyle(0L, TextUnitKt.getSp(45), companion.b(), null, null, appFonts.getFontFamily(), null, 0L, null, null, null, 0L, null, null, null, 0, 0, TextUnitKt.getSp(52), null, null, null, 0, 0, null, 16646105, null);
        TextStyle style36x44 = new TextStyle(0L, TextUnitKt.getSp(36), companion.b(), null, null, appFonts.getFontFamily(), null, 0L, null, null, null, 0L, null, null, null, 0, 0, TextUnitKt.getSp(44), null, null, null, 0, 0, null, 16646105, null);
        TextStyle style32x24 = new TextStyle(0L, TextUnitKt.getSp(32), companion.b(), null, null, appFonts.getFontFamily(), null, 0L, null, null, null, 0L, null, null, null, 0, 0, TextUnitKt.getSp(24), null, null, null, 0, 0, null, 16646105, null);
        TextStyle style28x32 = new TextStyle(0L, TextUnitKt.getSp(28), companion.b(), null, null, appFonts.getFontFamily(), null, 0L, null, null, null, 0L, null, null, null, 0, 0, TextUnitKt.getSp(32), null, null, null, 0, 0, null, 16646105, null);
        TextStyle style24x28 = new TextStyle(0L, TextUnitKt.getSp(24), companion.b(), null, null, appFonts.getFontFamily(), null, 0L, null, null, null, 0L, null, null, null, 0, 0, TextUnitKt.getSp(28), null, null, null, 0, 0, null, 16646105, null);
        TextStyle style22x28 = new TextStyle(0L, TextUnitKt.getSp(22), companion.a(), null, null, appFonts.getFontFamily(), null, 0L, null, null, null, 0L, null, null, null, 0, 0, TextUnitKt.getSp(28), null, null, null, 0, 0, null, 16646105, null);
        TextStyle style16x20 = new TextStyle(0L, TextUnitKt.getSp(16), companion.a(), null, null, appFonts.getFontFamily(), null, 0L, null, null, null, 0L, null, null, null, 0, 0, TextUnitKt.getSp(20), null, null, null, 0, 0, null, 16646105, null);
        TextStyle style14x20 = new TextStyle(0L, TextUnitKt.getSp(14), companion.a(), null, null, appFonts.getFontFamily(), null, 0L, null, null, null, 0L, null, null, null, 0, 0, TextUnitKt.getSp(20), null, null, null, 0, 0, null, 16646105, null);
        TextStyle style14x18 = new TextStyle(0L, TextUnitKt.getSp(14), companion.a(), null, null, appFonts.getFontFamily(), null, 0L, null, null, null, 0L, null, null, null, 0, 0, TextUnitKt.getSp(18), null, null, null, 0, 0, null, 16646105, null);
        TextStyle style12x16 = new TextStyle(0L, TextUnitKt.getSp(12), companion.a(), null, null, appFonts.getFontFamily(), null, 0L, null, null, null, 0L, null, null, null, 0, 0, TextUnitKt.getSp(16), null, null, null, 0, 0, null, 16646105, null);
        TextStyle style11x16 = new TextStyle(0L, TextUnitKt.getSp(11), companion.a(), null, null, appFonts.getFontFamily(), null, 0L, null, null, null, 0L, null, null, null, 0, 0, TextUnitKt.getSp(16), null, null, null, 0, 0, null, 16646105, null);
        TextStyle style16x20Alt = new TextStyle(0L, TextUnitKt.getSp(16), companion.d(), null, null, appFonts.getFontFamily(), null, 0L, null, null, null, 0L, null, null, null, 0, 0, TextUnitKt.getSp(20), null, null, null, 0, 0, null, 16646105, null);
        TextStyle style14x18Alt = new TextStyle(0L, TextUnitKt.getSp(14), companion.d(), null, null, appFonts.getFontFamily(), null, 0L, null, null, null, 0L, null, null, null, 0, 0, TextUnitKt.getSp(18), null, null, null, 0, 0, null, 16646105, null);
        TextStyle style12x16Alt = new TextStyle(0L, TextUnitKt.getSp(12), companion.d(), null, null, appFonts.getFontFamily(), null, 0L, null, null, null, 0L, null, null, null, 0, 0, TextUnitKt.getSp(16), null, null, null, 0, 0, null, 16646105, null);
        // Typography takes its styles by position, and this order is not the order they are declared in.
        // The three Alt styles come before style14x18, style12x16 and style11x16. Reordering these
        // arguments swaps the roles of the styles with no compile error, because every argument
        // has the same type.
        typography = new Typography(style57x64, style45x52, style36x44, style32x24, style28x32, style24x28, style22x28, style16x20, style14x20, style16x20Alt, style14x18Alt, style12x16Alt, style14x18, style12x16, style11x16);
    }

    public static final Typography getTypography() {
        return typography;
    }
}
