package com.netflix.mediaclient.service.webclient.volley

import com.netflix.android.volley.VolleyError

/**
 * A response body that parsed to nothing.
 */
class ParsingException : VolleyError()
