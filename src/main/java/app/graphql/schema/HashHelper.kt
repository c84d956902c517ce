package app.graphql.schema

/** One step of a hashCode() over several fields: adds the field's hash, then multiplies. */
object HashHelper {
    @JvmStatic
    fun combine(value: Any?, hash: Int, factor: Int): Int = (hash + (value?.hashCode() ?: 0)) * factor
}
