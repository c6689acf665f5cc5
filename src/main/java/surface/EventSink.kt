package surface

import app.base.BasePresenter

/** A presenter seen as the place view commands are sent to; they run on its view once one is attached. */
typealias EventSink = BasePresenter

/** Sends [command] to the presenter's view: it runs now if a view is attached, else once one is. */
fun EventSink.send(command: (Any?) -> Any?) = dispatch(command)
