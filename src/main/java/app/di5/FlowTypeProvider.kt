/*
 * Returns the shared ParamsSdkSettingsRepository.instance rather than building a new repository.
 */
package app.di5

import repository.ParamsSdkSettingsRepository

internal object FlowTypeProvider : () -> ParamsSdkSettingsRepository {

    override fun invoke(): ParamsSdkSettingsRepository {
        return ParamsSdkSettingsRepository.instance
    }
}
