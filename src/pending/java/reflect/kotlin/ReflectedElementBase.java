/*
 * Abstract base with no members of its own, implementing Tk.l_2 for its subclasses.
 */
package reflect.kotlin;

public abstract class ReflectedElementBase implements Tk.l_2 {
}
