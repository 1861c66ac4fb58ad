/*
 * Gives each action component a builder of action settings, preset with the same environment and
 * client key that go to the base component.
 */
package app.action

import app.config.ActionConfiguration
import app.viewmodel.BaseComponent
import com.adyen.checkout.core.Environment
import java.util.Locale

abstract class BaseActionComponent(
    locale: Locale?,
    environment: Environment,
    clientKey: String
) : BaseComponent(locale, environment, clientKey) {

    protected val actionConfiguration: ActionConfiguration.Builder =
        ActionConfiguration.Builder(environment, clientKey).apply {
            // A null locale leaves the builder's locale unset.
            locale?.let { setLocale(it) }
        }
}
