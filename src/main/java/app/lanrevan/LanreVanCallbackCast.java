/*
 * Casts any object to ScrollCaptureCallback, throwing ClassCastException for other types.
 */
package app.lanrevan;

public abstract class LanreVanCallbackCast {

    public static android.view.ScrollCaptureCallback asLanreVanCallback (Object value)
    {
        return (android.view.ScrollCaptureCallback) value;
    }
}
