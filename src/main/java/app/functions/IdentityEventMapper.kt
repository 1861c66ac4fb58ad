/*
 * A Mapper that returns every event unchanged; all instances compare equal and share hash code
 * zero.
 */
package app.functions

class IdentityEventMapper : Mapper<Any, Any> {
    override fun equals(other: Any?): Boolean {
        return other is IdentityEventMapper
    }

    override fun hashCode(): Int {
        return 0
    }

    override fun map(event: Any): Any {
        return event
    }
}
