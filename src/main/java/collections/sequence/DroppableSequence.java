/*
 * A ViewSequence that can also produce another ViewSequence through drop with an int count.
 */
package collections.sequence;

public interface DroppableSequence extends ViewSequence {
    ViewSequence drop(int n);
}
