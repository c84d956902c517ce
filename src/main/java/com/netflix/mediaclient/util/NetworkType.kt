package com.netflix.mediaclient.util

/**
 * The kinds of network a connection runs over, read from the active network's type.
 */
object NetworkType
