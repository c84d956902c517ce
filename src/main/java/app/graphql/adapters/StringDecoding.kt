package app.graphql.adapters

/** Guard value set by the adapters before their hidden field names are decoded. */
@JvmField
var decryptionKey = 0

/** Hidden-string decoder of the adapters that call it unqualified: gives back what it is given. */
fun decryptString(encoded: String): String = encoded
