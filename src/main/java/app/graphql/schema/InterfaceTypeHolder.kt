/*
 * Returns the InterfaceType stored in InterfaceTypeConstants.type, read on each call.
 */
package app.graphql.schema

import com.apollographql.apollo3.api.InterfaceType

object InterfaceTypeHolder {
    fun getInterfaceType(): InterfaceType = InterfaceTypeConstants.type
}
