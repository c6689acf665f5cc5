package app.locations2

import app.locations.filter.SelectedLocationFilter
import app.locations.LocationSection

/**
 * Group the selected filters by tag group and return, for each group,
 * a copy of the matching section that keeps only the selected tags
 */
internal fun mergeLocationSections(
    sections:List<LocationSection>,
    items :List<SelectedLocationFilter>,
    tags  :List<SelectedLocationFilter>
) :List<LocationSection> {
    // Selections whose tag group matches no section are dropped, and only the first section with
    // that id is used. Tags keep the section's own order, and duplicate tag ids collapse. Output
    // follows first-seen group order.
    return (items + tags)
        .groupBy { it.tagGroupId }
        .map { entry -> entry.key to entry.value.map { it.tagId } }
        .mapNotNull { group ->
            sections
                .firstOrNull { section -> section.id == group.first }
                ?.let { section ->
                    LocationSection(
                        id      = section.id,
                        title   = section.title,
                        isSingle= section.isSingle,
                        max     = section.max,
                        tags    = section.tags.filter { tag -> group.second.contains(tag.id) }
                    )
                }
        }
}
