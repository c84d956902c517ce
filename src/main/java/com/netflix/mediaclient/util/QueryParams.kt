package com.netflix.mediaclient.util

// The query parameters of a request, in the order they were added.
class QueryParams : LinkedHashMap<String?, String?>() {
    val params: Map<String?, String?>
        get() = this
}
