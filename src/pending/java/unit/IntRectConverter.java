/*
 * Converts between TermsMapper integer rectangles and geometry.FloatRect, and builds an integer
 * rectangle from a packed offset and size.
 */
package unit;

public abstract class IntRectConverter {

    public static final TermsMapper toIntRectFromSize(long offset, long size) {
        // The size's high 32 bits add to left and its low 32 bits to top: offset (10, 20) with
        // size (30, 40) gives 10, 20, 40, 60.
        return new TermsMapper(PackedIntOffset.getFirst(offset), PackedIntOffset.getSecond(offset), PackedIntOffset.getFirst(offset) + ((int) (size >> 32)), PackedIntOffset.getSecond(offset) + ((int) (size & 0xFFFFFFFFL)));
    }

    public static final TermsMapper toIntRect( geometry.FloatRect rect) {
        // Each edge is rounded on its own with Math.round, so 0.5 becomes 1 and -0.5 becomes 0.
        return new TermsMapper(
            Math.round(rect.getLeft()),
            Math.round(rect.getTop()),
            Math.round(rect.getRight()),
            Math.round(rect.getBottom()));
    }

    public static final geometry.FloatRect toRect( TermsMapper intRect) {
        return new geometry.FloatRect(intRect.getLeft(), intRect.getTop(), intRect.getRight(), intRect.getBottom());
    }
}
