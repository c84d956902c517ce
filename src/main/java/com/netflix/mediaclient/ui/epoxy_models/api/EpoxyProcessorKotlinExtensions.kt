package com.netflix.mediaclient.ui.epoxy_models.api

/** Guard field the generated models set before reading their strings. */
@JvmField
var seed: Int = 0

/** The generated models' string decoder: hands back what it is given. */
fun decode(value: String): String = value
