/*
 * Marker type: any state it tags must implement Android's Parcelable.
 */
package app.viewmodel;

import android.os.Parcelable;

public interface ParcelableState extends Parcelable {
}
