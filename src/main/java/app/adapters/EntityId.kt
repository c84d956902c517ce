/*
 * Wraps a string id as a value whose equality and hash depend only on that id. Its text form is
 * wrapperPrefix, then the id, then a closing ')', joined by ListFormatter.appendPair, with the
 * prefix set once by the companion's init.
 */
package app.adapters

class EntityId(val id: String) {

    companion object {
        lateinit var idLabel: String
        lateinit var wrapperPrefix: String

        init {
            initLabels(false)
        }

        @JvmStatic
        fun initLabels(flag: Boolean) {
            // Passing true only repeats the false path first, so either flag leaves both labels
            // with the same values.
            if (flag) initLabels(flag = false)
            idLabel = StringDecoder.decodeString("")
            wrapperPrefix = StringDecoder.decodeString("")
        }
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is EntityId) return false

        if (id != other.id) return false

        return true
    }

    override fun hashCode(): Int = id.hashCode()

    override fun toString(): String =
        app.graphql.schema.ListFormatter.appendPair(StringBuilder(wrapperPrefix), id, ')')
}
