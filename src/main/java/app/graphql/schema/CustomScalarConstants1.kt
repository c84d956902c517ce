package app.graphql.schema

import com.apollographql.apollo3.api.CustomScalarType

/** The schema's custom scalar whose name is hidden. */
class CustomScalarConstants1 private constructor() {
    companion object {
        val type: CustomScalarType = CustomScalarType(NaxoDecryption.decrypt(""), NaxoDecryption.decrypt(""))
    }
}
