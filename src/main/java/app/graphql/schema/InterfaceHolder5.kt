package app.graphql.schema

import com.apollographql.apollo3.api.InterfaceType

/** The schema's interface whose name is hidden. */
class InterfaceHolder5 private constructor() {
    companion object {
        val type: InterfaceType = InterfaceType.Builder(SchemaStrings.decrypt("")).build()
    }
}
