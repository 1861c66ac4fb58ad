/*
 * Public abstract class that adds no members to SequenceSupport and exposes it under this name.
 */
package collections.sequence;

public abstract class ViewSequences extends SequenceSupport {
}
