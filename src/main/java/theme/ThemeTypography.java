package theme;

import androidx.compose.ui.text.TextStyle;

import androidx.compose.material3.Typography;

import androidx.compose.ui.text.font.FontWeight;

import androidx.compose.ui.unit.TextUnitKt;

import app.fonts.AppFonts;

import app.compose.ComposeJvm;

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
        TextStyle style57x64 = ComposeJvm.TextStyle(TextUnitKt.getSp(57), companion.getExtraBold(), appFonts.getFontFamily(), TextUnitKt.getSp(64));
        TextStyle style45x52 = ComposeJvm.TextStyle(TextUnitKt.getSp(45), companion.getExtraBold(), appFonts.getFontFamily(), TextUnitKt.getSp(52));
        TextStyle style36x44 = ComposeJvm.TextStyle(TextUnitKt.getSp(36), companion.getExtraBold(), appFonts.getFontFamily(), TextUnitKt.getSp(44));
        TextStyle style32x36 = ComposeJvm.TextStyle(TextUnitKt.getSp(32), companion.getExtraBold(), appFonts.getFontFamily(), TextUnitKt.getSp(36));
        TextStyle style28x32 = ComposeJvm.TextStyle(TextUnitKt.getSp(28), companion.getExtraBold(), appFonts.getFontFamily(), TextUnitKt.getSp(32));
        TextStyle style24x28 = ComposeJvm.TextStyle(TextUnitKt.getSp(24), companion.getExtraBold(), appFonts.getFontFamily(), TextUnitKt.getSp(28));
        TextStyle style22x28 = ComposeJvm.TextStyle(TextUnitKt.getSp(22), companion.getBold(), appFonts.getFontFamily(), TextUnitKt.getSp(28));
        TextStyle style16x20 = ComposeJvm.TextStyle(TextUnitKt.getSp(16), companion.getBold(), appFonts.getFontFamily(), TextUnitKt.getSp(20));
        TextStyle style14x20 = ComposeJvm.TextStyle(TextUnitKt.getSp(14), companion.getBold(), appFonts.getFontFamily(), TextUnitKt.getSp(20));
        TextStyle style14x18 = ComposeJvm.TextStyle(TextUnitKt.getSp(14), companion.getBold(), appFonts.getFontFamily(), TextUnitKt.getSp(18));
        TextStyle style12x16 = ComposeJvm.TextStyle(TextUnitKt.getSp(12), companion.getBold(), appFonts.getFontFamily(), TextUnitKt.getSp(16));
        TextStyle style11x16 = ComposeJvm.TextStyle(TextUnitKt.getSp(11), companion.getBold(), appFonts.getFontFamily(), TextUnitKt.getSp(16));
        TextStyle style16x20Alt = ComposeJvm.TextStyle(TextUnitKt.getSp(16), companion.getNormal(), appFonts.getFontFamily(), TextUnitKt.getSp(20));
        TextStyle style14x18Alt = ComposeJvm.TextStyle(TextUnitKt.getSp(14), companion.getNormal(), appFonts.getFontFamily(), TextUnitKt.getSp(18));
        TextStyle style12x16Alt = ComposeJvm.TextStyle(TextUnitKt.getSp(12), companion.getNormal(), appFonts.getFontFamily(), TextUnitKt.getSp(16));
        // Typography takes its styles by position, and this order is not the order they are declared in.
        // The three Alt styles come before style14x18, style12x16 and style11x16. Reordering these
        // arguments swaps the roles of the styles with no compile error, because every argument
        // has the same type.
        typography = new Typography(style57x64, style45x52, style36x44, style32x36, style28x32, style24x28, style22x28, style16x20, style14x20, style16x20Alt, style14x18Alt, style12x16Alt, style14x18, style12x16, style11x16);
    }

    public static final Typography getTypography() {
        return typography;
    }
}
