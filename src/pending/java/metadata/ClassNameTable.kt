package metadata

import kotlin.reflect.jvm.internal.impl.metadata.jvm.JvmProtoBuf

/**
 * Records are expanded before the base class receives them.
 */
internal class ClassNameTable(
    types: JvmProtoBuf.StringTableTypes,
    strings: Array<out String>
) : NameResolverBase(
    strings,
    localName = types.w().toSet(),
    records = types.x().expandRecords()
) {
    private val classProto = types
}
