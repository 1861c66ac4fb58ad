/*
 * Declares a single yes-or-no validity check on a string.
 */
package com.raldevio.android.app.managers;

public interface UrlValidator {
    boolean isValid(String validated);
}
