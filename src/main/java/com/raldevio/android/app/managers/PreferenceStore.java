/*
 * Declares reading strings by key, saving a string, and formatting a value from an int step and a
 * content language.
 */
package com.raldevio.android.app.managers;

public interface PreferenceStore {

    String formatValue(int step, String contentLanguage);

    String read(String key);

    void save(String saved);

}
