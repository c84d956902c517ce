/*
 * Holds one schema interface type, built once and shared; type and interfaceType both return that
 * same instance b.
 */
package app.graphql.schema

import com.apollographql.apollo3.api.InterfaceType

/** The schema's interface whose name is hidden. */
class InterfaceHolder private constructor() {
    companion object {
        val b: InterfaceType = InterfaceType.Builder(NaxoDecryption.decrypt("")).build()
        val type: InterfaceType get() = b
        val interfaceType: InterfaceType get() = b
    }
}
