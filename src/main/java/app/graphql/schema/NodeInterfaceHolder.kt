package app.graphql.schema

import com.apollographql.apollo3.api.InterfaceType

/** The schema's interface whose name is hidden. */
class NodeInterfaceHolder private constructor() {
    companion object {
        val interfaceType: InterfaceType = InterfaceType.Builder(NaxoDecryption.decrypt("")).build()
    }
}
