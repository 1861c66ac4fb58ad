package search.ui;

public abstract class DbTags {

    /**
     * Holds one static tag string that is not final, so any caller may reassign it.
     */
    public static String tagName = "db.U";
}
