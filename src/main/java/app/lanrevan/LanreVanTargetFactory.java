/*
 * Builds an Android ScrollCaptureTarget from the scrolling view, its local visible rectangle, its
 * position in the window and the callback that serves the capture.
 */
package app.lanrevan;

import android.graphics.Point;
import android.graphics.Rect;
import android.view.ScrollCaptureCallback;
import android.view.ScrollCaptureTarget;
import android.view.View;

public abstract class LanreVanTargetFactory {

    public static ScrollCaptureTarget createTarget (View View, Rect Rect, Point Point, ScrollCaptureCallback Callback)
    {
        return new ScrollCaptureTarget(View, Rect, Point, Callback);
    }
}
