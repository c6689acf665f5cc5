package app.error.handling

/** The stream transformers that handle request errors ([ErrorHandler]'s companion), as the debug actions name them. */
typealias ErrorTransformers = ErrorHandler
