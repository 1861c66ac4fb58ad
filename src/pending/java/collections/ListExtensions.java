/*
 * Throws NoSuchElementException when g() is true. Otherwise it reads index e() minus one via d,
 * passes that index to B, and returns the value read.
 */
package collections;

import androidx.collection.Q_2;

import java.util.NoSuchElementException;

public abstract class ListExtensions {
    public static final Object removeLast(Q_2 list) {
        if (list.g()) {
            throw new NoSuchElementException("List is empty.");
        }
        int lastIndex = list.e() - 1;
        Object removed = list.d(lastIndex);
        list.B(lastIndex);
        return removed;
    }
}
