/*
 * Stores the same view model class name as FareSelectionViewModelKeys, also reassignable.
 */
package com.raldevio.android.app.features.results;

public abstract class FareSelectionViewModelNames {
    public static String viewModelClassName = "com.raldevio.android.app.features.results.ClassFareSelectionViewModel";
}
