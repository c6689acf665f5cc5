package binding

import android.view.LayoutInflater
import android.view.ViewGroup

/**
 * Inflates a view binding the way the generated `inflate(inflater, parent, attachToParent)`
 * methods do; screens and view holders take one to build their binding.
 */
interface BindingInflater<VB> : (LayoutInflater, ViewGroup?, Boolean) -> VB
