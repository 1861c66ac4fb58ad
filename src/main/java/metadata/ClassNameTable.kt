/*
 * Adapts a JVM metadata string table to JvmNameResolverBase. It gives the resolver the local-name
 * indices as a set and the records expanded so that each covered string has its own entry.
 */
package metadata

import kotlin.reflect.jvm.internal.impl.metadata.jvm.JvmProtoBuf
import kotlin.reflect.jvm.internal.impl.metadata.jvm.deserialization.JvmNameResolverBase

internal class ClassNameTable(
    types: JvmProtoBuf.StringTableTypes,
    strings: Array<out String>
) : JvmNameResolverBase(
    strings,
    types.localNameList.toSet(),
    types.recordList.expandRecords()
) {
    private val classProto = types
}
