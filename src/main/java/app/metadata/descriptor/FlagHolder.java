/*
 * Holds a mutable integer of flags together with an annotation list that starts empty.
 */
package app.metadata.descriptor;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.NotNull;

public final class FlagHolder {
    private int flags;

    @NotNull
    private final List annotations = new ArrayList(0);

    public FlagHolder(int flags) {
        this.flags = flags;
    }

    @NotNull
    public final List getAnnotations() {
        return this.annotations;
    }

    public final int getFlags() {
        return this.flags;
    }

    public final void setFlags(int flags) {
        this.flags = flags;
    }
}
