/*
 * Pairs a type name with an achievement definition and renders both as text between label strings
 * that the companion decodes from StringDecoder when the class is initialized, before any toString
 * call can read them.
 */
package app.adapters

data class AchievementRef(
    val typename: String,
    val achievementDefinition: AchievementDefinition
) {
    companion object {
        private lateinit var prefix: String
        private lateinit var typenameMessage: String
        private lateinit var achievementMessage: String
        private lateinit var separator: String

        init {
            initStatics(false)
        }

        @JvmStatic
        fun initStatics(firstTime: Boolean) {
            if (firstTime) initStatics(false)
            separator = StringDecoder.decodeString("")
            achievementMessage = StringDecoder.decodeString("")
            prefix = StringDecoder.decodeString("")
            typenameMessage = StringDecoder.decodeString("")
        }
    }

    /**
     * The output is prefix, typename, separator, the definition's own toString, then ')'; a prefix
     * or separator read before assignment would throw.
     */
    override fun toString(): String = StringBuilder(prefix).append(typename)
        .append(separator).append(achievementDefinition).append(')').toString()
}
