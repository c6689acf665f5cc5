/*
 * A shared callback that does nothing and returns null.
 */
package app.defaults

import callbacks.Callback

class EmptyLambda : Callback {
    companion object {
        val instance = EmptyLambda()
    }
    override fun invoke() = null
}
