package recycler

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding

/**
 * View holder built on a view binding, which [inflater] inflates into the parent without
 * attaching it.
 */
abstract class BaseViewHolder<VB : ViewBinding> private constructor(val binding: VB) :
    RecyclerView.ViewHolder(binding.root) {

    constructor(parent: ViewGroup, inflater: (LayoutInflater, ViewGroup?, Boolean) -> VB) :
        this(inflater(LayoutInflater.from(parent.context), parent, false))

    /** The row's binding, under the name the split and reorder rows read it by. */
    val boundView: VB get() = binding
}
