/*
 * Wraps a single list that starts empty. getItems returns the field itself, so callers fill it in
 * place.
 */
package app.metadata.descriptor;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.NotNull;

public final class ItemHolder {

    @NotNull
    private final List items = new ArrayList(1);

    @NotNull
    public final List getItems() {
        return this.items;
    }
}
