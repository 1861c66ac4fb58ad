/*
 * Holds integer resource ids for four buttons in mutable static fields.
 */
package screenres;

public abstract class ButtonIds {

    public static int primaryButton = 2131362242;

    public static int secondaryButton = 2131362656;

    public static int closeButton = 2131362859;

    public static int footerButton = 2131362926;

}
