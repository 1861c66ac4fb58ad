/*
 * Stateless singleton sequence with no elements: every drop call returns INSTANCE whatever the
 * count, even a negative one, and iterator always hands out Kotlin's shared EmptyIterator.
 */
package collections.sequence;

import java.util.Iterator;

import kotlin.collections.EmptyIterator;

final class EmptySequence implements ViewSequence, DroppableSequence {
    public static final EmptySequence INSTANCE = new EmptySequence();

    private EmptySequence() {
    }

    @Override // collections.sequence.DroppableSequence
    public EmptySequence drop(int i) {
        return INSTANCE;
    }

    @Override // collections.sequence.ViewSequence
    public Iterator iterator() {
        return (Iterator) EmptyIterator.INSTANCE;
    }
}
