package app.di5

import android.annotation.SuppressLint
import android.content.Context
import datasource.FontRemoteDataSource
import analytics.events.EventUploader
import analytics.events.EventsRepository
import analytics.events.Initializer
import events.OcrViewModel
import analytics.events.SdkCoroutineScope
import fontloader.DefaultFontLoader
import app.font.FontLoader
import local.FontLocalDataSource
import app.fonts.DynamicFonts
import settings.EnrollmentUseCase
import settings.SettingsGateway
import settings.SettingsProvider
import settings.UpdateSettingUseCase

@SuppressLint("StaticFieldLeak")
abstract class DependencyModule {

    companion object {
        /**
         * Static holder; the Context reached through it lives as long as the process, hence the
         * lint suppression.
         */
        private var container: ServiceRegistry2? = null

        // Looks up an instance first, then a creator (whose result is cached), then a factory.
        private inline fun <reified T: Any> resolve(ctx: Context): T =
            getInjector(ctx).run {
                // Keys are the requested type's class name, so a registration must use the exact
                // type callers ask for; an implementation registered under an interface key is
                // found only by that interface.
                val key = T::class.java.name
                when {
                    // An instance entry always wins: once a creator has run, its result shadows
                    // the creator, so later lookups never call it again.
                    instances.containsKey(key) -> instances[key] as T
                    creators.containsKey(key) -> {
                        // The null check guards a key mapped to null; containsKey alone would let
                        // a null creator through.
                        val creator = creators[key] ?: throw Exception("Creator not found for $key")
                        val instance = creator()
                        instances.put(key, instance)
                        instance as T
                    }
                    factories.containsKey(key) -> {
                        val factory = factories[key] ?: throw Exception("Factory not found for $key")
                        // Factories are never cached, so every resolve returns a fresh object and
                        // rebuilds its own dependencies.
                        factory() as T
                    }
                    else -> throw Exception("Object not injected ${T::class.java.canonicalName}")
                }
            }


        private fun registerDependencies(context: Context) {

            // One DynamicFonts object is shared by everyone who resolves it, unlike the
            // factory-built types below.
            val dynamicFonts = DynamicFonts()

            // Fonts
            getInjector(context).instances.put(
                DynamicFonts::class.java.name,
                dynamicFonts
            )

            // Settings
            getInjector(context).factories.put(
                UpdateSettingUseCase::class.java.name,
                { UpdateSettingUseCase(resolve(context)) }
            )

            getInjector(context).factories.put(
                SettingsProvider::class.java.name,
                { SettingsProvider(resolve(context)) }
            )

            getInjector(context).factories.put(
                SettingsGateway::class.java.name,
                { SettingsGateway(resolve(context)) }
            )

            // Events

            getInjector(context).factories.put(
                EventsRepository::class.java.name,
                { EventUploader(resolve(context)) }
            )

            // Each resolve here is inferred from the constructor's parameter types, and only
            // throws at call time if that type was never registered.
            getInjector(context).factories.put(
                Initializer::class.java.name,
                { OcrViewModel(resolve(context), resolve(context), SdkCoroutineScope.getScope()) }
            )

            getInjector(context).factories.put(
                EnrollmentUseCase::class.java.name,
                { EnrollmentUseCase(resolve(context)) }
            )

            // Font data sources

            getInjector(context).factories.put(
                FontRemoteDataSource::class.java.name,
                { FontRemoteDataSource() }
            )

            getInjector(context).factories.put(
                FontLocalDataSource::class.java.name,
                { FontLocalDataSource() }
            )

            getInjector(context).factories.put(
                FontLoader::class.java.name,
                { DefaultFontLoader(resolve(context),  resolve(context), resolve(context))}
            )
        }
    }
}
