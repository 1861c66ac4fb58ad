/*
 * Holds the SDK's API key, derived environment and configuration. init builds one client and saves
 * it with DependencyModule; getInstance reads that client back through the injector.
 */
package app.sdk

import android.content.Context
import app.di5.DependencyModule
import app.config.Environment

class SdkClient(
    private val appContext: Context,
    val apiKey: String,
    val environment: Environment,
    val config: SdkConfig
) {

    companion object {

        fun getInstance(context: Context): SdkClient {
            return DependencyModule.getInjector(context).get<SdkClient>()
        }

        fun init(applicationContext: Context, apiKey: String, config: SdkConfig) {
            // isBlank also covers the empty case, so any blank key returns here without building
            // or saving a client.
            if (apiKey.isEmpty() || apiKey.isBlank()) {
                return
            }

            val client = SdkClient(applicationContext, apiKey, parseEnvironment(apiKey), config)
            DependencyModule.save(applicationContext, client)
        }

        // The API key prefix selects the target environment.
        private fun parseEnvironment(apiKey: String): Environment {
            // Prefix matching ignores case, so "sandbox_abc" selects sandbox; a key with no known
            // prefix gets Environment.none.
            val env = when {
                apiKey.startsWith("DEV_", true) -> Environment.develop
                apiKey.startsWith("SANDBOX_", true) -> Environment.sandbox
                apiKey.startsWith("PROD_", true) -> Environment.production
                apiKey.startsWith("STAGING_", true) -> Environment.staging
                else -> Environment.none
            }
            return env
        }
    }
}
