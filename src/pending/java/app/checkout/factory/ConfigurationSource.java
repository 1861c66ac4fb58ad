/*
 * Combines the LifecycleViewModel and StatusProvider contracts into one type, adding no members of
 * its own.
 */
package app.checkout.factory;

import app.viewmodel2.LifecycleViewModel;

import app.payment5.StatusProvider;

public interface ConfigurationSource extends LifecycleViewModel, StatusProvider {}
