/*
 * Callback that receives an Android Intent through a single onIntent method.
 */
package app.viewmodel2;

import android.content.Intent;

public interface IntentReceiver {
    void onIntent(Intent intent);
}
