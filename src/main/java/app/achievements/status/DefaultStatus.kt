package app.achievements.status

/**
 * The kind of a locked achievement shown on the achievements screen; the SDK has one kind.
 */
class DefaultStatus private constructor() {

    companion object {
        @JvmField
        val instance = DefaultStatus()
    }
}
