package app.resources2;

/**
 * Integer ids for drawables, one static field each. The fields are not final, so code anywhere can
 * reassign them, and every later lookup would then use the new value. Values ascend from drawable1
 * to drawable56 with irregular gaps, so a number cannot be derived from its neighbour by adding
 * one. A value is only meaningful when passed to the lookup it was issued for; the ints mean
 * nothing on their own, and their order carries no meaning either.
 */
public abstract class DrawableIds {
    public static int drawable1 = 2131230867;
    public static int drawable2 = 2131230868;
    public static int drawable3 = 2131230870;
    public static int drawable4 = 2131230888;
    public static int drawable5 = 2131230893;
    public static int drawable6 = 2131230894;
    public static int drawable7 = 2131230935;
    public static int drawable8 = 2131230936;
    public static int drawable9 = 2131230937;
    public static int drawable10 = 2131230938;
    public static int drawable11 = 2131230939;
    public static int drawable12 = 2131230940;
    public static int drawable13 = 2131230941;
    public static int drawable14 = 2131230965;
    public static int drawable15 = 2131230966;
    public static int drawable16 = 2131230970;
    public static int drawable17 = 2131230975;
    public static int drawable18 = 2131230985;
    public static int drawable19 = 2131230986;
    public static int drawable20 = 2131230987;
    public static int drawable21 = 2131230988;
    public static int drawable22 = 2131231010;
    public static int drawable23 = 2131231016;
    public static int drawable24 = 2131231024;
    public static int drawable25 = 2131231036;
    public static int drawable26 = 2131231037;
    public static int drawable27 = 2131231038;
    public static int drawable28 = 2131231039;
    public static int drawable29 = 2131231042;
    public static int drawable30 = 2131231044;
    public static int drawable31 = 2131231045;
    public static int drawable32 = 2131231046;
    public static int drawable33 = 2131231048;
    public static int drawable34 = 2131231049;
    public static int drawable35 = 2131231050;
    public static int drawable36 = 2131231065;
    public static int drawable37 = 2131231076;
    public static int drawable38 = 2131231077;
    public static int drawable39 = 2131231078;
    public static int drawable40 = 2131231097;
    public static int drawable41 = 2131231100;
    public static int drawable42 = 2131231116;
    public static int drawable43 = 2131231117;
    public static int drawable44 = 2131231118;
    public static int drawable45 = 2131231119;
    public static int drawable46 = 2131231120;
    public static int drawable47 = 2131231129;
    public static int drawable48 = 2131231130;
    public static int drawable49 = 2131231143;
    public static int drawable50 = 2131231149;
    public static int drawable51 = 2131231174;
    public static int drawable52 = 2131231175;
    public static int drawable53 = 2131231181;
    public static int drawable54 = 2131231184;
    public static int drawable55 = 2131231187;
    public static int drawable56 = 2131231191;
    public static int alternateTooltipImage = R.drawable.alternate_tooltip_image;
    public static int cancelledStatusIcon = R.drawable.cancelled_status_icon;
    public static int cardCameraIcon = R.drawable.card_camera_icon;
    public static int cartesBancairesIcon = R.drawable.cartes_bancaires_icon;
    public static int chevron_down_24 = R.drawable.chevron_down_24;
    public static int cvvTooltipImage = R.drawable.cvv_tooltip_image;
    public static int defaultCardIcon = R.drawable.default_card_icon;
    public static int defaultCardLogo = R.drawable.default_card_logo;
    public static int done_icon = R.drawable.done_icon;
    public static int error_icon = R.drawable.error_icon;
    public static int expandArrowIcon = R.drawable.expand_arrow_icon;
    public static int ic_check = R.drawable.ic_check;
    public static int ic_close = R.drawable.ic_close;
    public static int ic_copy = R.drawable.ic_copy;
    public static int ic_download = R.drawable.ic_download;
    public static int ic_error_banner = R.drawable.ic_error_banner;
    public static int icon_adelante = R.drawable.icon_adelante;
    public static int internal_error_icon = R.drawable.internal_error_icon;
    public static int paymentExpired = R.drawable.payment_expired;
    public static int paymentInternalError = R.drawable.payment_internal_error;
    public static int paymentMethodIcon = R.drawable.payment_method_icon;
    public static int paymentPending = R.drawable.payment_pending;
    public static int paymentSuccess = R.drawable.payment_success;
    public static int pending_icon = R.drawable.pending_icon;
    public static int statusErrorIcon = R.drawable.status_error_icon;
    public static int statusWarningIcon = R.drawable.status_warning_icon;
    public static int tooltipIcon = R.drawable.tooltip_icon;
    public static int warning_icon = R.drawable.warning_icon;
}
