/*
 * Handles both sides of the selection loop. A list goes straight to the dialog's group adapter. A
 * SelectedLocationFilter toggles the matching tag in the subject's current groups and emits the
 * result. Other inputs are ignored.
 */
package app.locations.filter

class LocationsFilterSelectionHandler(private val dialog: LocationsFilterDialog) :
    (Any?) -> Unit {
    override fun invoke(item: Any?) {
        when (item) {
            is List<*> -> { // [SelectableLocationFilterGroup]
                dialog.adapterLazy.value.submitList(item as List<SelectableLocationFilterGroup>)
            }
            is SelectedLocationFilter -> {
                val oldList = dialog.selectionSubject.value ?: return

                // Copies are made at every level, so the previous emission stays unchanged and the
                // diff gets distinct old and new lists. A group or tag id that is not found emits
                // nothing.
                val newList = oldList.toMutableList()
                val groupIndex = newList.indexOfFirst { it.groupId == item.tagGroupId }
                if (groupIndex != -1) {
                    val oldGroup = newList[groupIndex]
                    val tagIndex = oldGroup.tags.indexOfFirst { it.tagId == item.tagId }
                    if (tagIndex != -1) {
                        val oldTag = oldGroup.tags[tagIndex]
                        val newTag = oldTag.copy(selected = !oldTag.selected)

                        val newTags = oldGroup.tags.toMutableList()
                        newTags.removeAt(tagIndex)
                        newTags.add(tagIndex, newTag)

                        val newGroup = oldGroup.copy(tags = newTags)

                        newList.removeAt(groupIndex)
                        newList.add(groupIndex, newGroup)

                        dialog.selectionSubject.onNext(newList)
                    }
                }
            }
        }
    }
}
