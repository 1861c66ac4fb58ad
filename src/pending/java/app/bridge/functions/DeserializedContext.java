/*
 * Combines yk.m_2 and yk.C_2 with getters for a name table, an extension registry, a type table
 * and a named element.
 */
package app.bridge.functions;

import yk.m_2;
import yk.C_2;

public interface DeserializedContext extends m_2, C_2 {
    Zk.d_2 getNameTable();
    kotlin.reflect.jvm.internal.impl.protobuf.n_2 getExtensionRegistry();
    Zk.h_2 getTypeTable();
    NamedDescriptor getNamedElement();
}
