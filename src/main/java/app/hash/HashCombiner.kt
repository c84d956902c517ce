package app.hash

/** One step of a 31-based hash: folds a value's hash into the running result. */
object HashCombiner {
    @JvmStatic
    fun combine(value: Any?, result: Int, multiplier: Int): Int = (result + (value?.hashCode() ?: 0)) * multiplier

    @JvmStatic
    fun combine(value: Int, result: Int, multiplier: Int): Int = (result + value) * multiplier
}
