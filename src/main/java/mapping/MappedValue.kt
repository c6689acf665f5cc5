package mapping

/** Whatever a mapping step ([app.functions.MappingFunction]) yields for the next step of a stream. */
typealias MappedValue = Any
