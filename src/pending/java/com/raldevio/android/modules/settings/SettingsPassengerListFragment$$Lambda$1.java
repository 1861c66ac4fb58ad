/*
 * Dialog click listener that forwards a click to the static
 * SettingsPassengerListFragment.onPassengerDeleteConfirmed. It also passes the fragment and the
 * Passenger captured when the listener was made, so the handler knows which passenger the dialog
 * was shown for.
 */
package com.raldevio.android.modules.settings;

import android.content.DialogInterface;

import com.raldevio.android.core.napi.model.Passenger;

import java.lang.invoke.LambdaForm$Hidden;

import com.raldevio.android.modules.settings.SettingsPassengerListFragment;

public final class SettingsPassengerListFragment$$Lambda$1 implements DialogInterface.OnClickListener {
    private final SettingsPassengerListFragment arg$1;
    /**
     * This is fixed at construction, so each listener always refers to one passenger; a dialog for
     * another passenger needs a new listener from lambdaFactory$.
     */
    private final Passenger arg$2;

    private SettingsPassengerListFragment$$Lambda$1(SettingsPassengerListFragment settingsPassengerListFragment, Passenger passenger) {
        this.arg$1 = settingsPassengerListFragment;
        this.arg$2 = passenger;
    }

    private static DialogInterface.OnClickListener get$Lambda(SettingsPassengerListFragment settingsPassengerListFragment, Passenger passenger) {
        return new SettingsPassengerListFragment$$Lambda$1(settingsPassengerListFragment, passenger);
    }

    public static DialogInterface.OnClickListener lambdaFactory$(SettingsPassengerListFragment settingsPassengerListFragment, Passenger passenger) {
        return new SettingsPassengerListFragment$$Lambda$1(settingsPassengerListFragment, passenger);
    }

    @Override
    @LambdaForm$Hidden
    public void onClick(DialogInterface dialogInterface, int i) {
        SettingsPassengerListFragment.onPassengerDeleteConfirmed(this.arg$1, this.arg$2, dialogInterface, i);
    }
}
