/*
 * Base for suspending consumers of a ViewSequence: collect asks the sequence for its iterator once
 * and passes it, with the caller's Continuation, to the subclass's collectIterator; subclasses
 * also supply emit.
 */
package collections.sequence;

import kotlin.Unit;

import java.util.Iterator;

import kotlin.coroutines.Continuation;

public abstract class SequenceCollector {
    public abstract Object collectIterator(Iterator it, Continuation continuation);

    public abstract Object emit(Object obj, Continuation continuation);

    public final Object collect(ViewSequence sequence, Continuation continuation) {
        Object collectIterator = collectIterator(sequence.iterator(), continuation);
        // pass the suspension marker through, otherwise report completion
        return collectIterator == kotlin.coroutines.intrinsics.IntrinsicsKt.getCOROUTINE_SUSPENDED() ? collectIterator : Unit.INSTANCE;
    }
}
