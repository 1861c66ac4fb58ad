/*
 * Gathers Android string resource ids in public static int fields, numbered stringId01 to
 * stringId26 in listing order plus one unnumbered extra. Because the fields are not final, each is
 * filled from its R.string constant when the class initializes and can be reassigned by any caller
 * later.
 */
package app.resources;

public abstract class StringIds {
    /**
     * The number in a field name is only its position in this list and does not follow the
     * resource name, so check the right-hand side before reusing a field.
     */
    public static int stringId01 = R.string.AppWidgetManager_Stats_Help;
    public static int stringId02 = R.string.PhoneNumberVerificationFragment_Title;
    public static int stringId03 = R.string.PhoneNumberVerificationFragment_Send_Message_Title;
    public static int stringId04 = R.string.PhoneNumberVerificationFragment_Siginin_Title;
    public static int stringId05 = R.string.CreateOrConnectByFacebook;
    public static int stringId06 = R.string.ByCreatingAccountYouAccept;
    public static int stringId07 = R.string.LoginFragment_Title;
    public static int stringId08 = R.string.DialogFragment_Send_Premium_Ticket;
    public static int stringId09 = R.string.SendAnSMS_Help;
    public static int stringId10 = R.string.MessageSent;
    public static int stringId11 = R.string.SMSSending;
    public static int stringId12 = R.string.SettingsFragment_Support;
    public static int stringId13 = R.string.PhoneNumberVerificationFragment_Title_Back;
    public static int stringId14 = R.string.NoDataTransfer;
    public static int stringId15 = R.string.Error_Internal_Unparseable_FB;
    public static int stringId16 = R.string.TransferSet;
    public static int stringId17 = R.string.TransferUnset;
    public static int stringId18 = R.string.TransferSetFailure;
    public static int stringId19 = R.string.TransferUnsetFailure;
    public static int stringId20 = R.string.Error_Internal_User_Id_Null;
    public static int stringId21 = R.string.Error_External;
    public static int stringId22 = R.string.LoginFragment_Button_FB_Logout;
    public static int stringId23 = R.string.GenericPage_Disconnect;
    public static int stringId24 = R.string.Help_Email_Subject;
    public static int stringId25 = R.string.Generic_Send;
    public static int stringId26 = R.string.Error_Internal_Too_Many_Request;
    /**
     * stringIdExtra sits outside the numbered run, so code that walks stringId01 through
     * stringId26 will not reach it.
     */
    public static int stringIdExtra = R.string.DEBUG_MODE;
}
