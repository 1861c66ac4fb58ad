/*
 * Exposes a scope's functions, nested classes and properties as three separate non-null lists.
 */
package app.metadata.descriptor;

import java.util.List;

import org.jetbrains.annotations.NotNull;

public interface MemberScope {
    @NotNull
    List getFunctions();

    @NotNull
    List getNestedClasses();

    @NotNull
    List getProperties();
}
