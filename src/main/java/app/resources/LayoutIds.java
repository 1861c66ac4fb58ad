/*
 * Copies Android layout resource ids into public static int fields so other code can read them
 * through one class. The fields are not final: each gets its R.layout value when the class
 * initializes, and any code may overwrite it later, after which readers see the new value instead
 * of the R constant.
 */
package app.resources;

public abstract class LayoutIds {
    /**
     * layoutId01 to layoutId16 are numbered in listing order, not by resource name, so read the
     * right-hand side to learn which layout a field points to.
     */
    public static int layoutId01 = R.layout.Dashboard_WiFi_signal;
    public static int layoutId02 = R.layout.Dashboard_Flow_Stats;
    public static int layoutId03 = R.layout.SignUpFragment_3FieldsPhone;
    public static int layoutId04 = R.layout.SignUpFragment_3FieldsPhone_Send_Message;
    public static int layoutId05 = R.layout.SignUpFragment_FacebookOrAccount;
    public static int layoutId06 = R.layout.SignUpFragment_FacebookOrCreateAccount;
    public static int layoutId07 = R.layout.SignUpFragment_NoCreateAccountDetails;
    public static int layoutId08 = R.layout.SignUpFragment_NoPhoneNumberDetail;
    public static int layoutId09 = R.layout.SignUpFragment_Phone_Number_Confirmation_Code;
    public static int layoutId10 = R.layout.SignUpFragment_Landing_Page;
    public static int layoutId11 = R.layout.SignUpFragment_Create_Account_Top_Layout;
    public static int layoutId12 = R.layout.Main_Activity;
    public static int layoutId13 = R.layout.Settings_Privacy_Support;
    public static int layoutId14 = R.layout.Settings_Account;
    public static int layoutId15 = R.layout.Settings_Bug_Correction_Ticket;
    public static int layoutId16 = R.layout.Settings_WiFi;
    /**
     * From here on, fields are named after their layouts, except textPair and toolbarList, whose
     * resources carry a binding_ prefix.
     */
    public static int buttonsList = R.layout.buttons_list;
    public static int frame = R.layout.frame;
    public static int imageListText = R.layout.image_list_text;
    public static int imagePair = R.layout.image_pair;
    public static int progressToolbar = R.layout.progress_toolbar;
    public static int text = R.layout.text;
    public static int textPair = R.layout.binding_text_pair;
    public static int toolbarButton = R.layout.toolbar_button;
    public static int toolbarButtonsIncluded = R.layout.toolbar_buttons_included;
    public static int toolbarComponent = R.layout.toolbar_component;
    public static int toolbarComponentProgress = R.layout.toolbar_component_progress;
    public static int toolbarForm = R.layout.toolbar_form;
    public static int toolbarList = R.layout.binding_toolbar_list;
    public static int toolbarProgress = R.layout.toolbar_progress;
}
