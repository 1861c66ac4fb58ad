package metadata

import al.a_2

// Each record is repeated as many times as its range says
internal fun List<a_2.e_2.c_2>.expandRecords(): List<a_2.e_2.c_2> {
    val work = ArrayList<a_2.e_2.c_2>()
    work.ensureCapacity(size)
    for (record in this) {
        // A count of zero or less adds no entries for that record.
        repeat(record.E()) {
            work += record
        }
    }
    work.trimToSize()
    return work
}
