package metadata

import al.a_2

/**
 * Records are expanded before the base class receives them.
 */
internal class ClassNameTable(
    types: a_2.e_2,
    strings: Array<out String>
) : NameResolverBase(
    strings,
    localName = types.w().toSet(),
    records = types.x().expandRecords()
) {
    private val classProto = types
}
