/*
 * connect suspends until a session is open and returns its controller.
 */
package ai.live

/** Opens a live voice session with the AI model (LiveSessionProviderImpl uses Firebase AI). */
interface LiveSessionProvider {
    suspend fun connect(config: LiveSessionConfig): LiveSessionController
}
