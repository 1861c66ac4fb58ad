/*
 * Function1 that casts its argument to String and converts it with FqNames.toFqName; instance is a
 * shared ready-made copy.
 */
package reflect;

import kotlin.jvm.functions.Function1;

class NameToFqnMapper implements Function1 {
    public static final NameToFqnMapper instance = new NameToFqnMapper();

    public NameToFqnMapper()
    {
    }

    @Override
    public Object invoke(Object inp) {
        return FqNames.toFqName((String)inp);
    }
}
