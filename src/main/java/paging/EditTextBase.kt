package paging

import androidx.paging.PagingState

/** The paged list's state, as a [pagesource.PageLoader] is told about it on refresh. */
typealias EditTextBase = PagingState<String, Any>
