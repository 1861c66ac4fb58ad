package app.resources;

/**
 * Interface for objects that describe content.
 */
public interface Descriptor {
    ContentSource getSource();

    String getTitle();

    boolean isEnabled();
}
