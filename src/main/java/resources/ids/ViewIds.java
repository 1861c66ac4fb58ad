package resources.ids;

public abstract class ViewIds {

    /**
     * Holds one static integer resource id; the field is not final, so callers may reassign it.
     */
    public static int viewId = 2131362796;
}
