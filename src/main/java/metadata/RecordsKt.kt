package metadata

import kotlin.reflect.jvm.internal.impl.metadata.jvm.JvmProtoBuf

// Each record is repeated as many times as its range says
internal fun List<JvmProtoBuf.StringTableTypes.Record>.expandRecords(): List<JvmProtoBuf.StringTableTypes.Record> {
    val work = ArrayList<JvmProtoBuf.StringTableTypes.Record>()
    work.ensureCapacity(size)
    for (record in this) {
        // A count of zero or less adds no entries for that record.
        repeat(record.range) {
            work += record
        }
    }
    work.trimToSize()
    return work
}
