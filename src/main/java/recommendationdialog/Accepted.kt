package recommendationdialog

/** The user took the recommendation as it is. */
data object Accepted : RecommendationDialogResult
