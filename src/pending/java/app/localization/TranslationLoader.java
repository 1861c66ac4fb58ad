package app.localization;

import coroutines.TaskScope;

import cache.TranslationCache;

import java.util.Locale;

/**
 * Loads default and localized text into two separate caches, each tied to the given locale and
 * task scope.
 */
public interface TranslationLoader {
    void loadDefaults(Locale locale, TaskScope coroutineScope);

    void loadTranslations(Locale locale, String key, TaskScope coroutineScope);

    TranslationCache getDefaultCache();

    TranslationCache getTranslationCache();
}
