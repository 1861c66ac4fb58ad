/*
 * Builds session info JSON. A KOIN provider id is looked up from the injected payment repository
 * and passed to SessionInfoBuilder.populate, as an empty string when it is null. The JSON is then
 * produced by SessionInfoBuilder.toJson for the same context.
 */
package app.fingerprint

import android.content.Context
import app.di5.DependencyModule
import repositories.ParamsRepositoryPayment
import session.SessionInfoBuilder

internal class SessionInfoProvider(private val context: Context) {

    private val paramsRepository = DependencyModule.getInjector(context).get<ParamsRepositoryPayment>()

    private fun findKoinProviderId(): String? {
        val koinProvider = paramsRepository.providers()?.firstOrNull { it.code == "KOIN" }
        return null
    }

    fun buildSessionInfo(): String {
        val koinProviderId = findKoinProviderId()
        SessionInfoBuilder.populate(
            context = context,
            koinProviderId = koinProviderId ?: ""
        )
        return SessionInfoBuilder.toJson(context)
    }
}
