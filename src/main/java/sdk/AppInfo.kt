package sdk

import appinfo.InfoProvider

/**
 * A snapshot of what the SDK client knows about the running app: the root [url] of the backend
 * calls (null before one is set) and the [values] it has, by [InfoProvider]; a value not known is
 * left out.
 */
class AppInfo(val url: String?, val values: Map<InfoProvider, String>)
