/*
 * Folds paging events into a deque of loaded pages with placeholder counts and load states, so
 * snapshot can replay the current state as a single event. Events must arrive in emission order,
 * since drops remove pages from an end by count alone. Until the first event, snapshot returns an
 * empty list.
 */
package paging

import app.cache.CachedTenant

internal class PagingState<T : Any> {

    private val pages = ArrayDeque<LoadedPage<out T>>()
    var placeholdersBefore = 0
    var placeholdersAfter = 0
    private var sourceLoadStates: LoadStates? = null
    private var initialized = false
    private val pageStore = CachedTenant(14)

    fun applyEvent(next: PagingEvent<out T>) {
        // Set for every event type, so even a lone StatesUpdate makes snapshot non-empty.
        initialized = true
        when (next) {
            is Insert -> {
                pageStore.addStates(next.states)
                sourceLoadStates = next.sourceStates
                val nextPlaceholdersBefore = next.placeholdersBefore
                val nextPlaceholdersAfter = next.placeholdersAfter
                val nextPages = next.pages
                when (next.loadType) {
                    LoadType.REFRESH -> {
                        pages.clear()
                        placeholdersAfter = nextPlaceholdersAfter
                        placeholdersBefore = nextPlaceholdersBefore
                        pages.addAll(nextPages)
                    }
                    LoadType.PREPEND -> {
                        placeholdersBefore = nextPlaceholdersBefore
                        // Walking backwards with addFirst keeps the new pages in order: [p1, p2]
                        // prepended to [p3] gives [p1, p2, p3].
                        for (i in nextPages.indices.reversed()) {
                            pages.addFirst(nextPages[i])
                        }
                    }
                    LoadType.APPEND -> {
                        placeholdersAfter = nextPlaceholdersAfter
                        pages.addAll(nextPages)
                    }
                }
            }
            is Drop -> {
                val loadType = next.loadType
                pageStore.dropStates(loadType, LocationCombineTransform.DEFAULT)
                when (loadType) {
                    LoadType.PREPEND -> {
                        placeholdersBefore = next.placeholdersRemaining
                        // Assumes at least pageCount pages at that end; otherwise removeFirst or
                        // removeLast throws NoSuchElementException. Only the placeholder count on
                        // the dropped side changes.
                        repeat(next.pageCount()) { pages.removeFirst() }
                    }
                    LoadType.APPEND -> {
                        placeholdersAfter = next.placeholdersRemaining
                        repeat(next.pageCount()) { pages.removeLast() }
                    }
                    else -> throw IllegalArgumentException("Page drop type must be prepend or append")
                }
            }
            is StatesUpdate -> {
                pageStore.addStates(next.states)
                sourceLoadStates = next.sourceStates
            }
            is Reset -> {
                // Reset drops every page and placeholder and leaves a single page built from
                // next.page; the stored load states are left as they were.
                pages.clear()
                placeholdersBefore = 0
                placeholdersAfter = 0
                pages.addLast(LoadedPage(0, next.page))
            }
        }
    }

    fun snapshot(): List<PagingEvent<out T>> {
        if (!initialized) {
            return emptyList()
        }
        val list = ArrayList<PagingEvent<T>>()
        val states = pageStore.snapshotStates()
        // With pages present, one combined snapshot event; with none, only the load states, so a
        // consumer still learns the current states.
        if (pages.isNotEmpty()) {
            val pages = pages.toList()
            list.add(
                SnapshotFactory.create(
                    pages,
                    placeholdersBefore,
                    placeholdersAfter,
                    states,
                    sourceLoadStates
                )
            )
        } else {
            list.add(StatesUpdate(states, sourceLoadStates))
        }
        return list
    }
}
