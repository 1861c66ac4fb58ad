/*
 * Mutable holder of integer flags and four lists. The items, extras and primary lists start empty,
 * while secondary is computed once at construction. Every list getter returns the field itself, so
 * callers add to it in place.
 */
package app.metadata.descriptor;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

import kotlin.collections.CollectionsKt;

import org.jetbrains.annotations.NotNull;

public final class Descriptor {
    private int flags;
    private final List items = new ArrayList();
    private final List extras = new ArrayList(0);

    @NotNull
    private final List primary = new ArrayList(0);

    @NotNull
    private final List secondary;

    public Descriptor(int flags) {
        this.flags = flags;
        // secondary receives g() of each element of Jk.n_2.a.c(), in iteration order.
        // collectionSizeOrDefault presizes the list to the source's size, or to 10 when the source
        // is not a Collection.
        Iterable iterable = Jk.n_2.a.c();
        Collection arrayList = new ArrayList(CollectionsKt.collectionSizeOrDefault(iterable, 10));
        Iterator it = iterable.iterator();
        while (it.hasNext()) {
            arrayList.add(((Jk.n_2) it.next()).g());
        }
        this.secondary = (List) arrayList;
    }

    @NotNull
    public final List getPrimary() {
        return this.primary;
    }

    @NotNull
    public final List getSecondary() {
        return this.secondary;
    }

    public final int getFlags() {
        return this.flags;
    }

    @NotNull
    public final List getItems() {
        return this.items;
    }

    @NotNull
    public final List getExtras() {
        return this.extras;
    }

    public final void setFlags(int flags) {
        this.flags = flags;
    }
}
