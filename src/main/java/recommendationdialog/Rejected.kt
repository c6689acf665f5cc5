package recommendationdialog

/** The user turned the recommendation down. */
data object Rejected : RecommendationDialogResult
