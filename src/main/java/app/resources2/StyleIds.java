/*
 * Exposes style identifiers as public static int fields: eleven numeric literals, style1 to
 * style11, then eleven named fields copied from R.style. None is final, so a reassignment anywhere
 * changes the value for all later readers.
 */
package app.resources2;

public abstract class StyleIds {
    public static int style1 = 2132083839;
    public static int style2 = 2132083852;
    public static int style3 = 2132083855;
    public static int style4 = 2132083856;
    public static int style5 = 2132083858;
    public static int style6 = 2132083859;
    public static int style7 = 2132083864;
    public static int style8 = 2132083865;
    public static int style9 = 2132083866;
    public static int style10 = 2132083983;
    public static int style11 = 2132084561;
    /**
     * These eleven read their values from R.style rather than a fixed literal. Names vary in case
     * between field and entry, so BOLD_STYLE_ID maps to bold_style_id and checkoutTheme to
     * checkout_theme.
     */
    public static int BOLD_STYLE_ID = R.style.bold_style_id;
    public static int PAYMENT_INSTRUCTIONS_EXPIRY_TEXT_STYLE_ID = R.style.payment_instructions_expiry_text_style_id;
    public static int checkoutTheme = R.style.checkout_theme;
    public static int paymentTitleName = R.style.payment_title_name;
    public static int paymentTitlePrefix = R.style.payment_title_prefix;
    public static int resendTimer = R.style.resend_timer;
    public static int sdkTheme = R.style.sdk_theme;
    public static int timerLabel = R.style.timer_label;
    public static int timerValue = R.style.timer_value;
    public static int titleBrandAppearance = R.style.title_brand_appearance;
    public static int titlePrefixAppearance = R.style.title_prefix_appearance;
}
