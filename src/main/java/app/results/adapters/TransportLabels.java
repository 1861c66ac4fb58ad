/*
 * Maps each of six TransportMode constants to a label resource id from ResourceIds; labelRes is
 * the public entry point and only delegates to mapLabelRes.
 */
package app.results.adapters;

import app.di4.ResourceIds;

import app.snackbar.TransportMode;

import kotlin.NoWhenBranchMatchedException;

/**
 * Maps a [TransportMode] to the corresponding label string resource.
 */
public abstract class TransportLabels {
    public static final int labelRes(TransportMode transportMode) {
        return mapLabelRes(transportMode);
    }

    private static final int mapLabelRes(TransportMode transportMode) {
        // A null transportMode makes this switch throw NullPointerException, and any constant
        // without a case reaches default and throws NoWhenBranchMatchedException.
        switch (transportMode) {
            case BUS:
                return ResourceIds.busLabel;
            case CARPOOL:
                return ResourceIds.carpoolLabel;
            case FERRY:
                return ResourceIds.ferryLabel;
            case SHUTTLE:
                return ResourceIds.shuttleLabel;
            case TRAIN:
                return ResourceIds.trainLabel;
            case VAN:
                return ResourceIds.vanLabel;
            default:
                throw new NoWhenBranchMatchedException();
        }
    }
}
