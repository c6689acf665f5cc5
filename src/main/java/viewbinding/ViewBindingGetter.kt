package viewbinding

import android.view.LayoutInflater
import android.view.ViewGroup

/** Inflates a screen's view binding: inflater, optional parent, and whether to attach to it. */
typealias ViewBindingGetter<B> = (LayoutInflater, ViewGroup?, Boolean) -> B
