/*
 * Contract for loading translations for a Locale within a caller-supplied CoroutineScope. The
 * defaults load takes only the locale, and the translations load also takes a string key. Two
 * getters expose separate caches for defaults and translations.
 */
package app.localization;

import kotlinx.coroutines.CoroutineScope;

import cache.TranslationCache;

import java.util.Locale;

public interface TranslationLoader {
    void loadDefaults(Locale locale, CoroutineScope coroutineScope);

    void loadTranslations(Locale locale, String key, CoroutineScope coroutineScope);

    TranslationCache getDefaultCache();

    TranslationCache getTranslationCache();
}
