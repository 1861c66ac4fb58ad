package res;

/** Strings the location search shows. */
public abstract class StringResources {
    /** The message for a location that could not be found (LocationNotAvailableException). */
    public static int locationNotAvailableError = com.raldevio.android.R.string.location_error_subtitle;
}
