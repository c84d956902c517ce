package app.graphql.schema

import com.apollographql.apollo3.api.InterfaceType

/** The schema's interface whose name is hidden. */
object InterfaceTypeJd {
    @JvmField
    val b: InterfaceType = InterfaceType.Builder(NaxoDecryption.decrypt("")).build()
}
