/*
 * Mutable collector of a declaration's flags, since-version, receiver type, return type, value
 * parameters and annotations. The two lists start empty, and their getters return the fields
 * themselves, so callers fill them in place. The scalar fields are set through setters, and only
 * the flags have a getter.
 */
package app.metadata.descriptor;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class Builder {
    private int flags;
    /**
     * Since-version is a boxed Integer so that it can be absent; setSinceVersion accepts null.
     */
    private Integer sinceVersion;

    @Nullable
    private ReceiverType receiverType;

    @Nullable
    private ReturnType returnType;

    @NotNull
    private final List valueParameters = new ArrayList(0);

    @NotNull
    private final List annotations = new ArrayList(0);

    @NotNull
    public final List getValueParameters() {
        return this.valueParameters;
    }

    public final int getFlags() {
        return this.flags;
    }

    @NotNull
    public final List getAnnotations() {
        return this.annotations;
    }

    public final void setReturnType(@Nullable ReturnType returnType) {
        this.returnType = returnType;
    }

    public final void setFlags(int flags) {
        this.flags = flags;
    }

    public final void setReceiverType(@Nullable ReceiverType receiverType) {
        this.receiverType = receiverType;
    }

    public final void setSinceVersion(@Nullable Integer sinceVersion) {
        this.sinceVersion = sinceVersion;
    }
}
