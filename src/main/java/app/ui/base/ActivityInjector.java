/*
 * One-method injection contract for the main activity's injected fields.
 */
package app.ui.base;

import com.raldevio.android.app.MainActivity;

/**
 * Lets the activity component fill in the fields of MainActivity.
 */
public interface ActivityInjector {
    void injectMainActivity(MainActivity activity);
}
