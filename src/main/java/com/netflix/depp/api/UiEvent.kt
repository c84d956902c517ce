package com.netflix.depp.api

/** What a server-driven element hands to its [ActionBinding]: the entity acted on and how. */
data class UiEvent(
    val entity: Any?,
    val type: Type,
) {
    enum class Type {
        Click,
    }
}
