/*
 * Exposes layout identifiers as public static int fields: seventeen numeric literals, layout1 to
 * layout17, then eight named fields copied from R.layout. Every field is non-final and can be
 * reassigned by any code.
 */
package app.resources2;

public abstract class LayoutIds {
    public static int layout1 = 2131558448;
    public static int layout2 = 2131558475;
    public static int layout3 = 2131558495;
    public static int layout4 = 2131558499;
    public static int layout5 = 2131558500;
    public static int layout6 = 2131558520;
    public static int layout7 = 2131558557;
    public static int layout8 = 2131558586;
    public static int layout9 = 2131558587;
    public static int layout10 = 2131558653;
    public static int layout11 = 2131558680;
    public static int layout12 = 2131558681;
    public static int layout13 = 2131558682;
    public static int layout14 = 2131558683;
    public static int layout15 = 2131558692;
    public static int layout16 = 2131558705;
    public static int layout17 = 2131558707;
    /**
     * Unlike layout1 to layout17, these eight follow whatever R.layout holds. Field names differ
     * in form from their entries, for example CODI_LAYOUT_ID maps to codi_layout_id.
     */
    public static int CODI_LAYOUT_ID = R.layout.codi_layout_id;
    public static int PAYMENT_INSTRUCTIONS_LAYOUT_ID = R.layout.payment_instructions_layout_id;
    public static int instruction_item = R.layout.instruction_item;
    /**
     * Camel-case field names here map to snake-case R entries, so messageNotification reads
     * R.layout.message_notification; search by the R name when tracing a layout.
     */
    public static int messageNotification = R.layout.message_notification;
    public static int otp_screen = R.layout.otp_screen;
    public static int paymentAppNotInstalled = R.layout.payment_app_not_installed;
    public static int pixPaymentScreen = R.layout.pix_payment_screen;
    public static int view_yuno_copied_toast = R.layout.view_yuno_copied_toast;
}
