package httpmodel

/** A query string parameter of a request; both parts are URL-encoded when the URL is built. */
data class QueryParam(val key: String, val value: String)
