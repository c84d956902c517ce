package app.graphql.schema

/** Hidden-string decoder of the schema types: gives back what it is given. */
object NaxoDecryption {
    @JvmStatic
    fun decrypt(encoded: String): String = encoded
}
