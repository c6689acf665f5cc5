package recommendationdialog

/**
 * How the user left the product recommendation dialog: took the recommendation as it is
 * ([Accepted]), turned it down ([Rejected]) or picked options for it ([Selected]).
 */
sealed interface RecommendationDialogResult
