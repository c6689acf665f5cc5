package app.version

/** The installed app version is up to date. */
data object Success : MappedResult()
