/*
 * Contract combining LifecycleViewModel and StatusProvider with one added accessor for
 * EnvironmentSettings.
 */
package app.config;

import app.env.EnvironmentSettings;
import app.payment5.StatusProvider;
import app.viewmodel2.LifecycleViewModel;

public interface SettingsSource extends LifecycleViewModel, StatusProvider {
    EnvironmentSettings getSettings();
}
