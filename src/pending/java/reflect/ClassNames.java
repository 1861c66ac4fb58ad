/*
 * Holds one shared FqName for java.lang.Class and returns it through a static getter.
 */
package reflect;

import names.FqName;

public abstract class ClassNames {

    private static final FqName javaLangClassId = new FqName("java.lang.Class");

    public static final FqName getJavaLangClassId() {
        return javaLangClassId;
    }

}
