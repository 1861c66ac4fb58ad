/*
 * Holds a single integer resource id in a mutable static field.
 */
package customer;

public abstract class CustomerIds {

    public static int container = 2132017352;

}
