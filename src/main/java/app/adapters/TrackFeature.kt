/*
 * Pairs an optional track id with an optional feature string and renders them as decoded prefix,
 * id and decoded suffix, then adds the feature through ListFormatter.appendPair with ')'.
 */
package app.adapters

import app.graphql.schema.ListFormatter

data class TrackFeature(
    val trackId: Int?,
    val feature: String?
) {
    companion object {
        private lateinit var trackIdPrefix: String
        private lateinit var trackIdSuffix: String

        init {
            initStatics(false)
        }

        @JvmStatic
        fun initStatics(firstTime: Boolean) {
            if (firstTime) initStatics(false)
            trackIdPrefix = StringDecoder.decodeString("")
            trackIdSuffix = StringDecoder.decodeString("")
        }
    }

    /**
     * A null trackId prints as the text null.
     */
    override fun toString(): String = ListFormatter.appendPair(
        StringBuilder(trackIdPrefix).append(trackId).append(trackIdSuffix), feature, ')'
    )
}
