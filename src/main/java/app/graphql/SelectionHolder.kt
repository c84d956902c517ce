package app.graphql

import com.apollographql.apollo3.api.CompiledSelection

/**
 * Compiled selections of an operation's root field. They are compiled from the operation's document,
 * which this build doesn't carry (its operations are sent by id), so the list holds no field.
 */
object SelectionHolder {
    @JvmField
    val root: List<CompiledSelection> = emptyList()
}
