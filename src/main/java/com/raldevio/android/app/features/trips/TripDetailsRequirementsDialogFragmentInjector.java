/*
 * One static setter assigns the UrlNavigator to the fragment's customTabsManager field, replacing
 * any earlier value.
 */
package com.raldevio.android.app.features.trips;

import com.raldevio.android.app.managers.UrlNavigator;

public abstract class TripDetailsRequirementsDialogFragmentInjector
{
    public static void injectManager(TripDetailsRequirementsDialogFragment fragment, UrlNavigator customTabsManager)
    {
        fragment.customTabsManager = customTabsManager;
    }
}
