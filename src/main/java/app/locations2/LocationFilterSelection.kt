package app.locations2

import app.locations.LocationSection
import app.locations.filter.SelectedLocationFilter

/** The filters applied to the locations list, and whether the list is limited to "my locations". */
data class ItemsState(
    val items: List<SelectedLocationFilter>,
    val myLocationsChecked: Boolean,
)

/**
 * The sections as they can still be filtered by, given the [selected] filters: tags already
 * selected are left out, and a section whose limit is reached (one tag for a single-choice
 * section, [LocationSection.max] tags otherwise) offers none.
 */
internal fun applySelectedFilters(
    sections: List<LocationSection>,
    selected: List<SelectedLocationFilter>,
): List<LocationSection> = sections.map { section ->
    val chosen = selected.filter { it.tagGroupId == section.id }.map { it.tagId }.toSet()
    val limit = if (section.isSingle) 1 else section.max
    val exhausted = limit != null && chosen.size >= limit
    section.copy(tags = if (exhausted) emptyList() else section.tags.filter { it.id !in chosen })
}

/** True when some section still offers a tag to filter by. */
internal fun hasSelectableFilters(sections: List<LocationSection>): Boolean =
    sections.any { it.tags.isNotEmpty() }

/** The selected filters without regard to order, so a reordered list counts as unchanged. */
internal fun selectedFiltersKey(items: List<SelectedLocationFilter>): Set<Pair<String, String>> =
    items.map { it.tagGroupId to it.tagId }.toSet()
