/*
 * Abstract base that stores an int index, fixed at construction and read through getIndex.
 */
package app.payment5;

public abstract class Indexed {
    private final int index;

    public Indexed(int index) {
        this.index = index;
    }

    public final int getIndex() {
        return index;
    }
}
