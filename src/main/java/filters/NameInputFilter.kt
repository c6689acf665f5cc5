package filters

/** The filter of name fields: keeps emoji and other symbols out. */
typealias NameInputFilter = app.drawable.TextInputFilter
