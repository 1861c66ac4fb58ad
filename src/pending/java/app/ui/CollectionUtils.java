/*
 * Returns the ArrayList that CollectionCopier.copy builds from the given collection.
 */
package app.ui;

import java.util.ArrayList;
import java.util.Collection;

public abstract class CollectionUtils {
    public static final ArrayList toArrayList(Collection collection) {
        return CollectionCopier.copy(collection);
    }
}
