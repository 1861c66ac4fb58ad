/*
 * Declares the injection entry point that MyTripsFragmentBase reaches by casting its component.
 */
package com.raldevio.android.app.features.trips;

public interface MyTripsFragmentComponent
{
    void injectMyTripsFragment(MyTripsFragment myTripsFragment);
}
