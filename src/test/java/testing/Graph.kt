package testing

import android.os.Looper
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewmodel.CreationExtras
import app.di4.RaldevioBaseApplication
import app.di4.ViewModelComponentBase
import dagger.hilt.android.internal.builders.ActivityRetainedComponentBuilder
import dagger.hilt.android.internal.managers.SavedStateHandleHolder
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The program's own Hilt graph (W9.DaggerAppComponent) of the application Robolectric created from the manifest. */
object Graph {
    val app: Any get() = (RuntimeEnvironment.getApplication() as RaldevioBaseApplication).generatedComponent()

    /** A view model as the graph's ViewModelComponent builds it for a screen. */
    @Suppress("UNCHECKED_CAST")
    fun <T : ViewModel> viewModel(type: Class<T>, handle: SavedStateHandle = SavedStateHandle()): T {
        val graph = app
        val holder = SavedStateHandleHolder::class.java.getDeclaredConstructor(CreationExtras::class.java).apply { isAccessible = true }.newInstance(null)
        val retained = (made<ActivityRetainedComponentBuilder>("retainedComponentBuilder")).savedStateHandleHolder(holder).build()
        val component = Class.forName("W9.DaggerAppComponent\$ViewModelComponentImpl").declaredConstructors.single().apply { isAccessible = true }
            .newInstance(graph, retained, handle, fake<dagger.hilt.android.ViewModelLifecycle>()) as ViewModelComponentBase
        return (component.hiltViewModelMap[type] as jakarta.inject.Provider<*>).get() as T
    }

    /** The graph's scoped instance held in provider field [field] (the component's own shrunk name). */
    @Suppress("UNCHECKED_CAST")
    fun <T> scoped(field: String): T = (app.javaClass.getDeclaredField(field).apply { isAccessible = true }.get(app) as jakarta.inject.Provider<*>).get() as T

    /** Runs the main looper until [done]: the program's work runs on its own threads and posts back. */
    fun until(done: () -> Boolean) {
        repeat(500) {
            shadowOf(Looper.getMainLooper()).idle()
            if (done()) return
            Thread.sleep(20)
        }
    }

    /** What the graph's factory method [method] builds. */
    @Suppress("UNCHECKED_CAST")
    fun <T> made(method: String): T = app.javaClass.getDeclaredMethod(method).apply { isAccessible = true }.invoke(app) as T
}
