/*
 * Holds a single integer resource id in a mutable static field.
 */
package mainres;

public abstract class MainIds {

    public static int main = 2131363049;

}
