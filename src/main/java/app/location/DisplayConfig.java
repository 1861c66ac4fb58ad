/*
 * Describes a display source: fixed width and height, a stream of location details, a one-shot
 * settings result, and a setter for a coordinates callback.
 */
package app.location;

import app.location.model.LocationSettingsResult;

import geo.LocationDetailsContainer;

public interface DisplayConfig {
    int getWidth();

    int getHeight();

    io.reactivex.rxjava3.core.Observable<LocationDetailsContainer> getLayout();

    io.reactivex.rxjava3.core.Single<LocationSettingsResult> getStyle();

    void setListener(kotlin.jvm.functions.Function1<? super LocationDetailsContainer.Coordinates, kotlin.Unit> listener);

}
