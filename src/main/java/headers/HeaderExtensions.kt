package headers

import httpmodel.HttpHeader

/**
 * These response header fields (as HttpURLConnection reports them) as one header per value. The
 * status line, which comes under a null name, is left out.
 */
fun Map<String?, List<String>>.toHeaderList(): List<HttpHeader> =
    flatMap { (name, values) -> if (name == null) emptyList() else values.map { HttpHeader(name, it) } }
