package app.renvalia

// State of the progress bar and the placeholder views of the search screen.
class SearchUiState(
    filtersApplied: Boolean?,
    hasResults: Boolean?,
    showNoResults: Boolean?,
    searching: Boolean?,
    loading: Boolean?
) {
    /**
     * Every argument must be non-null, because a null throws NullPointerException during
     * construction.
     */
    val filtersApplied: Boolean = filtersApplied!!
    val hasResults: Boolean = hasResults!!
    val showNoResults: Boolean = showNoResults!!
    val searching: Boolean = searching!!
    val loading: Boolean = loading!!
}
