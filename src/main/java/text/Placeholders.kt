package text

import app.placeholder.Placeholder

/** `"key" % value` fills the template placeholder `{{key}}` with [value]. */
operator fun String.rem(value: Any?): Placeholder = Placeholder(this, value.toString())
