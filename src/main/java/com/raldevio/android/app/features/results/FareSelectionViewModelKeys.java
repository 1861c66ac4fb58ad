/*
 * Holds a reassignable static string with a view model's full class name.
 */
package com.raldevio.android.app.features.results;

public abstract class FareSelectionViewModelKeys {
    public static String viewModelClassName = "com.raldevio.android.app.features.results.ClassFareSelectionViewModel";
}
