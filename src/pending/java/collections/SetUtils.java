/*
 * Returns a new SetView constructed around the given g0_2 instance.
 */
package collections;

import androidx.collection.g0_2;

import java.util.Set;

public abstract class SetUtils {
    public static final Set asSet(g0_2 set) {
        return new SetView(set);
    }
}
