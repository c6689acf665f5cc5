package paging

import androidx.paging.PagingData

/** A paged list of any items, as the location list's stages pass it along. */
typealias PagedData = PagingData<Any>
