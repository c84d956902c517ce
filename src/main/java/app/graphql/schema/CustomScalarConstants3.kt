package app.graphql.schema

import com.apollographql.apollo3.api.CustomScalarType

/** The schema's custom scalar whose name is hidden. */
object CustomScalarConstants3 {
    @JvmField
    val type: CustomScalarType = CustomScalarType(NaxoDecryption.decrypt(""), NaxoDecryption.decrypt(""))
}
