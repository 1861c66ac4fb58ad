/*
 * Single-method contract for setting up a component from an Android Context.
 */
package analytics.events;

import android.content.Context;

public interface Initializer {

    public void initialize(Context context);

}
