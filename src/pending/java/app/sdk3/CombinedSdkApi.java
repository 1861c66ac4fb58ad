package app.sdk3;

import app.viewmodel2.LifecycleViewModel;

import app.payment5.StatusProvider;

/**
 * API combinée (ViewModel + StatusProvider)
 */
public interface CombinedSdkApi extends LifecycleViewModel, StatusProvider {
   // L'interface combine les capacités de LifecycleViewModel et StatusProvider
}
