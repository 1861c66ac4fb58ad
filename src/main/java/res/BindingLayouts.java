/*
 * Static fields holding the two layout ids from resources.R, set when the class loads.
 */
package res;

import resources.R;

/** Layout ids of the SDK's pay button and switch bindings. */
public abstract class BindingLayouts {
    public static int payButtonLayout = R.layout.pay_button_layout;
    public static int switchLayout = R.layout.switch_layout;
}
