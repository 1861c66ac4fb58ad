/*
 * Supplies a ConfigStore loaded from the given context on each call.
 */
package app.provider

import android.content.Context
import app.config.ConfigStore

class ServiceProvider {
    fun provide(context: Context): ConfigStore =
        ConfigStore.load(context)
}
