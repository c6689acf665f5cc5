package app.locations2

import kotlinx.coroutines.channels.ReceiveChannel
import kotlinx.coroutines.channels.consumeEach

// Suspends on each element received from the channel in turn; the channel is cancelled once consumed.
internal suspend fun collectLoop(source: ReceiveChannel<kotlinx.coroutines.Job>) {
    // If any call throws, consumeEach still cancels the channel, then rethrows.
    source.consumeEach { it.join() }
}
