package resources.ids;

public abstract class StringIds {

    /**
     * Holds one static integer resource id; the field is not final, so callers may reassign it.
     */
    public static int stringId = 2132082895;
}
