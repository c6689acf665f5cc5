package managers

import android.content.Context
import android.content.ContextWrapper
import android.view.LayoutInflater
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver

/**
 * Context handed out by an injected fragment, so that views inflated with it can reach the
 * fragment's component. Its layout inflater is bound to this context. Once the fragment is
 * destroyed the wrapper lets go of the fragment and of the inflaters, so a view that outlives the
 * fragment does not keep it alive.
 */
class HiltContextWrapper private constructor(
    base: Context,
    fragment: Fragment,
    private var baseInflater: LayoutInflater?
) : ContextWrapper(base) {

    constructor(base: Context, fragment: Fragment) : this(base, fragment, null)

    /** Wraps the context of [inflater], whose clone then inflates for this wrapper. */
    constructor(inflater: LayoutInflater, fragment: Fragment) : this(inflater.context, fragment, inflater)

    /** The fragment this context belongs to; null once it is destroyed. */
    var fragment: Fragment? = fragment
        private set

    private var inflater: LayoutInflater? = null

    init {
        fragment.lifecycle.addObserver(LifecycleEventObserver { _, event ->
            if (event == Lifecycle.Event.ON_DESTROY) {
                this.fragment = null
                baseInflater = null
                inflater = null
            }
        })
    }

    override fun getSystemService(name: String): Any? {
        if (name != Context.LAYOUT_INFLATER_SERVICE) return baseContext.getSystemService(name)
        return inflater ?: (baseInflater ?: LayoutInflater.from(baseContext)).cloneInContext(this)
            .also { inflater = it }
    }
}
