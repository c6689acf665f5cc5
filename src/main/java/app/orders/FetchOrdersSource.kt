package app.orders

import app.home2.ModuleActionHandler
import com.dorvono.peppersdk.model.locations.Location
import io.reactivex.ObservableEmitter
import io.reactivex.ObservableOnSubscribe
import types.ButtonType

/**
 * Emits the id of the location an order is started at. A single featured location is taken as it
 * is; otherwise the locations screen opens, listing the locations that offer [types] (only those in
 * range when [limitToRange]), and each location the user picks there is emitted.
 */
class FetchOrdersSource(
    private val handler: ModuleActionHandler,
    private val types: Array<ButtonType>,
    private val featuredLocations: List<String>?,
    private val limitToRange: Boolean,
) : ObservableOnSubscribe<String> {

    override fun subscribe(emitter: ObservableEmitter<String>) {
        val featured = featuredLocations?.singleOrNull()
        if (featured != null) {
            emitter.onNext(featured)
            emitter.onComplete()
            return
        }
        handler.navigator.openItemTypeFilter(types, null, limitToRange, { picked ->
            if (!emitter.isDisposed && picked is Location) emitter.onNext(picked.id)
        })
    }
}
