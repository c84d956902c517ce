package com.netflix.mediaclient.ui.gdp.compose

/** The page's string decoder: hands back what it is given. */
internal fun decodeString(encoded: String): String = encoded
