/*
 * Static setters that each write one dependency directly into a public field of a SearchFragment.
 * Each method sets one field, with no null checks and no required order between calls.
 */
package search.ui;

import application.ApplicationInterface;

import com.raldevio.android.app.features.search.SearchFragment;
import com.raldevio.voicesearch.MivoNixState;

import dagger.Lazy;

import app.logging.Logger;

import app.tracking2.TrackerDispatcher;

public abstract class SearchFragmentFieldInjector {
    /**
     * Stores the dagger Lazy itself rather than its value, so the dependency is only resolved when
     * the fragment calls get.
     */
    public static void injectAppFeatures(SearchFragment fragment, Lazy appFeatures) {
        fragment.appFeatures = appFeatures;
    }

    public static void injectPreferences(SearchFragment fragment, ApplicationInterface applicationInterface) {
        fragment.preferences = applicationInterface;
    }

    public static void injectLogger(SearchFragment fragment, Logger logger) {
        fragment.logger = logger;
    }

    public static void injectTracker(SearchFragment fragment, TrackerDispatcher trackerDispatcher) {
        fragment.tracker = trackerDispatcher;
    }

    /**
     * Sets the fragment's mivoNixLiveDataState field.
     */
    public static void injectMivoNixLiveDataState(SearchFragment fragment, MivoNixState mivoNixState) {
        fragment.mivoNixLiveDataState = mivoNixState;
    }
}
