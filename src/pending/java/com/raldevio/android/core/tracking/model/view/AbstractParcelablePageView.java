/*
 * Combines TrackedPageView with Parcelable for page views that must travel inside a Parcel.
 */
package com.raldevio.android.core.tracking.model.view;

import android.os.Parcelable;

import unnamed.TrackedPageView;

public abstract class AbstractParcelablePageView extends TrackedPageView implements Parcelable {

}
