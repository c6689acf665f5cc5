package httpmodel

/** One request header, sent as `name: value`. */
data class HttpHeader(val name: String, val value: String)
