package resources.ids;

public abstract class LayoutIds {

    /**
     * Holds one static integer resource id; the field is not final, so callers may reassign it.
     */
    public static int layoutId = 2131558697;
}
