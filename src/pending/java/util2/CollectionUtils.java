/*
 * List helpers for joining elements into a string, dropping nulls and throwing common exceptions.
 * joinToString$default fills omitted arguments from a bit mask, and joinToString builds the result
 * in a new StringBuilder via joinTo. joinTo writes the prefix, the separated elements, an optional
 * truncation marker and the postfix, turning each element into text with appendElement. Any
 * throwable raised while appending is rethrown without being wrapped.
 */
package util2;

import kotlin.jvm.functions.Function1;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.NoSuchElementException;

public abstract class CollectionUtils {
    /**
     * A non-null transform always wins; otherwise CharSequences and null are appended directly
     * (Appendable writes null as "null"), a Character as a single char, and anything else through
     * toString.
     */
    private static final void appendElement(Appendable appendable, Object element, UnaryFunction function1) throws IOException {
        if (function1 != null) {
            appendable.append((CharSequence) function1.invoke(element));
        } else if (element == null ? true : element instanceof CharSequence) {
            appendable.append((CharSequence) element);
        } else if (element instanceof Character) {
            appendable.append(((Character) element).charValue());
        } else {
            appendable.append(element.toString());
        }
    }

    /**
     * Returns a new ArrayList of the non-null elements in their original order, sized up front to
     * the input so it never regrows; a list of only nulls yields an empty list.
     */
    public static final <T> List<T> filterNotNull(List<T> list) {
        ArrayList<T> destination = new ArrayList<>(list.size());
        int size = list.size();
        for (int index = 0; index < size; index++) {
            T element = list.get(index);
            if (element != null) {
                destination.add(element);
            }
        }
        return destination;
    }

    private static final Appendable joinTo(List list, Appendable buffer, CharSequence separator, CharSequence prefix, CharSequence postfix, int limit, CharSequence truncated, UnaryFunction function1) {
        try {
            buffer.append(prefix);
            int size = list.size();
            int count = 0;
            for (int index = 0; index < size; index++) {
                Object element = list.get(index);
                // count is bumped before the limit check, so a separator is written even ahead of
                // the element that gets cut off; for example, [a, b, c] with limit 2 and the
                // defaults gives "a, b, ...".
                if (++count > 1) {
                    buffer.append(separator);
                }
                // A negative limit means no limit; limit 0 on a non-empty list writes only the
                // truncation marker between prefix and postfix.
                if (limit >= 0 && count > limit) {
                    break;
                }
                appendElement(buffer, element, function1);
            }
            // count exceeds limit only when the loop broke early, so the marker appears only when
            // elements were left out; a list exactly limit long gets no marker.
            if (limit >= 0 && count > limit) {
                buffer.append(truncated);
            }
            buffer.append(postfix);
            return buffer;
        } catch (Throwable throwable) {
            // Any failure, including a checked IOException from appendElement, propagates as the
            // original throwable.
            throw rethrowUnchecked(throwable);
        }
    }

    public static String joinToString$default(List list, CharSequence separator, CharSequence prefix, CharSequence postfix, int limit, CharSequence truncated, UnaryFunction function1, int i, Object obj) {
        // Each set bit marks an omitted argument: 1 separator, 2 prefix, 4 postfix, 8 limit, 16
        // truncated, 32 transform; for example, mask 63 on the list [1, 2] gives "1, 2". The last
        // parameter is unused.
        if ((i & 1) != 0) {
            separator = ", ";
        }
        if ((i & 2) != 0) {
            prefix = "";
        }
        if ((i & 4) != 0) {
            postfix = "";
        }
        if ((i & 8) != 0) {
            limit = -1;
        }
        if ((i & 16) != 0) {
            truncated = "...";
        }
        if ((i & 32) != 0) {
            function1 = null;
        }
        return joinToString(list, separator, prefix, postfix, limit, truncated, function1);
    }

    public static final String joinToString(List list, CharSequence separator, CharSequence prefix, CharSequence postfix, int limit, CharSequence truncated, UnaryFunction function1) {
        // The cast holds because joinTo returns the same buffer it was given.
        return ((StringBuilder) joinTo(list, new StringBuilder(), separator, prefix, postfix, limit, truncated, function1)).toString();
    }

    public static final Void throwNoSuchElement(String message) {
        // Never returns normally; the Void return type lets a call sit where a value is expected.
        throw new NoSuchElementException(message);
    }

    public static final void throwUnsupported(String message) {
        throw new UnsupportedOperationException(message);
    }

    // Rethrows any throwable, checked ones included, without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T {
        // The cast to T is erased at runtime, so the original throwable propagates unchanged, and
        // the RuntimeException return type lets callers write throw rethrowUnchecked(...).
        throw (T) thrown;
    }
}
