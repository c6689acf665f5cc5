package managers

import android.content.Context
import androidx.fragment.app.Fragment
import dagger.hilt.android.internal.managers.FragmentComponentManager

/**
 * Holds the component of one injected fragment. The component is built on first use from the
 * host activity's component (see FragmentComponentManager), and kept for the fragment's life.
 */
class FragmentComponentHolder(fragment: Fragment) {
    private val manager = FragmentComponentManager(fragment)

    /** The fragment's component, built the first time it is asked for. */
    fun getComponent(): Any = manager.generatedComponent()

    companion object {
        /** The activity behind [context], looking through context wrappers. */
        @JvmStatic
        fun unwrap(context: Context): Context = FragmentComponentManager.findActivity(context)
    }
}
