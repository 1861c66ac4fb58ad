/*
 * Copies two view ids from resources.R into static fields that are set when the class loads.
 */
package res;

import resources.R;

/** View ids of the SDK's pay button and switch bindings. */
public abstract class BindingIds {
    public static int payButton = R.id.pay_button;
    public static int toggleSwitch = R.id.toggle_switch;
}
