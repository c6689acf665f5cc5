package requests

import handlers.ResponseHandler

/**
 * Where queued requests are sent: [submit] runs the request described by [spec] under [name],
 * reports its outcome to [handler] and then calls [onDone].
 */
interface TextViewBase {
    fun submit(onDone: () -> Unit, spec: RequestSpec, name: String, handler: ResponseHandler)
}
