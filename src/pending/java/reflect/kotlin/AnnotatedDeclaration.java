/*
 * Declaration carrying annotations: lookup by fully qualified name, the whole list, and the
 * underlying java.lang.reflect AnnotatedElement.
 */
package reflect.kotlin;

import java.lang.reflect.AnnotatedElement;
import java.util.List;

public interface AnnotatedDeclaration extends Tk.d_2 {
    DeclaredAnnotation findAnnotation(kotlin.reflect.jvm.internal.impl.name.FqName annotationClass);

    List getAnnotations();

    AnnotatedElement getElement();
}
