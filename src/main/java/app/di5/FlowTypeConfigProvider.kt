/*
 * Returns a newly constructed FlowType on every invocation.
 */
package app.di5

import repository.FlowType

internal object FlowTypeConfigProvider : () -> FlowType {

    override fun invoke(): FlowType {
        return FlowType()
    }
}
