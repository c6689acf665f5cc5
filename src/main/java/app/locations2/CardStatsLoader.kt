/*
 * Follows the card's top position as a flow and turns each change into half its pixel movement. A
 * shared AtomicInteger keeps the last top seen, and the result goes to the fragment's sink.
 */
package app.locations2

import app.views.CardTopProducer
import java.util.concurrent.atomic.AtomicInteger
import kotlin.coroutines.EmptyCoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.transformLatest

/**
 * Follows the top edge of the fragment's card and relays half of each movement onward.
 */
class CardStatsLoader(private val owner: LocationFilterFragment) {
    suspend operator fun invoke(downstream: CoroutineScope) {
        // Int.MIN_VALUE marks that no top is recorded yet; CardOffsetAction and the kind-0 relay
        // below share this counter.
        val recorded = AtomicInteger(Int.MIN_VALUE)
        val card = owner.binding.card
        val topChanges = kotlinx.coroutines.flow.callbackFlow(CardTopProducer(card, null))
        val heightFlow = ue.w_2(ue.F_2(topChanges, 0), CardOffsetAction(recorded, owner, null))
            .transformLatest(CardOffsetTransform(null, owner, 1))
        val sink = RelayCollector(FilterFragmentSink(owner, 3), 4)
        // The relay's primary-constructor order puts sink downstream, owner upstream and recorded
        // as transform.
        heightFlow.collect(RelayCollector(CollectorRelay(sink, owner, recorded, 0), 3))
    }
}
