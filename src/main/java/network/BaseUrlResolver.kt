package network

import app.config.Environment

/** The SDK API's base URL for the environment an API key selects; unknown ones use staging. */
object BaseUrlResolver {
    fun resolve(environment: Environment): String {
        val domain = when (environment) {
            Environment.develop -> "dev.api.example"
            Environment.sandbox -> "sandbox.api.example"
            Environment.production -> "prod.api.example"
            else -> "staging.api.example"
        }
        // A setting may name another server (as the app's own API does).
        return System.getProperty("raldevio.api.url", "https://$domain/")
    }
}
