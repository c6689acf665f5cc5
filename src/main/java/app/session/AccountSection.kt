package app.session

/**
 * A row of the account hub: [SessionHolder.token] is its title, [SessionHolder.component] names
 * the screen it opens (details, history or preferences), and a row that is not
 * [SessionHolder.enabled] shows greyed out and ignores taps.
 */
typealias AccountSection = SessionHolder
