package app.search3;

import java.util.List;

/**
 * contains decides whether a single item matches the current query.
 */
public interface SearchSource {
    String getQuery();
    List getItems();
    boolean contains(String item);
}
