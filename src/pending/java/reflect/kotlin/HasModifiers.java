/*
 * Exposes an element's modifier flags packed into a single int.
 */
package reflect.kotlin;

public interface HasModifiers extends Tk.s_2 {
    int getModifiers();
}
