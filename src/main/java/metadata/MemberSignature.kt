/*
 * Models a JVM member as a name plus a descriptor, with a method form and a field form that render
 * differently through asString.
 */
package metadata

internal sealed class MemberSignature {
    /**
     * This is final, so the data class below gets no generated toString and both forms print
     * through asString.
     */
    final override fun toString(): String = asString()
    abstract fun asString(): String

    class MethodSignature(
        val name: String,
        val desc: String
    ) : MemberSignature() {
        /**
         * Name "get" with desc "()I" gives "get:()I".
         */
        override fun asString(): String = "$name:$desc"
        val nameString: String get() = name
        val descString: String get() = desc

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is MethodSignature) return false

            if (name != other.name) return false
            if (desc != other.desc) return false

            return true
        }

        override fun hashCode(): Int {
            var result = name.hashCode()
            result = 31 * result + desc.hashCode()
            return result
        }
    }

    data class FieldSignature(
        val name: String,
        val desc: String
    ) : MemberSignature() {
        /**
         * There is no separator here, so name "x" with desc "I" gives "xI".
         */
        override fun asString(): String = name + desc
    }
}
