package testing

import com.google.firebase.FirebaseApp
import localapi.LocalApiServer
import org.robolectric.shadows.ShadowLooper

/**
 * For tests run in the program's own application (the manifest's): its API is the local stand-in, and Firebase's
 * named apps go after each test, as Robolectric keeps statics between tests where a device starts the application once.
 */
object ProgramApp {
    fun useLocalApi() {
        reset()
        System.setProperty("raldevio.api.url", "http://127.0.0.1:${LocalApiServer.start(0)}/")
    }

    fun reset() = FirebaseApp.clearInstancesForTest()
}

/** Waits for background work and what it posts to the main thread, until [read] gives a value. */
fun <T : Any> await(read: () -> T?): T {
    repeat(400) {
        ShadowLooper.idleMainLooper()
        read()?.let { return it }
        Thread.sleep(25)
    }
    throw AssertionError("nothing arrived")
}
