package com.netflix.mediaclient.service.msl.volley

/** Hidden-string hook of this package: hands back what it is given. */
object AchievementStatusMapper {
    @JvmStatic
    fun decode(encoded: String): String = encoded
}
