package analytics

/** The app's analytics (events and screens), as the screens that have it injected name it. */
typealias AnalyticsTracker = app.analytics.AnalyticsTracker
