package app.home

import android.os.Build
import android.view.View
import app.favourites.FavoriteRepository
import kotlinx.coroutines.channels.ClosedSendChannelException
import kotlinx.coroutines.flow.FlowCollector

/**
 * Library kinds of the HandlerCallback lambda group: collectors from minified libraries (their
 * types, e.g. Sd.y_2, D6.h_2, P2.g0_2, te.g_2, j1.w0_2, m0.t_2, have no readable names), which R8
 * merged into the app's HandlerCallback. The libraries carry their own copies; the app's kinds are
 * in HandlerCallback.kt. Left out of the build.
 */
class HandlerCallbackLibrary public constructor(
    public val kind: Int,
    public val target: Any,
) : FlowCollector<Any?> {
    public suspend fun forwardToChannel(event: P2.g0_2) {
        // A closed channel drops the event instead of failing the collector.
        try {
            (this.target as P2.x1_2).a.b(event)
        } catch (e: ClosedSendChannelException) {
            // The channel is already closed; the event is dropped.
        }
    }

    public suspend fun emitAndNotify(item: Sd.y_2) {
        ((this.target as FavoriteRepository).events as kotlinx.coroutines.flow.MutableSharedFlow<Any?>).emit(item)
        ((this.target as FavoriteRepository).eventRecorder as D6.h_2).s(item)
    }

    override suspend fun emit(`value`: Any?) {
        when (this.kind) {
            3 -> this.emitAndNotify(`value` as Sd.y_2)
            5 -> this.forwardToChannel(`value` as P2.g0_2)
            6 -> (this.target as te.g_2).s(`value` as Unit)
            9 -> {
                (this.target as j1.w0_2).a.m((`value` as Number).toFloat())
            }
            10 -> {
                val owner = this.target as m0.t_2
                // Below API 34 the value is ignored.
                if (Build.VERSION.SDK_INT >= 34) {
                    m0.h_2.a(owner.f(), owner.b as View)
                }
            }
            else -> {
                (this.target as te.s).d.b((`value` ?: ve.b_2.b))
            }
        }
    }
}
